// Stand-in for the mediation host's executors: a plain replacement that lets the adapter run.
package ir.tapsell.internal

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val cpu = Executors.newSingleThreadExecutor { Thread(it, "tapsell-cpu").apply { isDaemon = true } }

/**
 * Runs blocks in the order given, on one background thread.
 */
fun cpuExecutor(block: () -> Unit) {
    cpu.execute(block)
}

/**
 * Posts the block to the main Looper.
 */
fun uiExecutor(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
