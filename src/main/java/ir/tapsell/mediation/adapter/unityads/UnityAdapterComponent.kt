package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

internal interface UnityAdapterComponent : AdapterComponent {
    /**
     * The initializer accessor returns the banner adapter type.
     */
    fun getAdsInitializer(): UnityAdsBannerAdapter
    fun getRewardedVideoAdapter(): UnityRewardedVideoAdapter
    fun getInterstitialAdapter(): UnityInterstitialAdapter
}
