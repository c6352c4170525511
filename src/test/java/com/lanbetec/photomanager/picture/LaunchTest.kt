/*
 * Runs SplashActivity, advances the main looper by four seconds and reads which activity it
 * started. This checks how the launcher routes on the stored "terms" and "KEY_LANGUAGE_SET" flags
 * and on the media permissions. A final test stores the dark-mode flag and calls the application's
 * onCreate again to see it applied as the default night mode.
 */
package com.lanbetec.photomanager.picture

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.activities.LanguageActivity
import com.lanbetec.photomanager.picture.ui.activities.PermissionActivity
import com.lanbetec.photomanager.picture.ui.activities.SplashActivity
import com.lanbetec.photomanager.picture.ui.activities.StartUpActivity
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher's routing after the splash delay, and the stored dark mode applied at start. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before
    fun setUp() = AppHost.prepare()

    private fun routeFromSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Four seconds of looper time passes the splash delay in these tests. The result is null
        // if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun freshInstallGoesToTerms() {
        assertEquals(StartUpActivity::class.java.name, routeFromSplash())
    }

    @Test
    fun acceptedTermsWithoutPermissionGoesToPermission() {
        PreferenceManager.saveBooleanData(AppHost.app, "terms", true)
        assertEquals(PermissionActivity::class.java.name, routeFromSplash())
    }

    @Test
    fun permissionWithoutLanguageGoesToLanguageThenHome() {
        PreferenceManager.saveBooleanData(AppHost.app, "terms", true)
        AppHost.grantMediaPermissions()
        assertEquals(LanguageActivity::class.java.name, routeFromSplash())
        PreferenceManager.saveBooleanData(AppHost.app, "KEY_LANGUAGE_SET", true)
        // The same setup with the language flag set now routes to Home.
        assertEquals(HomeActivity::class.java.name, routeFromSplash())
    }

    @Test
    fun storedDarkModeIsAppliedAtStart() {
        PreferenceManager.saveBooleanData(AppHost.app, "DARK_MODE", true)
        // onCreate is called again by hand because the application was created before the flag was
        // stored.
        AppHost.app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
