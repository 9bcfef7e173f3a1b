/*
 * Creates each Unity adapter lazily, storing it in its provider's companion instance and returning
 * that stored object on later calls.
 */
package ir.tapsell.mediation.adapter.unityads

internal class UnityAdsComponentFactory : UnityAdapterComponent {
    override fun getBannerAdapter(): UnityAdsBannerAdapter {
        // A null instance, as on first use, triggers creation; the !! below reads the value just
        // stored.
        if (UnityAdsBannerAdapterProvider.instance == null)
            UnityAdsBannerAdapterProvider.instance = UnityAdsBannerAdapter()
        return UnityAdsBannerAdapterProvider.instance!!
    }
    override fun getRewardedVideoAdapter(): UnityRewardedVideoAdapter {
        if (UnityRewardedVideoAdapterProvider.instance == null)
            UnityRewardedVideoAdapterProvider.instance = UnityRewardedVideoAdapter()
        return UnityRewardedVideoAdapterProvider.instance!!
    }
    override fun getInterstitialAdapter(): UnityInterstitialAdapter {
        if (UnityInterstitialAdapterProvider.instance == null)
            UnityInterstitialAdapterProvider.instance = UnityInterstitialAdapter()
        return UnityInterstitialAdapterProvider.instance!!
    }
}
