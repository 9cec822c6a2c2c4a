/*
 * Converts StaffStartPageEmptySetting to and from a JSON object with the keys heading, message and
 * buttonMessage. Reading accepts the keys in any order, leaves a missing key as null and skips
 * keys it does not know. Writing emits the three keys in a fixed order, and the writer's own null
 * setting decides whether null values are kept.
 */
package jp.tallevel.staffstart.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StaffStartPageEmptySettingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StaffStartPageEmptySetting>() {

    /**
     * selectName returns the position in this list, so 0 is heading, 1 is message and 2 is
     * buttonMessage; reordering it breaks the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("heading", "message", "buttonMessage")

    /**
     * One nullable String adapter serves all three fields, even though its lookup is labelled
     * "heading".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "heading"
    )

    override fun toString(): String = "GeneratedJsonAdapter(StaffStartPageEmptySetting)"

    override fun fromJson(reader: JsonReader): StaffStartPageEmptySetting {
        var head: String? = null
        var message: String? = null
        var buttonMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> head = nullableStringAdapter.fromJson(reader)

                1 -> message = nullableStringAdapter.fromJson(reader)

                2 -> buttonMessage = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // selectName gives -1 for an unknown key, and both the name and its value must
                    // be consumed before the loop can read the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the JSON reaches the constructor as null.
        return StaffStartPageEmptySetting(head, message, buttonMessage)
    }

    override fun toJson(writer: JsonWriter, value_: StaffStartPageEmptySetting?) {
        if (value_ == null) {
            // Null is rejected here, so callers that need null support must use the nullSafe()
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("heading")
        nullableStringAdapter.toJson(writer, value_.heading)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)

        writer.name("buttonMessage")
        nullableStringAdapter.toJson(writer, value_.buttonMessage)
        writer.endObject()
    }
}
