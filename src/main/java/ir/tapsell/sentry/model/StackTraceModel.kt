package ir.tapsell.sentry.model

import com.squareup.moshi.JsonClass

/**
 * A stack trace's frames, each as Moshi reads plain JSON.
 */
@JsonClass(generateAdapter = true)
data class StackTraceModel(val frames: List<*>? = null)
