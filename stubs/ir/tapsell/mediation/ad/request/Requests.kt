// Stand-in for the mediation host's ad requests, as the host hands them to an adapter.
package ir.tapsell.mediation.ad.request

sealed class AdapterRequest(val zoneId: String, val mediationRequestIds: List<String>) {
    class Banner(zoneId: String, mediationRequestIds: List<String>, val bannerSize: BannerSize) :
            AdapterRequest(zoneId, mediationRequestIds)

    class Interstitial(zoneId: String, mediationRequestIds: List<String>) :
            AdapterRequest(zoneId, mediationRequestIds)

    class RewardedVideo(zoneId: String, mediationRequestIds: List<String>) :
            AdapterRequest(zoneId, mediationRequestIds)
}

enum class BannerSize {
    BANNER_160_600, BANNER_320_50, BANNER_320_90, BANNER_320_100,
    BANNER_250_250, BANNER_300_250, BANNER_468_60, BANNER_728_90
}

/**
 * The host's side of a load: one result for each mediation request id.
 */
interface AdNetworkRequestListener {
    fun onSuccess(id: String, list: List<Any>)
    fun onFailure(id: String, message: String, list: List<Any>)
}
