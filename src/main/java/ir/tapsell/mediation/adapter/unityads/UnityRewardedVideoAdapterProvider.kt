/*
 * Hands rewarded video adapters to dependency injection, creating a new component factory on every
 * get call.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.utils.common.di.Provider

class UnityRewardedVideoAdapterProvider : Provider<UnityRewardedVideoAdapter> {
    companion object {
        var instance: UnityRewardedVideoAdapter? = null
    }

    override fun get(): UnityRewardedVideoAdapter = UnityAdsComponentFactory().getRewardedVideoAdapter()
}
