/*
 * Robolectric tests of the banner adapter. Loading keeps a BannerView per request id, showing puts
 * it into a BannerContainer that is the activity's content view, and destroying takes it out and
 * forgets the id. Impressions come from the stub view being attached to the window and clicks from
 * performClick. Each is relayed to the host listener once settle has drained the main Looper and
 * cpuExecutor. The failure cases are a null activity, a blank zone and ids that were never loaded.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.unity3d.services.banners.BannerView
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityAdsBannerAdapterTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * As the content view of a set-up activity, the container is attached to a window, so a banner
     * added to it fires onBannerShown.
     */
    private val container = BannerContainer(activity).also { activity.setContentView(it) }
    private val adapter = initializedRegistry(activity)[AdType.BANNER] as BannerAdapter

    @Test
    fun bannerLoadsShowsWithImpressionAndClickThenIsDestroyed() {
        val host = HostListener()
        adapter.requestNewAd(AdapterRequest.Banner("banner-zone", listOf("b1", "b2"), BannerSize.BANNER_320_50), activity, host)
        settle()
        val banner = (adapter as UnityAdsBannerAdapter).banners.getValue("b1")
        // BANNER_320_50 becomes a UnityBannerSize of 320 by 50.
        assertEquals(320 to 50, banner.size.width to banner.size.height)

        adapter.showAd("b1", container, AdOptions.Banner(), activity, host)
        settle()
        // The container holds exactly the loaded banner view and nothing else.
        assertEquals(listOf(banner), (0 until container.childCount).map { container.getChildAt(it) })
        assertEquals(Gravity.CENTER, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
        banner.performClick()
        settle()
        // The impression comes from attaching and the click from performClick; b2 was loaded but
        // never shown, so it adds only its load result.
        assertEquals(listOf("onSuccess b1", "onSuccess b2", "onAdImpression", "onAdClicked"), host.events)

        adapter.destroyBanner("b1")
        settle()
        assertEquals(0, container.childCount)
        // After destroy the id is gone, so showing it again throws.
        assertThrows(AdNotFoundException::class.java) { adapter.showAd("b1", container, AdOptions.Banner(), activity, host) }
    }

    @Test
    fun nullActivityBlankZoneAndUnknownIdsFail() {
        val host = HostListener()
        // Without an Activity the id gets a failure message instead of a banner.
        adapter.requestNewAd(AdapterRequest.Banner("banner-zone", listOf("b3"), BannerSize.BANNER_728_90), null, host)
        adapter.requestNewAd(AdapterRequest.Banner("", listOf("b4"), BannerSize.BANNER_728_90), activity, host)
        settle()
        assertEquals(listOf(
                "onFailure b3 UnityAds requires an Activity instance to load banners.",
                "onFailure b4 INVALID_ARGUMENT: The placement id is blank"
        ), host.events)

        assertThrows(AdNotFoundException::class.java) { adapter.showAd("never", container, AdOptions.Banner(), activity, host) }
        // This unrelated child lets the last check show that a failed destroy leaves the container
        // as it was.
        container.addView(View(activity))
        val error = assertThrows(AdNotFoundException::class.java) { adapter.destroyBanner("never") }
        // The exception carries the DESTROY stage, and its message appends that stage too.
        assertEquals(ErrorStage.DESTROY, error.stage)
        settle()
        assertEquals(1, container.childCount)
    }
}
