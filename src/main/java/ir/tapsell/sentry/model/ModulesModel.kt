/*
 * One nullable version string, null by default, for Moshi's generated adapter.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModulesModel(val tapsellVersion: String? = null)
