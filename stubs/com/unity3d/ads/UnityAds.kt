// Stand-in for the Unity Ads SDK's full-screen ads (an ad service, not rebuilt): it keeps which
// placements are loaded and answers loads and shows at once, with no network and no ad shown.
package com.unity3d.ads

import android.app.Activity
import android.content.Context

object UnityAds {
    enum class UnityAdsInitializationError { INVALID_ARGUMENT }
    enum class UnityAdsLoadError { NOT_INITIALIZED, INVALID_ARGUMENT }
    enum class UnityAdsShowError { NOT_READY }
    enum class UnityAdsShowCompletionState { COMPLETED, SKIPPED }

    private var initialized = false

    // One entry a load that no show has used yet.
    private val loaded = mutableListOf<String>()

    fun initialize(context: Context, gameId: String, listener: IUnityAdsInitializationListener) {
        if (gameId.isBlank()) {
            listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "The game id is blank")
            return
        }
        initialized = true
        listener.onInitializationComplete()
    }

    /**
     * Why a load of the placement fails now, with its message, or null when it loads.
     */
    internal fun loadError(placementId: String): Pair<UnityAdsLoadError, String>? = when {
        !initialized -> UnityAdsLoadError.NOT_INITIALIZED to "Unity Ads is not initialized"
        placementId.isBlank() -> UnityAdsLoadError.INVALID_ARGUMENT to "The placement id is blank"
        else -> null
    }

    fun load(placementId: String, listener: IUnityAdsLoadListener) {
        val error = loadError(placementId)
        if (error != null) {
            listener.onUnityAdsFailedToLoad(placementId, error.first, error.second)
            return
        }
        loaded += placementId
        listener.onUnityAdsAdLoaded(placementId)
    }

    fun show(activity: Activity, placementId: String, options: UnityAdsShowOptions, listener: IUnityAdsShowListener) {
        if (!loaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement $placementId is not loaded")
            return
        }
        listener.onUnityAdsShowStart(placementId)
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
    }
}

class UnityAdsShowOptions

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String?)
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String)
    fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String?)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String?)
    fun onUnityAdsShowStart(placementId: String)
    fun onUnityAdsShowClick(placementId: String)
    fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState)
}
