// Stand-in for the outside ads library com.calsavik.loadads, which no registry here serves. It
// keeps no ad ids and loads no ad.
package com.calsavik.loadads

import android.content.Context

class LoadAds private constructor() {

    fun setAllAdsIds(bannerId: String, interstitialId: String, nativeId: String, appOpenId: String) {
    }

    fun makeOneTimeLoadedNativeAdsNullOnStartUp() {
    }

    fun preLoadInterstitialAndRewardedAds() {
    }

    companion object {
        private val instance = LoadAds()

        fun getInstance(context: Context): LoadAds = instance
    }
}
