/*
 * Loads and shows Unity interstitial ads for the mediation layer. Each mediation request id starts
 * its own Unity load on the UI executor. Every load listener is given this adapter's single
 * holder, and showAd later passes the ad id to that same holder.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import com.unity3d.ads.UnityAds
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class UnityInterstitialAdapter : InterstitialAdapter() {
    /**
     * Shared by all load listeners and by showAd, so the results of loads and the later show calls
     * meet in this one object.
     */
    val holder = FullscreenAdHolder(AdType.INTERSTITIAL)

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // One Unity load is started per mediation request id, all for the same zone; an empty id
        // list starts no load at all.
        request.mediationRequestIds.forEach { requestId ->
            request.zoneId.let { zoneId ->
                uiExecutor {
                    // The Unity load call is made inside uiExecutor, and each listener carries its
                    // own request id so its result is reported for that id.
                    UnityAds.load(zoneId, UnityAdsLoadListener(
                        holder,
                        requestId,
                        listener
                    ))
                }
            }
        }

    }

    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // The interstitial options are not used; only the id, activity and listener reach the
        // holder.
        holder.show(id, activity, listener)
    }

}
