/*
 * Converts CoordinatesSearchParam.Height to and from a JSON object with title, min_height and
 * max_height, all three required. fromJson rejects an explicit null with unexpectedNull and an
 * absent key with missingProperty. toJson writes the same three keys in the same order.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinatesSearchParam_HeightJsonAdapter(moshi: Moshi) :
    JsonAdapter<CoordinatesSearchParam.Height>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "min_height", "max_height")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "title")

    /**
     * One Int adapter serves both min_height and max_height.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet<Annotation>(), "minHeight")

    override fun fromJson(reader: JsonReader): CoordinatesSearchParam.Height {
        var title: String? = null
        var minHeight: Int? = null
        var maxHeight: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                // The error names both the property minHeight and the JSON key min_height, so the
                // message shows both spellings.
                1 -> minHeight = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("minHeight", "min_height", reader)
                2 -> maxHeight = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maxHeight", "max_height", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with title "S" and min_height 150 parses both keys, then fails here
        // because max_height was never set.
        return CoordinatesSearchParam.Height(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            minHeight = minHeight ?: throw Util.missingProperty("minHeight", "min_height", reader),
            maxHeight = maxHeight ?: throw Util.missingProperty("maxHeight", "max_height", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: CoordinatesSearchParam.Height?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("min_height")
        intAdapter.toJson(writer, value.minHeight)
        writer.name("max_height")
        intAdapter.toJson(writer, value.maxHeight)
        writer.endObject()
    }

    override fun toString(): String {
        // 51 is 21 characters for the prefix with its parenthesis, plus 29 for
        // CoordinatesSearchParam.Height, plus 1 for the closing parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("CoordinatesSearchParam.Height").append(')')
        }
    }
}
