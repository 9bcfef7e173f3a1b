/*
 * Reads and writes StackTraceModel as a JSON object with the one name frames, whose value goes
 * through Moshi's adapter for untyped lists. While reading, a bit mask records whether frames
 * appeared. If it did, the primary constructor is called. If not, a reflected defaults
 * constructor, looked up once and then cached, supplies the default.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StackTraceModelJsonAdapter(moshi: Moshi) : JsonAdapter<StackTraceModel>() {
    /**
     * selectName returns 0 for frames and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("frames")
    /**
     * A raw List gets Moshi's list adapter of plain JSON values.
     */
    private val framesAdapter: JsonAdapter<List<*>?> = moshi.adapter(List::class.java, emptySet(), "frames")
    /**
     * Two threads may both look the constructor up; whichever stores last is kept.
     */
    @Volatile private var volatileConstructorRef: Constructor<StackTraceModel>? = null

    override fun fromJson(reader: JsonReader): StackTraceModel {
        var frames: List<*>? = null
        // A bit that stays set marks a property absent from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    frames = framesAdapter.fromJson(reader)
                    // Clearing bit 0 marks frames as seen, so -1 becomes 0xfffffffe, which is -2
                    // as an Int.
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
        // Example: {"frames":[]} leaves mask0 at -2 and returns here, while {} keeps -1 and falls
        // through.
        if (mask0 == 0xfffffffe.toInt()) {
            return StackTraceModel(frames)
        }
        // The property is missing, so the defaults constructor fills it in
        val constructor: Constructor<StackTraceModel> = this.volatileConstructorRef
            ?: StackTraceModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.volatileConstructorRef = it }
        // Bit 0 still being set tells the synthetic constructor to give frames its default of
        // null; the trailing null fills the marker parameter.
        return constructor.newInstance(frames, mask0, null)
    }

    /**
     * A null model throws here rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: StackTraceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("frames")
        framesAdapter.toJson(writer, value.frames)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StackTraceModel)"
}
