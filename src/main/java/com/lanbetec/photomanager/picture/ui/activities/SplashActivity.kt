/*
 * The launch screen installs the AndroidX splash screen, goes fullscreen, and sets up ad IDs and
 * preloads. After a delay it routes by stored preferences and media permissions. Without "terms"
 * it goes to StartUpActivity. With terms but no permission it goes to PermissionActivity. With
 * permission but no language set, it opens LanguageActivity flagged isFromSplash=true and stays in
 * the back stack. Otherwise it goes to HomeActivity. Back presses are swallowed, so the user
 * cannot leave during the wait.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.calsavik.adsutils.AdsUtils
import com.calsavik.loadads.AppOpenManager
import com.calsavik.loadads.LoadAds
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ActivitySplashBinding
import com.lanbetec.photomanager.picture.utils.PreferenceManager

class SplashActivity : AppCompatActivity() {

    companion object {
        /**
         * This lives in the companion, so it is one process-wide value reachable without an
         * instance. It is reset to 0 when a code-69 result arrives.
         */
        var oneClickAd = 0
    }

    lateinit var binding: ActivitySplashBinding
    var init = false
    /**
     * This default is always overwritten in init before the delayed post is made.
     */
    var delay = 100L
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate for the splash theme to be handled.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // A condition that always returns false lets the system splash go away as soon as the
        // first frame is drawn.
        splashScreen.setKeepOnScreenCondition { false }


        // Hides the navigation bar, and sticky immersive mode lets a swipe show it only briefly.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // Lets the layout draw under the system bars for a full-bleed splash.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // init only posts a delayed task, so the ad setup below still finishes within this
        // onCreate before any routing happens.
        init()

        AppOpenManager.IS_SPLASH = true

        // The IDs are set on the shared instance first, so the preload calls that follow use the
        // same singleton.
        LoadAds.getInstance(this)
            .setAllAdsIds(
                resources.getString(R.string.admob_banner_ads_id),
                resources.getString(R.string.admob_interstitial_ads_id),
                resources.getString(R.string.admob_native_ads_id),
                resources.getString(R.string.admob_app_open_ads_id)
            )

        LoadAds.getInstance(this).makeOneTimeLoadedNativeAdsNullOnStartUp()

        LoadAds.getInstance(this).preLoadInterstitialAndRewardedAds()

        AdsUtils.loadLanguageNativeAd(this, null);
    }

    private fun init() {

        // The delay is 3000 ms only when both "terms" and "KEY_LANGUAGE_SET" are true. In every
        // other case it is 1000 ms.
        delay = if (PreferenceManager.getBooleanData(this@SplashActivity, "terms")) {
            if (PreferenceManager.getBooleanData(
                    this@SplashActivity,
                    "KEY_LANGUAGE_SET"
                )
            ) 3000L else 1000L
        } else 1000L


        // Handler() binds to the main looper of the calling thread. The runnable reads the
        // preferences again when it fires, so changes made during the delay are honoured.
        Handler().postDelayed({
            Log.e("SplashActivity", "init: " + delay)

            if (PreferenceManager.getBooleanData(this@SplashActivity, "terms")) {
                val langSet = PreferenceManager.getBooleanData(this@SplashActivity, "KEY_LANGUAGE_SET")
                if (!checkPermission()) {
                    startActivity(Intent(this@SplashActivity, PermissionActivity::class.java))
                    finish()
                } else {
                    if (langSet) {
                        startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
                        finish()
                    } else {
                        // There is no finish() here, so the splash stays under LanguageActivity in
                        // the back stack.
                        startActivity(Intent(this@SplashActivity, LanguageActivity::class.java).putExtra("isFromSplash", true))
                    }
                }
            } else {
                startActivity(Intent(this@SplashActivity, StartUpActivity::class.java))
                finish()
            }
        }, delay)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 69 resets the counter and moves on. Any other result
        // leaves the splash as it is.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            oneClickAd = 0
            openMainScreen()
            finish()
        }
    }

    /**
     * Without media permission it goes to PermissionActivity and closes. Otherwise it opens
     * LanguageActivity with isFromSplash=false.
     */
    private fun openMainScreen() {
        if (!checkPermission()) {
            startActivity(Intent(this@SplashActivity, PermissionActivity::class.java))
            finish()
        } else {
            startActivity(
                Intent(
                    this@SplashActivity,
                    LanguageActivity::class.java
                ).putExtra("isFromSplash", false)
            )
        }
    }

    /**
     * On API 33+ either image or video read permission is enough. On API 23–32 either write or
     * read storage is enough. Below 23, permissions are granted at install time, so it returns
     * true.
     */
    private fun checkPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.checkSelfPermission(
                this@SplashActivity,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(
                        this@SplashActivity,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return ActivityCompat.checkSelfPermission(
                    this@SplashActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(
                            this@SplashActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
            }
            return true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Returning without calling super means the back press has no effect.
        return
    }


}
