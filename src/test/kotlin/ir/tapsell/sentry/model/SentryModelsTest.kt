/*
 * Round-trips the Sentry models through a plain Moshi instance, which finds their generated
 * adapters. The tests pin the written JSON names and the reading rules: absent names keep their
 * defaults and unknown names are skipped.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class SentryModelsTest {
    private val moshi = Moshi.Builder().build()

    /**
     * The reified T supplies the class for the adapter, and the result is null only if the JSON
     * read back is null.
     */
    private inline fun <reified T> roundTrip(model: T): T? =
            moshi.adapter(T::class.java).let { it.fromJson(it.toJson(model)) }

    @Test
    fun exceptionModelWithStacktraceReadsBackTheSame() {
        // lineno is 12.0 because Moshi reads JSON numbers inside untyped maps and lists as Double,
        // and an Int would not compare equal after the round trip.
        val frames = listOf(mapOf("function" to "onCreate", "lineno" to 12.0, "in_app" to true))
        val model = ExceptionModel("IllegalStateException", "boom", "ir.tapsell", StackTraceModel(frames))
        assertEquals(model, roundTrip(model))
    }

    @Test
    fun extrasModelReadsBackTheSame() {
        val model = ExtrasModel(eventsCount = 3, usesProguard = false)
        // The expected string fixes the written names, which differ from the property names.
        assertEquals("""{"events count":3,"uses Proguard":false}""", moshi.adapter(ExtrasModel::class.java).toJson(model))
        assertEquals(model, roundTrip(model))
    }

    @Test
    fun modulesModelReadsBackTheSame() {
        val model = ModulesModel("4.1.0")
        assertEquals("""{"Tapsell":"4.1.0"}""", moshi.adapter(ModulesModel::class.java).toJson(model))
        assertEquals(model, roundTrip(model))
    }

    @Test
    fun absentNamesTakeDefaultsAndUnknownNamesAreSkipped() {
        assertEquals(ExceptionModel(value = "boom", stacktrace = StackTraceModel()),
                moshi.adapter(ExceptionModel::class.java).fromJson("""{"value":"boom","extra":[1,{"a":2}],"stacktrace":{}}"""))
        assertEquals(ExtrasModel(usesProguard = true),
                moshi.adapter(ExtrasModel::class.java).fromJson("""{"uses Proguard":true,"other":1}"""))
        // Unity is not the name this model reads, so its field stays at the default.
        assertEquals(ModulesModel(), moshi.adapter(ModulesModel::class.java).fromJson("""{"Unity":"x"}"""))
    }
}
