/*
 * Lets the user choose the app language from a fixed list of eleven, then applies it. The adapter
 * gets the list and marks the saved choice. Tapping done reads the adapter's shared
 * languageSelectedType and stores its name under KEY_LANGUAGE, together with the KEY_LANGUAGE_SET
 * and firstTimeApp flags. It then maps that stored name to a locale code, sets the locale and
 * opens Home. The firstTimeApp flag decides whether the back arrow is shown and how far a back
 * press exits.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ActivityLanguageBinding
import com.lanbetec.photomanager.picture.models.LANGUAGE_TYPE
import com.lanbetec.photomanager.picture.models.LanguageModel
import com.lanbetec.photomanager.picture.ui.adapters.LanguageSelectionAdapter
import com.lanbetec.photomanager.picture.ui.base.BaseActivity
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import java.util.Locale

class LanguageActivity : BaseActivity() {

    lateinit var binding: ActivityLanguageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.main_bg_color)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // firstTimeApp is set true by moveToNextScreen. While it is still false there is no back
        // arrow, so a first run has to confirm a language.
        if (!PreferenceManager.getBooleanData(this, "firstTimeApp")) {
            binding.imgBack.visibility = View.GONE
        }

        init()

    }

    private fun init() {
        // The locale that is applied does not come from these codes. It comes from the name
        // mapping in mChangeLanguage.
        val languages = arrayListOf<LanguageModel>(
            LanguageModel(0, "English", R.drawable.english, "en"),
            LanguageModel(1, "Portuguese", R.drawable.portugal, "pt"),
            LanguageModel(2, "French", R.drawable.france, "fr"),
            LanguageModel(3, "Spanish", R.drawable.spanish, "es"),
            LanguageModel(4, "Hindi", R.drawable.india, "in"),
            LanguageModel(5, "Urdu", R.drawable.urdu, "ur"),
            LanguageModel(6, "Russian", R.drawable.russian, "ru"),
            LanguageModel(7, "Italian", R.drawable.italian, "it"),
            LanguageModel(8, "Indonesian", R.drawable.indonesian, "id"),
            LanguageModel(9, "Afrikaans", R.drawable.afrikaans, "af"),
            LanguageModel(10, "Arabic", R.drawable.arabic, "ar")
        )

        val mAdapter =
            LanguageSelectionAdapter(this@LanguageActivity, this@LanguageActivity, languages)
        binding.rcvLanguages.adapter = mAdapter

        // Preselects the saved language by comparing the KEY_LANGUAGE value with each entry's
        // name, ignoring case, so a saved FRENCH matches an entry named French. If nothing
        // matches, setDefaultData is never called.
        for (language in languages) {
            if (PreferenceManager.getStringData(
                    this,
                    "KEY_LANGUAGE"
                ).equals(language.name, true)
            ) {
                mAdapter.setDefaultData(language)
            }
        }


        // Leaves with RESULT_CANCELED and writes nothing, so the stored language and flags stay as
        // they were.
        binding.imgBack.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        binding.imgDone.setOnClickListener {
            moveToNextScreen()
        }

    }

    /**
     * Order matters: the choice must be in KEY_LANGUAGE before mChangeLanguage runs, because that
     * method reads the language back from preferences and not from the adapter.
     */
    private fun moveToNextScreen() {
        PreferenceManager.saveStringData(
            this,
            "KEY_LANGUAGE",
            LanguageSelectionAdapter.languageSelectedType.name
        )
        PreferenceManager.saveBooleanData(this, "KEY_LANGUAGE_SET", true)
        // Setting firstTimeApp here is what later shows the back arrow and limits a back press to
        // closing only this screen.
        PreferenceManager.saveBooleanData(this, "firstTimeApp", true)
        mChangeLanguage(this)
    }

    /**
     * Works from the saved enum name. For example, a stored SPANISH gives es, and a value matching
     * none of the eleven names keeps the en default.
     */
    private fun mChangeLanguage(activity: Activity) {
        var languageCode = "en"
        val languageType = PreferenceManager.getStringData(this, "KEY_LANGUAGE").toString()
        if (languageType == LANGUAGE_TYPE.ENGLISH.name) {
            languageCode = "en"
        } else if (languageType == LANGUAGE_TYPE.PORTUGUESE.name) {
            languageCode = "pt"
        } else if (languageType == LANGUAGE_TYPE.FRENCH.name) {
            languageCode = "fr"
        } else if (languageType == LANGUAGE_TYPE.SPANISH.name) {
            languageCode = "es"
        } else if (languageType == LANGUAGE_TYPE.HINDI.name) {
            languageCode = "hi"
        } else if (languageType == LANGUAGE_TYPE.URDU.name) {
            languageCode = "ur"
        } else if (languageType == LANGUAGE_TYPE.RUSSIAN.name) {
            languageCode = "ru"
        } else if (languageType == LANGUAGE_TYPE.ITALIAN.name) {
            languageCode = "it"
        } else if (languageType == LANGUAGE_TYPE.INDONESIAN.name) {
            languageCode = "id"
        } else if (languageType == LANGUAGE_TYPE.AFRIKAANS.name) {
            languageCode = "af"
        } else if (languageType == LANGUAGE_TYPE.ARABIC.name) {
            languageCode = "ar"
        }
        // Both the default locale and the resources configuration are updated before Home is
        // started, so Home is created after the change.
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val config = Configuration()
        config.setLocale(locale)
        activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
        // Opened from the permission flow, this activity is not finished here. From anywhere else
        // it finishes with OK after opening Home.
        if (intent.getBooleanExtra("isFromSplash", false)) {
            startActivity(Intent(this, HomeActivity::class.java))
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Before any language has been confirmed, finishAffinity closes this activity and those below
     * it in the task. After that, only this screen is finished.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!PreferenceManager.getBooleanData(this, "firstTimeApp")) {
            finishAffinity()
        } else {
            finish()
        }
    }


}
