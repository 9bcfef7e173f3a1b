// Stand-in for the mediation host's logger: a plain replacement that prints one line a trace.
package ir.tapsell.internal.log

object Tlog {
    fun trace(tag: String, message: String, vararg pairs: Pair<String, Any?>) {
        println("[$tag] $message ${pairs.joinToString { "${it.first}=${it.second}" }}")
    }
}
