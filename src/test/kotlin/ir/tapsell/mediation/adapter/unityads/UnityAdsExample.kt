/*
 * Runs on Robolectric with echoing listeners, so every host callback is printed as it arrives.
 * Each step is followed by settle, because results come through the main Looper or cpuExecutor.
 * Later steps use the registry that initialization stored on the listener. Nothing is asserted, so
 * the printed lines are the whole output.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Does the mediation host's part: starts the adapter, then loads and shows one ad of each type.
 * Run it with `mvn -q test -Dtest=UnityAdsExample`.
 */
@RunWith(RobolectricTestRunner::class)
class UnityAdsExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = BannerContainer(activity).also { activity.setContentView(it) }

        println("-- initialize")
        // The rewarded show takes an AdapterAdStateListener.RewardedVideo, so this listener has to
        // be a RewardedHostListener; the banner steps reuse it.
        val host = RewardedHostListener(echo = true)
        UnityAdsInitializer().initialize(activity, "example-game", host)
        settle()
        // onSuccess sets the registry, so it exists only after settle has run the initializer's
        // posted success.
        val registry = host.registry!!

        println("-- rewarded video")
        val rewarded = registry[AdType.REWARDED_VIDEO] as RewardedVideoAdapter
        rewarded.requestNewAd(AdapterRequest.RewardedVideo("rewarded-zone", listOf("r1")), activity, host)
        settle()
        rewarded.showAd("r1", AdOptions.RewardedVideo(), activity, host)
        settle()

        println("-- interstitial")
        val interstitial = registry[AdType.INTERSTITIAL] as InterstitialAdapter
        // A separate listener keeps the interstitial's recorded events apart from the rewarded
        // ones.
        val interstitialHost = HostListener(echo = true)
        interstitial.requestNewAd(AdapterRequest.Interstitial("interstitial-zone", listOf("i1")), activity, interstitialHost)
        settle()
        interstitial.showAd("i1", AdOptions.Interstitial(), activity, interstitialHost)
        settle()

        println("-- banner")
        val banner = registry[AdType.BANNER] as BannerAdapter
        banner.requestNewAd(AdapterRequest.Banner("banner-zone", listOf("b1"), BannerSize.BANNER_320_50), activity, host)
        settle()
        banner.showAd("b1", container, AdOptions.Banner(), activity, host)
        settle()
        banner.destroyBanner("b1")
        settle()
        // Destroy removes the banner, so this prints 0.
        println("banner container holds ${container.childCount} views after destroy")
    }
}
