/*
 * Application class that sets up process-wide state when the app starts. It stores itself in the
 * companion statics and registers for its own activity callbacks. Through those callbacks,
 * currentActivity follows the most recently started or resumed activity. It then sets night mode
 * from a stored preference, starts the ads SDK and app-open ads, and finally initialises
 * OneSignal.
 */
package com.lanbetec.photomanager.picture

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LifecycleObserver
import androidx.multidex.MultiDexApplication
import com.calsavik.adsutils.AdsUtils
import com.calsavik.loadads.AppOpenManager
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel

class Controller : MultiDexApplication(), Application.ActivityLifecycleCallbacks , LifecycleObserver {

    /**
     * Only onActivityStarted and onActivityResumed write this; the other callbacks leave it
     * unchanged, so it can still hold a paused or destroyed activity.
     */
    var currentActivity: Activity? = null
        private set
    companion object {
        /**
         * instance and mContext stay null until onCreate assigns them.
         */
        var instance: Controller? = null
        var mContext: Context? = null

    }
    private val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    override fun onCreate() {
        super.onCreate()
        mContext = this
        instance = this
        // The activity callbacks below keep currentActivity.
        registerActivityLifecycleCallbacks(this)
        // Setting the mode here, before any activity exists, means the first screen already opens
        // in the stored light or dark mode.
        if (PreferenceManager.getBooleanData(this, "DARK_MODE")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // Any exception from ad setup is printed and swallowed, so startup still reaches the
        // OneSignal step.
        try {
            AdsUtils.initializeMobileAdsSDK(this)
            AppOpenManager.getInstance().init(this, resources.getString(R.string.admob_app_open_ads_id), null)
        } catch (e: Exception) {e.printStackTrace()}

        // OneSignal - NOTIFICATION
        OneSignal.Debug.logLevel = LogLevel.VERBOSE
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }
}
