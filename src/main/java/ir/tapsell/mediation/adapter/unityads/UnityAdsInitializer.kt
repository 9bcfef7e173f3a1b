package ir.tapsell.mediation.adapter.unityads

import android.content.Context
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

/**
 * The class the mediation host calls to start this network. Once Unity Ads reports
 * initialization, UnityAdsInitializerSuccess hands the listener the adapters on cpuExecutor.
 */
class UnityAdsInitializer {
    val adNetwork = AdNetwork.Name.UnityAds
    internal val component = UnityAdsComponentFactory()

    fun initialize(context: Context, gameId: String, listener: AdNetworkInitializationListener) {
        UnityAds.initialize(context, gameId, object : IUnityAdsInitializationListener {
            override fun onInitializationComplete() {
                cpuExecutor(UnityAdsInitializerSuccess(listener, this@UnityAdsInitializer))
            }

            // The failure is reported as the error name and the SDK text, as load failures are.
            override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String?) {
                cpuExecutor {
                    listener.onFailure("${error.name}: $message")
                }
            }
        })
    }
}
