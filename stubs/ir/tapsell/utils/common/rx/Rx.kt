// Stand-in for the mediation host's Rx helpers.
package ir.tapsell.utils.common.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes the block to every item.
 */
fun <T> Observable<T>.justDo(block: (T) -> Unit): Disposable = subscribe { block(it) }
