/*
 * Receives Unity load results for one fullscreen request id, each handled inside cpuExecutor. A
 * successful load records the placement in the holder, where FullscreenAdHolder.show later finds
 * it, then reports success.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class UnityAdsLoadListener(
        private val holder: FullscreenAdHolder,
        private val requestId: String,
        private val listener: AdNetworkRequestListener
) : IUnityAdsLoadListener {

    override fun onUnityAdsAdLoaded(placementId: String) {
        cpuExecutor {
            holder.placementIds[requestId] = placementId
            listener.onSuccess(requestId, listOf())
        }
    }

    override fun onUnityAdsFailedToLoad(
            placementId: String,
            error: UnityAds.UnityAdsLoadError,
            message: String?
    ) {
        cpuExecutor {
            // The reason is the error enum name and the message; a null message prints as the text
            // null.
            listener.onFailure(
                    requestId,
                    "${error.name}: $message",
                    listOf()
            )
        }
    }

}
