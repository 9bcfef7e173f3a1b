// Stand-in for the mediation host's dependency provider type: get() hands out the provided instance.
package ir.tapsell.utils.common.di

interface Provider<T> {
    fun get(): T
}
