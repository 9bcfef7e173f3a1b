/*
 * Checks that every initialize call ends in onSuccess with a registry holding the component's own
 * adapter instances. It also checks that a blank game id reaches onFailure as the stub's error
 * name and message.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Application
import ir.tapsell.mediation.ad.AdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnityAdsInitializerTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun initializeHandsTheFactoryAdaptersToTheListenerEachTime() {
        val initializer = UnityAdsInitializer()
        val first = HostListener()
        val second = HostListener()
        initializer.initialize(context, "game", first)
        initializer.initialize(context, "game", second)
        // One settle covers both calls, because cpuExecutor runs its blocks in order on one
        // thread.
        settle()

        val registry = first.registry!!
        assertSame(initializer.component.getRewardedVideoAdapter(), registry[AdType.REWARDED_VIDEO])
        assertSame(initializer.component.getInterstitialAdapter(), registry[AdType.INTERSTITIAL])
        assertSame(initializer.component.getBannerAdapter(), registry[AdType.BANNER])
        // Both registries hold the same instances, so repeating initialize builds no new adapters.
        for (type in AdType.values()) assertSame(registry[type], second.registry!![type])
    }

    @Test
    fun blankGameIdReachesOnFailure() {
        val listener = HostListener()
        // A single space counts as blank for the stub.
        UnityAdsInitializer().initialize(context, " ", listener)
        settle()
        assertEquals(listOf("onFailure INVALID_ARGUMENT: The game id is blank"), listener.events)
    }
}
