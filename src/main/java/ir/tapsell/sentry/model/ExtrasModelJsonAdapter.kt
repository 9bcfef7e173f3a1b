/*
 * Converts ExtrasModel to and from JSON with Moshi. It maps the keys "events count" and "uses
 * Proguard" to eventsCount and usesProguard. fromJson tracks the keys it finds in a bit mask and
 * falls back to the cached defaults constructor when a key is missing. toJson writes both keys.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtrasModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExtrasModel>() {
    /**
     * These JSON keys contain spaces and differ from the property names, so reading and writing
     * both depend on these exact strings.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("events count", "uses Proguard")
    /**
     * The boxed Integer type is requested, so the value stays nullable.
     */
    private val eventsCountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "eventsCount")
    private val usesProguardAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "usesProguard")
    @Volatile private var volatileConstructorRef: Constructor<ExtrasModel>? = null

    override fun fromJson(reader: JsonReader): ExtrasModel? {
        var eventsCount: Int? = null
        var usesProguard: Boolean? = null
        // A bit that stays set marks a property absent from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventsCount = eventsCountAdapter.fromJson(reader)
                    // Clears bit 0; usesProguard below clears bit 1.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    usesProguard = usesProguardAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        
        // Both keys present leaves 0xfffffffc. If only "events count" is present, the mask is
        // 0xfffffffe, so the defaults constructor supplies usesProguard.
        return if (mask0 == 0xfffffffc.toInt()) {
            ExtrasModel(eventsCount, usesProguard)
        } else {
            // Some properties are missing, so the defaults constructor fills them in
            val constructor: Constructor<ExtrasModel> = this.volatileConstructorRef
                ?: ExtrasModel::class.java.getDeclaredConstructor(Int::class.javaObjectType, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.volatileConstructorRef = it }
            // The constructor fills in defaults for the arguments whose mask bits are still set;
            // the null goes into the marker parameter.
            constructor.newInstance(eventsCount, usesProguard, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ExtrasModel?) {
        if (value == null) {
            // A null model is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Both keys are always written, even when their values are null.
        writer.name("events count")
        eventsCountAdapter.toJson(writer, value.eventsCount)
        writer.name("uses Proguard")
        usesProguardAdapter.toJson(writer, value.usesProguard)
        writer.endObject()
    }

    override fun toString(): String {
        // The 33 only sets the builder's starting size.
        return buildString(33) { append("GeneratedJsonAdapter(").append("ExtrasModel").append(')') }
    }
}
