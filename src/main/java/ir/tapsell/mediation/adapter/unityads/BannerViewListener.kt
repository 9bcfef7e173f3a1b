/*
 * Feeds one Unity banner view's callbacks, for a single request id, into the banner adapter and
 * the request listener, each inside cpuExecutor. A load stores the view in the adapter's banners
 * map and reports success, and a failure reports the error. Clicks and impressions are pushed into
 * the adapter's relays, which showAd subscribes to.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class BannerViewListener(
        private val adapter: UnityAdsBannerAdapter,
        private val requestId: String,
        private val listener: AdNetworkRequestListener,
        private val request: AdapterRequest.Banner
) : BannerView.IListener {

    override fun onBannerClick(bannerAdView: BannerView) {
        cpuExecutor {
            // A PublishRelay does not replay, so a click reaches only listeners that showAd has
            // already attached.
            fetchOrCreate(adapter.clickSubjects, requestId).accept(true)
        }
    }

    // A shown banner is an impression, relayed the same way.
    override fun onBannerShown(bannerAdView: BannerView) {
        cpuExecutor {
            fetchOrCreate(adapter.impressionSubjects, requestId).accept(true)
        }
    }

    override fun onBannerFailedToLoad(
            bannerAdView: BannerView,
            errorInfo: BannerErrorInfo
    ) {
        cpuExecutor {
            // The reason is the error code's enum name, a colon, then the SDK message.
            listener.onFailure(
                    requestId,
                    "${errorInfo.errorCode.name}: ${errorInfo.errorMessage}",
                    listOf()
            )
        }
    }

    override fun onBannerLeftApplication(bannerView: BannerView) {

        cpuExecutor {
            Tlog.trace(
                    "UnityAds", "Banner ad has left the application",
                    "ZoneId" to request.zoneId
            )
        }
    }

    override fun onBannerLoaded(bannerAdView: BannerView) {
        cpuExecutor {
            // The view is stored before onSuccess, so a showAd that follows the success finds it.
            adapter.banners[requestId] = bannerAdView
            listener.onSuccess(requestId, listOf())
        }
    }

}
