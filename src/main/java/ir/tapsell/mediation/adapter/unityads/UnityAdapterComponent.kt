/*
 * Declares the component through which the Unity adapters for banner, rewarded video and
 * interstitial ads are obtained.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

internal interface UnityAdapterComponent : AdapterComponent {
    fun getBannerAdapter(): UnityAdsBannerAdapter
    fun getRewardedVideoAdapter(): UnityRewardedVideoAdapter
    fun getInterstitialAdapter(): UnityInterstitialAdapter
}
