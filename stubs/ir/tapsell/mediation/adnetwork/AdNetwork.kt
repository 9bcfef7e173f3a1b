// Stand-in for the mediation host's ad network names and show options.
package ir.tapsell.mediation.adnetwork

object AdNetwork {
    enum class Name { UnityAds }
}

sealed class AdOptions {
    class Banner : AdOptions()
    class Interstitial : AdOptions()
    class RewardedVideo : AdOptions()
}
