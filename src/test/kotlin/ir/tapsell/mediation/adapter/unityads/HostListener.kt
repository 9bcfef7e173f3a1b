package ir.tapsell.mediation.adapter.unityads

import android.content.Context
import android.os.Looper
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The host's side of the callbacks, for the tests and the example: each callback is recorded as
 * one line, and printed when echo is set.
 */
open class HostListener(private val echo: Boolean = false) : AdNetworkRequestListener,
        AdNetworkInitializationListener, AdapterAdStateListener.Interstitial, AdapterAdStateListener.Banner {
    val events: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    var registry: AdapterRegistry? = null

    protected fun record(event: String) {
        events += event
        if (echo) println("host <- $event")
    }

    override fun onSuccess(id: String, list: List<Any>) = record("onSuccess $id")
    override fun onFailure(id: String, message: String, list: List<Any>) = record("onFailure $id $message")
    override fun onSuccess(registry: AdapterRegistry) {
        this.registry = registry
        record("onSuccess $registry")
    }
    override fun onFailure(message: String) = record("onFailure $message")
    override fun onAdImpression() = record("onAdImpression")
    override fun onAdClicked() = record("onAdClicked")
    override fun onAdClosed(completionState: AdShowCompletionState) = record("onAdClosed $completionState")
    override fun onAdFailed(message: String) = record("onAdFailed $message")
}

class RewardedHostListener(echo: Boolean = false) : HostListener(echo), AdapterAdStateListener.RewardedVideo {
    override fun onRewarded() = record("onRewarded")
}

/**
 * Runs what was posted to the main Looper, then waits until cpuExecutor has run all that it was
 * given before.
 */
fun settle() {
    shadowOf(Looper.getMainLooper()).idle()
    val done = CountDownLatch(1)
    cpuExecutor { done.countDown() }
    check(done.await(5, TimeUnit.SECONDS))
}

/**
 * The registry that UnityAdsInitializer hands the host.
 */
fun initializedRegistry(context: Context): AdapterRegistry {
    val host = HostListener()
    UnityAdsInitializer().initialize(context, "game", host)
    settle()
    return host.registry!!
}
