/*
 * Tests the Settings screen as reached from Home's more popup: the favourites count, the dark mode
 * switch, the language choice and the outgoing links. openSettings stores the Home and Settings
 * controllers in fields so later steps can fetch the current instance after the activity is
 * recreated. assertHomeRebuilt checks that the old Home was destroyed and that a new one lists the
 * picture and video seeded in setUp. Results between the screens are handed over by hand with
 * receiveResult.
 */
package com.lanbetec.photomanager.picture

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.lanbetec.photomanager.picture.TestMedia.idle
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.ui.activities.FavoriteActivity
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.activities.LanguageActivity
import com.lanbetec.photomanager.picture.ui.activities.SettingsActivity
import com.lanbetec.photomanager.picture.ui.fragments.PhotosFragment
import com.lanbetec.photomanager.picture.ui.fragments.VideosFragment
import com.lanbetec.photomanager.picture.utils.Helper
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The settings screen as reached from Home's more menu. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var home: HomeActivity
    private lateinit var homeRun: ActivityController<HomeActivity>
    private lateinit var settingsRun: ActivityController<SettingsActivity>

    @Before
    fun setUp() {
        AppHost.prepare()
        TestMedia.onboarded()
        PreferenceManager.saveBooleanData(AppHost.app, "firstTimeApp", true)
        TestMedia.picture("DCIM/Camera/a.jpg")
        TestMedia.video("DCIM/Camera/b.mp4")
    }

    /** Home rebuilt in place of [before], its tabs listing the device's photo and video. */
    private fun assertHomeRebuilt(before: HomeActivity) {
        idle()
        home = homeRun.get()
        assertTrue(before.isDestroyed && home !== before)
        // Index 1 skips the header row at index 0 in each tab's list.
        assertEquals("a.jpg", home.supportFragmentManager.fragments.filterIsInstance<PhotosFragment>().single().lists[1].imageName)
        assertEquals("b.mp4", home.supportFragmentManager.fragments.filterIsInstance<VideosFragment>().single().lists[1].imageName)
    }

    private fun openSettings(): Pair<Intent, SettingsActivity> {
        homeRun = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home = homeRun.get()
        idle()
        home.findViewById<View>(R.id.imgMore).performClick()
        idle()
        // The more menu's popup is the last window view registered with WindowManagerGlobal, the
        // one most recently added.
        val popup = WindowManagerGlobal.getInstance().windowViews.last()
        popup.findViewById<TextView>(R.id.txtSetting).performClick()
        idle()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component?.className)
        settingsRun = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
        return intent to settingsRun.get()
    }

    @Test
    fun favouritesCountOpensFavouritesAndRefreshesOnReturn() {
        // The count shown in Settings comes from the stored favourites list; the path needs no
        // file on disk.
        PreferenceManager.setJsonValueFromPreference(AppHost.app, "/storage/a.jpg", "favourite")
        val (_, settings) = openSettings()
        assertEquals("1", settings.binding.txtFavorite.text.toString())
        settings.binding.linFavorites.performClick()
        val started = shadowOf(settings).nextStartedActivityForResult
        assertEquals(FavoriteActivity::class.java.name, started.intent.component?.className)
        val favourites = Robolectric.buildActivity(FavoriteActivity::class.java, started.intent).setup().get()
        // Adding a favourite while that screen is open checks that Settings recounts when the
        // result comes back, giving 2.
        PreferenceManager.setJsonValueFromPreference(AppHost.app, "/storage/b.jpg", "favourite")
        favourites.findViewById<View>(R.id.imgBack).performClick()
        shadowOf(settings).receiveResult(started.intent, shadowOf(favourites).resultCode, null)
        assertEquals("2", settings.binding.txtFavorite.text.toString())
    }

    @Test
    fun darkModeSwitchIsStoredAndApplied() {
        val (_, settings) = openSettings()
        settings.binding.linDarkMode.performClick()
        assertTrue(PreferenceManager.getBooleanData(AppHost.app, "DARK_MODE"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertHomeRebuilt(home)
        // Resetting the night mode and rerunning the application's onCreate shows that the stored
        // DARK_MODE value restores MODE_NIGHT_YES on start.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        AppHost.app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        idle()
        // settingsRun.get() is used because the mode change may have replaced the Settings
        // instance.
        settingsRun.get().binding.linDarkMode.performClick()
        assertFalse(PreferenceManager.getBooleanData(AppHost.app, "DARK_MODE"))
        assertHomeRebuilt(home)
    }

    @Test
    fun chosenLanguageClosesSettingsAndHomeIsRecreated() {
        val (settingsIntent, settings) = openSettings()
        settings.binding.linChooseLanguage.performClick()
        val started = shadowOf(settings).nextStartedActivityForResult
        assertEquals(LanguageActivity::class.java.name, started.intent.component?.className)
        val language = Robolectric.buildActivity(LanguageActivity::class.java, started.intent).setup().get()
        // Row 1 of the language list stores "PORTUGUESE" under KEY_LANGUAGE once Done is pressed.
        language.binding.rcvLanguages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        language.binding.imgDone.performClick()
        assertTrue(language.isFinishing)
        assertEquals("PORTUGUESE", PreferenceManager.getStringData(AppHost.app, "KEY_LANGUAGE"))

        shadowOf(settings).receiveResult(started.intent, shadowOf(language).resultCode, null)
        // A language result makes Settings finish with RESULT_OK, which in turn tells Home to
        // rebuild.
        assertTrue(settings.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)

        shadowOf(home).receiveResult(settingsIntent, shadowOf(settings).resultCode, null)
        assertHomeRebuilt(home)
    }

    @Test
    fun outsideLinksSendTheirIntents() {
        val (_, settings) = openSettings()
        // The five entries are clicked in this order, and each started intent is collected in the
        // same order.
        val sent = listOf(settings.binding.linFeedback, settings.binding.linShare, settings.binding.linRate,
            settings.binding.linMoreApps, settings.binding.linPolicy).map {
            it.performClick()
            shadowOf(settings).nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_SEND, Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW),
            sent.map { it.action })
        assertEquals(Helper.MAIL_TO_FEEDBACK, sent[0].getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The share text ends with the store id of this package.
        assertTrue(sent[1].getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + settings.packageName))
        assertEquals("market://details?id=" + settings.packageName, sent[2].dataString)
        assertEquals("market", sent[3].data?.scheme)
        assertEquals("https", sent[4].data?.scheme)
    }
}
