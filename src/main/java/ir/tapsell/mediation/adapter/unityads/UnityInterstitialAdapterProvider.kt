/*
 * Hands interstitial adapters to dependency injection, creating a new component factory on every
 * get call.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.utils.common.di.Provider

class UnityInterstitialAdapterProvider : Provider<UnityInterstitialAdapter> {
    companion object {
        var instance: UnityInterstitialAdapter? = null
    }

    override fun get(): UnityInterstitialAdapter = UnityAdsComponentFactory().getInterstitialAdapter()
}
