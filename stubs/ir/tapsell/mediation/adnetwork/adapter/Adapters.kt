// Stand-in for the mediation host's adapter types: what an ad network adapter implements and the
// callbacks it gives the host.
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions

enum class ErrorStage { DESTROY }

class AdNotFoundException(
        network: AdNetwork.Name,
        val adType: AdType,
        id: String,
        val stage: ErrorStage? = null
) : Exception("$network has no $adType ad for id $id" + (stage?.let { " at stage $it" } ?: ""))

interface AdapterAdStateListener {
    fun onAdImpression()
    fun onAdClicked()

    interface ClosableAdStateListener : AdapterAdStateListener {
        fun onAdClosed(completionState: AdShowCompletionState)
        fun onAdFailed(message: String)
    }

    interface Banner : AdapterAdStateListener
    interface Interstitial : ClosableAdStateListener
    interface RewardedVideo : ClosableAdStateListener {
        fun onRewarded()
    }
}

abstract class BannerAdapter {
    abstract fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener)
    abstract fun showAd(
            id: String,
            container: BannerContainer,
            banner: AdOptions.Banner,
            activity: Activity,
            listener: AdapterAdStateListener.Banner
    )
    abstract fun destroyBanner(id: String)
}

abstract class InterstitialAdapter {
    abstract fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener)
    abstract fun showAd(
            id: String,
            interstitial: AdOptions.Interstitial?,
            activity: Activity,
            listener: AdapterAdStateListener.Interstitial
    )
}

abstract class RewardedVideoAdapter {
    abstract fun requestNewAd(request: AdapterRequest.RewardedVideo, activity: Activity?, listener: AdNetworkRequestListener)
    abstract fun showAd(
            id: String,
            video: AdOptions.RewardedVideo?,
            activity: Activity,
            listener: AdapterAdStateListener.RewardedVideo
    )
}

/**
 * One network's adapters by ad type, as an initializer hands them to the host.
 */
class AdapterRegistry private constructor(private val network: AdNetwork.Name) {
    private val adapters = mutableMapOf<AdType, Any>()

    fun withType(type: AdType, adapter: Any): AdapterRegistry = apply { adapters[type] = adapter }

    operator fun get(type: AdType): Any? = adapters[type]

    override fun toString() = "$network $adapters"

    companion object {
        fun for_(network: AdNetwork.Name) = AdapterRegistry(network)
    }
}
