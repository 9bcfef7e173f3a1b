// Stand-in for the mediation host's ad types.
package ir.tapsell.mediation.ad

enum class AdType { BANNER, INTERSTITIAL, REWARDED_VIDEO }
