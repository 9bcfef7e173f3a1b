/*
 * Nullable event count and Proguard flag, both defaulting to null, for Moshi.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtrasModel(val eventsCount: Int? = null, val usesProguard: Boolean? = null)
