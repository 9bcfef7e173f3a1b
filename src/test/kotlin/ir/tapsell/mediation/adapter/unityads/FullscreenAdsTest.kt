/*
 * Robolectric tests of the rewarded video and interstitial adapters from the registry the
 * initializer hands out, run against the Unity Ads stub. Each load or show is followed by settle,
 * so that callbacks posted to the main Looper or cpuExecutor reach the recording host listener
 * before its events are compared. The stub answers loads and shows at once, so every show that
 * reaches it completes.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import com.unity3d.ads.UnityAds
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FullscreenAdsTest {
    /**
     * setup() takes the activity through creation and resume, so it can be handed to loads and
     * shows.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val registry = initializedRegistry(activity)
    private val rewarded = registry[AdType.REWARDED_VIDEO] as RewardedVideoAdapter
    private val interstitial = registry[AdType.INTERSTITIAL] as InterstitialAdapter

    @Test
    fun rewardedVideoLoadsEachIdAndShowsWithAReward() {
        val host = RewardedHostListener()
        rewarded.requestNewAd(AdapterRequest.RewardedVideo("video-zone", listOf("r1", "r2")), activity, host)
        settle()
        // The holder maps both request ids to the one zone they were loaded for.
        assertEquals(mapOf("r1" to "video-zone", "r2" to "video-zone"), (rewarded as UnityRewardedVideoAdapter).holder.placementIds)

        rewarded.showAd("r1", null, activity, host)
        settle()
        // After the two load results come only the show's events, and a completed rewarded show
        // ends with onRewarded after onAdClosed.
        assertEquals(listOf("onSuccess r1", "onSuccess r2", "onAdImpression", "onAdClosed COMPLETED", "onRewarded"), host.events)
    }

    @Test
    fun interstitialLoadsEachIdAndShowsWithoutAReward() {
        val host = HostListener()
        interstitial.requestNewAd(AdapterRequest.Interstitial("wall-zone", listOf("i1", "i2")), activity, host)
        settle()
        interstitial.showAd("i2", null, activity, host)
        settle()
        assertEquals(listOf("onSuccess i1", "onSuccess i2", "onAdImpression", "onAdClosed COMPLETED"), host.events)
    }

    @Test
    fun showListenerRelaysClickSkipAndFailure() {
        val host = RewardedHostListener()
        // The show listener is built by hand so that it can be fed clicks and skips, which the
        // stub's show never sends.
        val show = UnityShowListener(host, FullscreenAdHolder(AdType.REWARDED_VIDEO))
        show.onUnityAdsShowClick("video-zone")
        show.onUnityAdsShowComplete("video-zone", UnityAds.UnityAdsShowCompletionState.SKIPPED)
        // A null SDK message shows up as the text null after the error name.
        show.onUnityAdsShowFailure("video-zone", UnityAds.UnityAdsShowError.NOT_READY, null)
        settle()
        assertEquals(listOf("onAdClicked", "onAdClosed SKIPPED", "onAdFailed NOT_READY: null"), host.events)
    }

    @Test
    fun unknownIdAndBlankZoneFail() {
        val host = HostListener()
        // Showing an id that was never loaded throws at once, and the listener records nothing.
        val error = assertThrows(AdNotFoundException::class.java) { interstitial.showAd("never", null, activity, host) }
        assertEquals(AdType.INTERSTITIAL, error.adType)

        // A zone of one space counts as blank, and the failure arrives for the one id as the error
        // name and message.
        interstitial.requestNewAd(AdapterRequest.Interstitial(" ", listOf("i3")), activity, host)
        settle()
        assertEquals(listOf("onFailure i3 INVALID_ARGUMENT: The placement id is blank"), host.events)
    }
}
