// Stand-in for the outside ads library com.calsavik.adsutils, which no registry here serves. It
// loads and shows no ad: each slot ends as after an ad that failed to load, and each callback runs
// as it would then, so the app's flow goes on.
package com.calsavik.adsutils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.facebook.shimmer.ShimmerFrameLayout

object AdsUtils {

    var isMainScreenAdShown = false

    fun initializeMobileAdsSDK(context: Context) {
    }

    fun loadLanguageNativeAd(activity: Activity, onAdLoaded: (() -> Unit)?) {
        onAdLoaded?.invoke()
    }

    fun checkAndLoadLanguageNativeAds(
        activity: Activity,
        cardAdvertiseLayout: CardView,
        shimmerViewContainer: ShimmerFrameLayout,
        frameNativeLayout: FrameLayout
    ) {
        shimmerViewContainer.stopShimmer()
        cardAdvertiseLayout.visibility = View.GONE
    }

    fun loadBannerAds(activity: Activity, adsContainer: ViewGroup) {
        adsContainer.visibility = View.GONE
    }

    fun loadInterstitialAds(activity: Activity, showLoading: Boolean, onAdClosed: () -> Unit) {
        onAdClosed()
    }
}
