/*
 * Converts ExceptionModel to and from JSON with Moshi. fromJson reads the four known keys and
 * skips all others. It records in a bit mask which keys were present. When every key was present
 * it calls the normal constructor; otherwise it calls the defaults constructor through reflection
 * and caches that constructor in a volatile field. toJson always writes all four keys.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExceptionModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExceptionModel>() {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches test, so the order must match the branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "module", "stacktrace")
    /**
     * One String adapter is used for type, value and module alike.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")
    private val stackTraceModelAdapter: JsonAdapter<StackTraceModel?> = moshi.adapter(StackTraceModel::class.java, emptySet(), "stacktrace")
    /**
     * Filled on the first read that lacks a key; if two threads race, the worst case is that the
     * lookup is done twice.
     */
    @Volatile private var volatileConstructorRef: Constructor<ExceptionModel>? = null

    override fun fromJson(reader: JsonReader): ExceptionModel? {
        var type: String? = null
        var value: String? = null
        var module: String? = null
        var stacktrace: StackTraceModel? = null
        // A bit that stays set marks a property absent from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // Each key clears its own bit: type clears bit 0, value bit 1, module bit 2
                    // and stacktrace bit 3. A key whose value is JSON null still clears its bit.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    value = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    module = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    stacktrace = stackTraceModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all four keys were seen, only the low four bits are cleared. For example, JSON with
        // only type and value clears bits 0 and 1, which gives 0xfffffffc, so the else branch
        // runs.
        return if (mask0 == 0xfffffff0.toInt()) {
            ExceptionModel(
                type = type,
                value = value,
                module = module, 
                stacktrace = stacktrace
            )
        } else {
            // Some properties are missing, so the defaults constructor fills them in
            val constructor: Constructor<ExceptionModel> = this.volatileConstructorRef
                ?: ExceptionModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, StackTraceModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.volatileConstructorRef = it }
            // The mask tells the defaults constructor which arguments to replace with their
            // declared defaults, and the trailing null fills the marker parameter.
            constructor.newInstance(type, value, module, stacktrace, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ExceptionModel?) {
        if (value == null) {
            // A null model is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, even when it is null, in the same order as the option names.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("module")
        stringAdapter.toJson(writer, value.module)
        writer.name("stacktrace")
        stackTraceModelAdapter.toJson(writer, value.stacktrace)
        writer.endObject()
    }

    override fun toString(): String {
        // The 36 only sets the builder's starting size; the result is
        // GeneratedJsonAdapter(ExceptionModel).
        return buildString(36) { append("GeneratedJsonAdapter(").append("ExceptionModel").append(')') }
    }
}
