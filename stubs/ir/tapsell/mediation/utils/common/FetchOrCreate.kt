// Stand-in for the mediation host's relay lookup.
package ir.tapsell.mediation.utils.common

import com.jakewharton.rxrelay2.PublishRelay

/**
 * The id's relay, created on the first call for that id.
 */
fun <T> fetchOrCreate(map: MutableMap<String, PublishRelay<T>>, id: String): PublishRelay<T> =
        synchronized(map) { map.getOrPut(id) { PublishRelay.create() } }
