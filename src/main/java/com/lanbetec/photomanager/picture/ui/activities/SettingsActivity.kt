/*
 * The settings screen shows how many favourites are saved and which language is stored, toggles
 * night mode, and opens the favourites, language, feedback, share, rate, more-apps and policy
 * pages. The night-mode switch reads the live configuration, not the stored flag, and then flips
 * both the AppCompat default mode and the "DARK_MODE" preference. The favourites and language
 * screens are started for result with request codes 10 and 69. After code 10, onActivityResult
 * recounts the favourites. After code 69, it finishes with RESULT_OK, passing the result on to
 * whatever started this screen.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate

import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ActivitySettingsBinding
import com.lanbetec.photomanager.picture.ui.base.BaseActivity
import com.lanbetec.photomanager.picture.utils.Helper
import com.lanbetec.photomanager.picture.utils.PreferenceManager

class SettingsActivity : BaseActivity() {
    lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        init()
    }

    private fun init() {
        // The count is read from the "favourite" preference list each time, so it matches what is
        // stored, not a cached value.
        val list = PreferenceManager.getJsonValueFromPreference(this@SettingsActivity, "favourite")
        binding.txtFavorite.text = list.size.toString()
        binding.txtLanguage.text =
            PreferenceManager.getStringData(this@SettingsActivity, "KEY_LANGUAGE")
        // If checkMode returns "", neither branch matches and the switch keeps its layout image.
        when (checkMode()) {
            "Yes" -> {
                binding.imgDarkSwitch.setImageResource(R.drawable.sw_on)
            }
            "No" -> {
                binding.imgDarkSwitch.setImageResource(R.drawable.sw_off)
            }
        }
        binding.imgBack.setOnClickListener { finish() }
        binding.linFavorites.setOnClickListener {
            // Request code 10 is matched in onActivityResult to refresh the favourites count.
            startActivityForResult(
                Intent(this@SettingsActivity, FavoriteActivity::class.java),
                10
            )
        }
        binding.linDarkMode.setOnClickListener {
            // setDefaultNightMode applies to all AppCompat activities and recreates them when
            // needed. The new instance runs init again, and checkMode then reads the updated
            // configuration.
            when (checkMode()) {
                "Yes" -> {
                    binding.imgDarkSwitch.setImageResource(R.drawable.sw_off)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    PreferenceManager.saveBooleanData(this, "DARK_MODE", false)
                }
                "No" -> {
                    binding.imgDarkSwitch.setImageResource(R.drawable.sw_on)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    PreferenceManager.saveBooleanData(this, "DARK_MODE", true)
                }
            }
        }
        binding.linChooseLanguage.setOnClickListener {
            // Request code 69 is matched in onActivityResult, which closes this screen once a
            // language result comes back OK.
            startActivityForResult(
                Intent(this@SettingsActivity, LanguageActivity::class.java),
                69
            )
        }
        binding.linFeedback.setOnClickListener { Helper.goToFeedback(this@SettingsActivity) }
        binding.linShare.setOnClickListener { Helper.goToShareApp(this@SettingsActivity) }
        binding.linRate.setOnClickListener { Helper.goToRateUs(this@SettingsActivity) }
        binding.linMoreApps.setOnClickListener { Helper.goToMoreApps(this@SettingsActivity) }
        binding.linPolicy.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://app-policy.example/privacypolicy.txt")
                )
            )
        }
    }


    // "Yes" when night mode is active, "No" when it is off or undefined
    private fun checkMode(): String {
        // Masking keeps only the night bits. For example, uiMode 0x21 (normal type plus night yes)
        // AND 0x30 gives 0x20, which is UI_MODE_NIGHT_YES, so the result is "Yes".
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> "Yes"
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> "No"
            else -> ""
        }

    }

    /**
     * Any other request code, or a result that is not OK such as a cancelled language pick, is
     * ignored and leaves the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == RESULT_OK) {
            val list =
                PreferenceManager.getJsonValueFromPreference(this@SettingsActivity, "favourite")
            binding.txtFavorite.text = list.size.toString()
        } else if (requestCode == 69 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
