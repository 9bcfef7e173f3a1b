/*
 * A no-argument function object: invoking it builds an AdapterRegistry for the initializer's ad
 * network with rewarded-video, interstitial and banner adapters taken from the initializer's
 * component, and reports it through the listener's onSuccess.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

internal class UnityAdsInitializerSuccess(private val listener: AdNetworkInitializationListener,
private val initializer: UnityAdsInitializer
): () -> Unit{
    override fun invoke(){
        listener.onSuccess(
                AdapterRegistry.for_(initializer.adNetwork)
                        .withType(AdType.REWARDED_VIDEO, initializer.component.getRewardedVideoAdapter())
                        .withType(AdType.INTERSTITIAL, initializer.component.getInterstitialAdapter())
                        .withType(AdType.BANNER, initializer.component.getBannerAdapter())
        )
    }

}
