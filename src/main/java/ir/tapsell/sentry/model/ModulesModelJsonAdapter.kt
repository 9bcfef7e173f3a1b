/*
 * Converts ModulesModel to and from JSON with Moshi through a single key, "Tapsell", which holds
 * tapsellVersion. When the key is missing, fromJson uses the cached defaults constructor so the
 * property's default applies.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModulesModelJsonAdapter(moshi: Moshi) : JsonAdapter<ModulesModel>() {
    /**
     * The JSON key "Tapsell" is read into and written from the tapsellVersion property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Tapsell")
    private val tapsellVersionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tapsellVersion")
    @Volatile private var volatileConstructorRef: Constructor<ModulesModel>? = null

    /**
     * Unlike the other adapters here, the declared return type is not nullable.
     */
    override fun fromJson(reader: JsonReader): ModulesModel {
        var tapsellVersion: String? = null
        // A bit that stays set marks a property absent from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tapsellVersion = tapsellVersionAdapter.fromJson(reader)
                    // Clearing bit 0 records that the key was present, even when its value is JSON
                    // null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        
        // When the key is present, the mask is 0xfffffffe and the normal constructor is used. When
        // it is absent, the mask stays -1 and the defaults constructor runs.
        if (mask0 == 0xfffffffe.toInt()) {
            return ModulesModel(tapsellVersion)
        }
        // The property is missing, so the defaults constructor fills it in
        val constructor: Constructor<ModulesModel> = this.volatileConstructorRef
            ?: ModulesModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.volatileConstructorRef = it }
        // Passing a mask of -1 sets the only parameter's bit, so tapsellVersion takes its declared
        // default.
        return constructor.newInstance(tapsellVersion, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ModulesModel?) {
        if (value == null) {
            // A null model is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Tapsell")
        tapsellVersionAdapter.toJson(writer, value.tapsellVersion)
        writer.endObject()
    }

    override fun toString(): String {
        // The 34 only sets the builder's starting size.
        return buildString(34) { append("GeneratedJsonAdapter(").append("ModulesModel").append(')') }
    }
}
