/*
 * Turns Unity show callbacks into mediation ad state events and moves each event onto the CPU
 * executor. A click is reported as a click, a start as an impression, a completion as a close and
 * a failure as a failure. When a show completes and the listener is a rewarded video listener, the
 * reward is granted as well.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class UnityShowListener(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val holder: FullscreenAdHolder
) : IUnityAdsShowListener {

    override fun onUnityAdsShowClick(placementId: String) {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    override fun onUnityAdsShowComplete(
        placementId: String,
        state: UnityAds.UnityAdsShowCompletionState
    ) {
        cpuExecutor {
            // Unity's two completion states map one to one; because the when has no else, a new
            // Unity state would stop this from compiling.
            listener.onAdClosed(
                when (state) {
                    UnityAds.UnityAdsShowCompletionState.COMPLETED -> AdShowCompletionState.COMPLETED
                    UnityAds.UnityAdsShowCompletionState.SKIPPED -> AdShowCompletionState.SKIPPED
                }
            )

            // The reward comes after onAdClosed, and only for a completed show; a skipped show
            // gives none.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                if (listener is AdapterAdStateListener.RewardedVideo) {
                    listener.onRewarded()
                }
            }
        }
    }

    override fun onUnityAdsShowFailure(
        placementId: String,
        error: UnityAds.UnityAdsShowError,
        message: String?
    ) {
        cpuExecutor {
            // The error name and message are joined, for example NOT_READY with message m gives
            // "NOT_READY: m"; a null message is written as the text null.
            listener.onAdFailed("${error.name}: $message")
        }
    }

    override fun onUnityAdsShowStart(placementId: String) {
        cpuExecutor {
            listener.onAdImpression()
        }
    }
}
