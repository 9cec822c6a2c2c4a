/*
 * Converts a ThumbnailRatio to and from a JSON object with integer "width" and "height" keys,
 * using Moshi's streaming reader and writer. fromJson walks the object's keys and matches each one
 * against a fixed name table. It builds the value only after the object is closed and both fields
 * were seen. toJson writes both keys in a fixed order, and a single Int adapter taken from the
 * Moshi instance at construction serves both fields.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [ThumbnailRatio]
 */
class ThumbnailRatioJsonAdapter(moshi: Moshi) : JsonAdapter<ThumbnailRatio>() {

    /**
     * The order here sets the selectName index used by the when branches below: "width" is 0 and
     * "height" is 1, so reordering these names without changing the branches would swap the
     * fields.
     */
    private val options = JsonReader.Options.of("width", "height")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "width")

    override fun toString() = "GeneratedJsonAdapter(ThumbnailRatio)"

    override fun fromJson(reader: JsonReader): ThumbnailRatio {
        reader.beginObject()
        var width: Int? = null
        var height: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once instead of leaving the field unset,
                // and a repeated key overwrites the earlier value, so {"width":1,"width":2} yields
                // width 2.
                0 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                1 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming both the name and the value of an unknown pair such as "depth":
                    // {...} keeps the reader on the next key, so extra keys never fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required-key checks run only after endObject, so {"height": 9} is read in full and then
        // fails on width.
        val widthValue = width ?: throw Util.missingProperty("width", "width", reader)
        val heightValue = height ?: throw Util.missingProperty("height", "height", reader)
        return ThumbnailRatio(widthValue, heightValue)
    }

    override fun toJson(writer: JsonWriter, value: ThumbnailRatio?) {
        // Null is rejected here, so callers that may hold a null must go through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.endObject()
    }
}
