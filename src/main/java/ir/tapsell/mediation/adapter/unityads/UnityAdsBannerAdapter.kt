/*
 * Loads, shows and tears down Unity banner views, keeping all per-ad state in maps keyed by
 * mediation request id. requestNewAd builds one BannerView per id with a BannerViewListener, which
 * puts the loaded view into banners and pushes clicks and impressions into the relays. showAd
 * needs that load first: it subscribes the caller's listener to the relays, records the container
 * and attaches the view. destroyBanner then drops the id's view, relays and container, with view
 * work wrapped in uiExecutor.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo
import com.jakewharton.rxrelay2.PublishRelay

internal class UnityAdsBannerAdapter : BannerAdapter() {
    /**
     * Written only by BannerViewListener on load; showAd throws for ids absent here.
     */
    val banners: MutableMap<String, BannerView> = mutableMapOf()
    /**
     * Filled by showAd so destroyBanner knows which container to empty.
     */
    val containers: MutableMap<String, BannerContainer> = mutableMapOf()
    /**
     * Both relay maps are reached through fetchOrCreate, by BannerViewListener, which emits, and
     * by showAd, which subscribes.
     */
    val clickSubjects: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()
    val impressionSubjects: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()

    /**
     * Throws at the DESTROY stage when no loaded banner exists for the id, and the container is
     * then left untouched. Otherwise the banner and its relays are dropped from the maps.
     */
    override fun destroyBanner(id: String) {
        (banners.remove(id)
                ?: throw AdNotFoundException(AdNetwork.Name.UnityAds, AdType.BANNER, id, ErrorStage.DESTROY))
                .run {
                    // The view is taken out of the map before destroy runs, so a second
                    // destroyBanner for the same id throws.
                    uiExecutor {
                        destroy()
                    }
                }
        clickSubjects.remove(id)
        impressionSubjects.remove(id)
        // Empties the whole container, removing the banner view showAd added along with any other
        // child.
        containers.remove(id)?.run {
            uiExecutor {
                removeAllViews()
            }
        }
    }

    override fun requestNewAd(
            request: AdapterRequest.Banner,
            activity: Activity?,
            listener: AdNetworkRequestListener
    ) {
        // Without an activity no view is built, and each request id fails with the same message.
        if (activity != null)
            // Every mediation request id gets its own BannerView and listener, so two ids mean two
            // separate loads whose callbacks report under their own id.
            request.mediationRequestIds.forEach { requestId ->
                uiExecutor {
                    BannerView(
                            activity,
                            request.zoneId,
                            when (request.bannerSize) {
                                BannerSize.BANNER_160_600 -> UnityBannerSize(160, 600)
                                BannerSize.BANNER_320_50 -> UnityBannerSize(320, 50)
                                BannerSize.BANNER_320_90 -> UnityBannerSize(320, 90)
                                BannerSize.BANNER_320_100 -> UnityBannerSize(320, 100)
                                BannerSize.BANNER_250_250 -> UnityBannerSize(250, 250)
                                BannerSize.BANNER_300_250 -> UnityBannerSize(300, 250)
                                BannerSize.BANNER_468_60 -> UnityBannerSize(468, 60)
                                BannerSize.BANNER_728_90 -> UnityBannerSize(728, 90)
                            }
                    ).apply {
                        // Set before load() so the load's callbacks reach this request's listener.
                        this.listener = BannerViewListener(
                                this@UnityAdsBannerAdapter,
                                requestId,
                                listener,
                                request
                        )
                        load()
                    }
                }
            }
        else request.mediationRequestIds.forEach {
            listener.onFailure(
                    it, "UnityAds requires an Activity instance to load banners.", listOf()
            )
        }
    }

    override fun showAd(
            id: String,
            container: BannerContainer,
            banner: AdOptions.Banner,
            activity: Activity,
            listener: AdapterAdStateListener.Banner
    ) {
        (banners[id] ?: throw AdNotFoundException(AdNetwork.Name.UnityAds, AdType.BANNER, id))
                .apply {
                    // Ties the relays that BannerViewListener emits into to the caller's click and
                    // impression callbacks for this id.
                    fetchOrCreate(clickSubjects, id).justDo {
                        listener.onAdClicked()
                    }
                    fetchOrCreate(impressionSubjects, id).justDo {
                        listener.onAdImpression()
                    }
                    containers[id] = container
                    uiExecutor {
                        // Keeps any existing layout width and height, defaulting to MATCH_PARENT
                        // by WRAP_CONTENT when the view has no params, and centres it in the
                        // FrameLayout.
                        layoutParams =
                                FrameLayout.LayoutParams(
                                        layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
                                        layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                                        Gravity.CENTER
                                )
                        container.addView(this)
                    }
                }
    }

}
