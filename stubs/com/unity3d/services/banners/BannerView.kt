// Stand-in for the Unity Ads SDK's banners (an ad service, not rebuilt): an empty view of the
// asked size that loads as UnityAds.load would and reports clicks and being shown.
package com.unity3d.services.banners

import android.app.Activity
import android.view.View
import com.unity3d.ads.UnityAds

class UnityBannerSize(val width: Int, val height: Int)

enum class BannerErrorCode { NOT_INITIALIZED, INVALID_ARGUMENT }

class BannerErrorInfo(val errorMessage: String, val errorCode: BannerErrorCode)

class BannerView(activity: Activity, val placementId: String, val size: UnityBannerSize) : View(activity) {
    var listener: IListener? = null

    fun load() {
        val error = UnityAds.loadError(placementId)
        if (error == null) listener?.onBannerLoaded(this)
        else listener?.onBannerFailedToLoad(this, BannerErrorInfo(error.second, BannerErrorCode.valueOf(error.first.name)))
    }

    fun destroy() {
        listener = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listener?.onBannerShown(this)
    }

    override fun performClick(): Boolean {
        listener?.onBannerClick(this)
        return super.performClick()
    }

    interface IListener {
        fun onBannerLoaded(bannerAdView: BannerView)
        fun onBannerShown(bannerAdView: BannerView)
        fun onBannerClick(bannerAdView: BannerView)
        fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo)
        fun onBannerLeftApplication(bannerView: BannerView)
    }
}
