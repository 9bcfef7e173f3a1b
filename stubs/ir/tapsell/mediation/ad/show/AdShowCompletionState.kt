// Stand-in for the mediation host's show results.
package ir.tapsell.mediation.ad.show

enum class AdShowCompletionState { COMPLETED, SKIPPED }
