/*
 * An exception's type, value, module and stack trace, each nullable with a null default.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExceptionModel(
        val type: String? = null,
        val value: String? = null,
        val module: String? = null,
        val stacktrace: StackTraceModel? = null
)
