/*
 * Walks the first-run screens as a fresh install meets them: the terms screen reached from the
 * splash, the media permission request and the language picker. Each screen is built from the
 * intent its predecessor started. next checks that the expected activity was launched before
 * building it. answer feeds the permission result back by hand, because Robolectric records the
 * request but does not answer it. Stored preference flags decide where each screen routes, and the
 * last test checks that the ad slots open and stay hidden.
 */
package com.lanbetec.photomanager.picture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.photomanager.picture.TestMedia.idle
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.activities.LanguageActivity
import com.lanbetec.photomanager.picture.ui.activities.PermissionActivity
import com.lanbetec.photomanager.picture.ui.activities.SettingsActivity
import com.lanbetec.photomanager.picture.ui.activities.SplashActivity
import com.lanbetec.photomanager.picture.ui.activities.StartUpActivity
import com.lanbetec.photomanager.picture.ui.base.FirstSessionNativeAdLoadingScreenActivity
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** The terms, permission and language screens and their ad slots, run from the launcher on a fresh install. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Before
    fun setUp() = AppHost.prepare()

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        // A wrong class name fails the test here, before any activity is built.
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun startUp(): StartUpActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the splash delay so that its launch of the terms screen is queued.
        idle(2000)
        return next(splash, StartUpActivity::class.java)
    }

    @Test
    fun termsAreRefusedUntilTickedThenSavedAndRoutedOn() {
        val terms = startUp()
        terms.binding.tvGetStarted.performClick()
        assertEquals("Accept privacy policy first!", ShadowToast.getTextOfLatestToast())
        // Without the tick, no flag is stored and nothing is launched.
        assertFalse(PreferenceManager.getBooleanData(terms, "terms"))
        assertNull(shadowOf(terms).nextStartedActivity)

        terms.binding.checkPrivacy.performClick()
        terms.binding.tvGetStarted.performClick()
        assertTrue(PreferenceManager.getBooleanData(terms, "terms"))
        next(terms, PermissionActivity::class.java)
    }

    @Test
    fun privacyLinkOpensTheBrowser() {
        val terms = startUp()
        val text = terms.binding.tvPrivacyPolicy.text as Spanned
        // The policy text holds exactly one clickable span, and it covers the words "Privacy
        // Policy".
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        span.onClick(terms.binding.tvPrivacyPolicy)
        val intent = shadowOf(terms).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https", intent.data?.scheme)
    }

    private fun askForMedia(): PermissionActivity {
        val permission = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        // The screen waits for a tap and launches nothing while permission is missing.
        assertNull(shadowOf(permission).nextStartedActivity)
        permission.binding.bottomBtn.performClick()
        val request = shadowOf(permission).lastRequestedPermission
        // Both media permissions are asked for together in one request.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
            request.requestedPermissions.toList())
        return permission
    }

    private fun answer(permission: PermissionActivity) {
        val request = shadowOf(permission).lastRequestedPermission
        // Each requested permission's current grant state becomes its result. Granting before
        // answer acts as Allow, and not granting acts as Deny.
        val results = request.requestedPermissions.map { permission.checkSelfPermission(it) }.toIntArray()
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    @Test
    fun grantedPermissionOpensTheLanguagePicker() {
        val permission = askForMedia()
        AppHost.grantMediaPermissions()
        answer(permission)
        val started = shadowOf(permission).nextStartedActivityForResult
        assertEquals(LanguageActivity::class.java.name, started.intent.component?.className)
        // The picker is started for result with request 69, and the "isFromSplash" extra is set to
        // true.
        assertEquals(69, started.requestCode)
        assertTrue(started.intent.getBooleanExtra("isFromSplash", false))
    }

    @Test
    fun refusedPermissionLeadsToAppSettingsAndIsRecheckedOnReturn() {
        // The language is already chosen, so after permission is granted the flow goes to Home
        // rather than to the picker.
        PreferenceManager.saveBooleanData(AppHost.app, "KEY_LANGUAGE_SET", true)
        val permission = askForMedia()
        answer(permission)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(permission.getString(R.string.permission_alert), shadowOf(dialog).message.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val settings = shadowOf(permission).nextStartedActivityForResult
        assertEquals(102, settings.requestCode)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // The positive button opens this app's details page in system Settings, for result with
        // request 102.
        assertEquals("package:" + permission.packageName, settings.intent.dataString)

        AppHost.grantMediaPermissions()
        // Even a RESULT_CANCELED return from Settings triggers a new check, which now finds the
        // permissions granted.
        shadowOf(permission).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertEquals(HomeActivity::class.java.name, shadowOf(permission).nextStartedActivity.component?.className)
    }

    @Test
    fun chosenLanguageIsSavedAppliedAndKeptOnLaterScreens() {
        PreferenceManager.saveBooleanData(AppHost.app, "terms", true)
        AppHost.grantMediaPermissions()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(2000)
        val language = next(splash, LanguageActivity::class.java)
        // When reached from the splash, the picker hides its back button.
        assertEquals(View.GONE, language.binding.imgBack.visibility)
        val list = language.binding.rcvLanguages
        // Row 2 is the native ad slot, left hidden as after an ad that failed to load; the third
        // language, French, comes right below it.
        val adRow = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertTrue(adRow is CardView)
        assertEquals(View.GONE, adRow.visibility)
        assertEquals("French", list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.txtLanguageName).text)
        // Row 4 is the language after French. Tapping it and then Done stores "SPANISH" along with
        // the set and first-time flags.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        language.binding.imgDone.performClick()

        assertEquals("SPANISH", PreferenceManager.getStringData(language, "KEY_LANGUAGE"))
        assertTrue(PreferenceManager.getBooleanData(language, "KEY_LANGUAGE_SET"))
        assertTrue(PreferenceManager.getBooleanData(language, "firstTimeApp"))
        // The chosen locale is applied at once to the picker's own configuration.
        assertEquals("es", language.resources.configuration.locales[0].language)
        assertEquals(HomeActivity::class.java.name, shadowOf(language).nextStartedActivity.component?.className)

        // The default locale is reset to English, so the next screen must take Spanish from the
        // stored choice.
        Locale.setDefault(Locale.ENGLISH)
        val later = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("es", later.resources.configuration.locales[0].language)
        assertEquals("es", Locale.getDefault().language)
        // Settings shows its choose-language label in Spanish.
        assertEquals("Elegir idioma", (later.binding.linChooseLanguage.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun adSlotsOpenWithoutError() {
        val loading = Robolectric.buildActivity(FirstSessionNativeAdLoadingScreenActivity::class.java).setup().get()
        // The loading screen stays open after setup.
        assertFalse(loading.isFinishing)
        AppHost.grantMediaPermissions()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        // Home's ad container is hidden.
        assertEquals(View.GONE, home.binding.AdsContainer.visibility)
    }
}
