package ir.tapsell.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object MoshiUtils {
    /**
     * The adapter that moshi gives for the class and field name. The text is the call that asked
     * for it, the message of the not-null check.
     */
    fun <T> adapter(moshi: Moshi, type: Class<T>, name: String, text: String): JsonAdapter<T?> =
            checkNotNull(moshi.adapter<T?>(type, emptySet(), name)) { text }
}
