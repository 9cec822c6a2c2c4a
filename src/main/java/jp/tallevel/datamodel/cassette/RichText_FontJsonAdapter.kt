/*
 * Converts RichText.Font to and from a JSON object with "size" and "weight" keys, passing each
 * value to an adapter obtained from the Moshi instance. fromJson gathers both fields while
 * skipping unknown keys. It builds the Font only after the object is closed, so both keys are
 * required and neither may be null. toJson writes both keys in a fixed order.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RichText_FontJsonAdapter(moshi: Moshi) : JsonAdapter<RichText.Font>() {
    /**
     * selectName returns the index in this list: 0 for "size", 1 for "weight", and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("size", "weight")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "size")

    private val weightAdapter: JsonAdapter<RichText.Font.Weight> =
            moshi.adapter<RichText.Font.Weight>(RichText.Font.Weight::class.java, emptySet(),
            "weight")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RichText.Font").append(')')
    }

    override fun fromJson(reader: JsonReader): RichText.Font {
        // These locals stay null until their key is seen. A repeated key overwrites the earlier
        // value.
        var size: Int? = null
        var weight: RichText.Font.Weight? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for size fails here. An absent key fails only after the
                // loop.
                0 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
                        reader)
                1 -> weight = weightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight",
                        "weight", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value are consumed, so extra fields are
                    // ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"size": 12} arrives here with weight still null and throws a missing-property
        // error naming "weight".
        return RichText.Font(
                size = size ?: throw Util.missingProperty("size", "size", reader),
                weight = weight ?: throw Util.missingProperty("weight", "weight", reader)
        )
    }

    /**
     * A null Font is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RichText.Font?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.name("weight")
        weightAdapter.toJson(writer, value_.weight)
        writer.endObject()
    }
}
