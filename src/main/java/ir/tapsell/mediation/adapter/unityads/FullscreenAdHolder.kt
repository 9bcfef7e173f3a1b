/*
 * Holds, for one fullscreen ad type, the Unity placement that each loaded request id resolves to,
 * and plays it on demand. UnityAdsLoadListener fills placementIds when a load succeeds. show then
 * looks the id up and starts Unity playback with a UnityShowListener, which is handed this holder.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class FullscreenAdHolder(val adType: AdType) {

    val placementIds: MutableMap<String, String> = mutableMapOf()

    /**
     * An id with no stored placement throws AdNotFoundException for this holder's ad type; show
     * itself does not remove the entry.
     */
    fun show(
            id: String,
            activity: Activity,
            listener: AdapterAdStateListener.ClosableAdStateListener
    ) {
        (placementIds[id]
                ?: throw AdNotFoundException(AdNetwork.Name.UnityAds, adType, id))
                .run {
                    uiExecutor {
                        UnityAds.show(
                                activity,
                                this,
                                UnityAdsShowOptions(),
                                UnityShowListener(
                                        listener,
                                        this@FullscreenAdHolder
                                )
                        )
                    }
                }
    }

}
