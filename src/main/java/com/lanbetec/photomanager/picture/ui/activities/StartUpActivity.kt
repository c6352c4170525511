/*
 * Shows the start screen, where the user must tick a privacy checkbox before going on, and then
 * sends them to the next screen. The "terms" flag is saved only when the get-started button is
 * pressed with the box ticked. Once that flag is set, later launches skip straight to routing.
 * openMainScreen does the routing. It goes to HomeActivity when a language is set and storage
 * permission is granted. It goes to PermissionActivity when permission is missing. Otherwise it
 * opens LanguageActivity for a result with request code 69, and onActivityResult sends an OK
 * result back through openMainScreen.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ActivityStartUpBinding
import com.lanbetec.photomanager.picture.ui.base.BaseActivity
import com.lanbetec.photomanager.picture.utils.PreferenceManager

class StartUpActivity : BaseActivity() {
    lateinit var binding: ActivityStartUpBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The "terms" flag is true only after the get-started button has been pressed with the box
        // ticked. In that case this branch routes at once, using the same order of checks as
        // openMainScreen.
        if (PreferenceManager.getBooleanData(
                this@StartUpActivity,
                "terms"
            )
        ) {
            if (PreferenceManager.getBooleanData(
                    this@StartUpActivity,
                    "KEY_LANGUAGE_SET"
                )
            ) {
                openMainScreen()
            } else {
                // Calling finish after starting PermissionActivity removes this screen, so
                // pressing back there does not return here.
                if (!checkPermission()) {
                    startActivity(
                        Intent(
                            this@StartUpActivity,
                            PermissionActivity::class.java
                        )
                    )
                    finish()
                } else {
                    // This activity stays alive so it can receive the result. Request code 69 must
                    // match the check in onActivityResult.
                    startActivityForResult(
                        Intent(
                            this@StartUpActivity,
                            LanguageActivity::class.java
                        ).putExtra(
                            "isFromSplash", true
                        ), 69
                    )
                }
            }
        }
        // initView runs on every create, even when one of the branches above has already started
        // another screen.
        initView()
    }

    private fun initView() {

        val s = SpannableString(resources.getString(R.string.get_started_privacy))
        // Create a ClickableSpan
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // startActivity throws ActivityNotFoundException when no app can open the link.
                // The error is caught and printed, so a tap then does nothing.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://privacy.example/privacypolicy.txt")
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // super applies the standard link look, and the two lines after it replace the size
            // and colour with the app's own values.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.textSize = resources.getDimension(com.intuit.sdp.R.dimen._13sdp)
                ds.color = ContextCompat.getColor(this@StartUpActivity, R.color.icon_tint)
            }
        }
        // Offsets 30 to 44 (end exclusive) are tied to the text of get_started_privacy. If that
        // string or any translation is shorter than 44 characters, setSpan throws, so the range
        // must be kept in step with the string.
        s.setSpan(clickableSpan, 30, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvPrivacyPolicy.text = s
        // Without LinkMovementMethod the ClickableSpan gets no taps. The transparent highlight
        // hides the selection colour shown while the link is pressed.
        binding.tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivacyPolicy.highlightColor = Color.TRANSPARENT

        binding.tvGetStarted.setOnClickListener {
            if(binding.checkPrivacy.isChecked){
                PreferenceManager.saveBooleanData(
                    this@StartUpActivity,
                    "terms",
                    true
                )
                openMainScreen()
            }else{
                Toast.makeText(this,"Accept privacy policy first!",Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Permission is checked before language. For example, with a language already set but storage
     * permission revoked, the user goes to PermissionActivity and not to HomeActivity.
     */
    private fun openMainScreen() {
        if (PreferenceManager.getBooleanData(
                this,
                "KEY_LANGUAGE_SET"
            ) &&
            checkPermission()
        ) {
            startActivity(Intent(this@StartUpActivity, HomeActivity::class.java))
            finish()
        } else {
            if (!checkPermission()) {
                startActivity(Intent(this@StartUpActivity, PermissionActivity::class.java))
                finish()

            } else {
                startActivityForResult(
                    Intent(
                        this@StartUpActivity,
                        LanguageActivity::class.java
                    ).putExtra(
                        "isFromSplash", true
                    ), 69
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 69 moves on. A cancelled or other result leaves this
        // screen showing.
        if (requestCode == 69) {
            if (resultCode == RESULT_OK) {
                SplashActivity.oneClickAd = 0
                openMainScreen()
                finish()
            }
        }
    }

    /**
     * Pressing back closes the screen with RESULT_CANCELED instead of the default back handling.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun checkPermission(): Boolean {
        // Below API 23 (M) storage permission is granted at install time, so the check always
        // succeeds there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }
}
