/*
 * Hands out the shared banner adapter; instance holds it and is filled by UnityAdsComponentFactory
 * on first request.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.utils.common.di.Provider

internal class UnityAdsBannerAdapterProvider : Provider<UnityAdsBannerAdapter>{
    companion object {
        var instance: UnityAdsBannerAdapter? = null
    }

    override fun get(): UnityAdsBannerAdapter = UnityAdsComponentFactory().getBannerAdapter()
}
