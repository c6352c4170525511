/*
 * Activity that only sets its content view to the first-session native ad loading layout,
 * inheriting everything else from BaseActivity.
 */
package com.lanbetec.photomanager.picture.ui.base

import android.os.Bundle

import com.lanbetec.photomanager.picture.R

class FirstSessionNativeAdLoadingScreenActivity : BaseActivity() {
    private val TAG = "FirstSessionNativeAdLoadingScreenActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_session_native_ad_loading_screen)
    }
}
