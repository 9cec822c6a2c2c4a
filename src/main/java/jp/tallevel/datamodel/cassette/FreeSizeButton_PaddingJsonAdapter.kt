/*
 * Converts a FreeSizeButton.Padding to and from a JSON object with the integer keys left, top,
 * right and bottom. fromJson walks the object's names, collects matching values into nullable
 * locals, and builds the Padding only after the object is closed. toJson writes the four keys back
 * in that fixed order. Both directions share the one Int adapter obtained from Moshi at
 * construction.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FreeSizeButton_PaddingJsonAdapter(moshi: Moshi) : JsonAdapter<FreeSizeButton.Padding>() {
    /**
     * The position of each key here is the index selectName returns: left is 0, top 1, right 2 and
     * bottom 3, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("left",
            "top",
            "right",
            "bottom")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "left")

    override fun toString(): String = "GeneratedJsonAdapter(FreeSizeButton.Padding)"

    override fun fromJson(reader: JsonReader): FreeSizeButton.Padding {
        reader.beginObject()
        var _left: Int? = null
        var _top: Int? = null
        var _right: Int? = null
        var _bottom: Int? = null
        while (reader.hasNext()) {
            // An unknown name yields -1 without being consumed, so skipName must come before
            // skipValue to keep the reader aligned; an extra "color" key is dropped and parsing
            // continues.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so {"left":1,"left":3} gives
                    // left 3, while an explicit JSON null throws at once.
                    _left = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left", "left",
                            reader)
                }
                1 -> {
                    _top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top",
                            reader)
                }
                2 -> {
                    _right = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right",
                            "right", reader)
                }
                3 -> {
                    _bottom = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottom",
                            "bottom", reader)
                }
            }
        }
        reader.endObject()
        // Presence is checked only after the whole object is read, so an object lacking bottom
        // fails here with an error naming it, even if the other three keys are present.
        return FreeSizeButton.Padding(
                left = _left ?: throw Util.missingProperty("left", "left", reader),
                top = _top ?: throw Util.missingProperty("top", "top", reader),
                right = _right ?: throw Util.missingProperty("right", "right", reader),
                bottom = _bottom ?: throw Util.missingProperty("bottom", "bottom", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreeSizeButton.Padding?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("left")
        intAdapter.toJson(writer, value_.left)
        writer.name("top")
        intAdapter.toJson(writer, value_.top)
        writer.name("right")
        intAdapter.toJson(writer, value_.right)
        writer.name("bottom")
        intAdapter.toJson(writer, value_.bottom)
        writer.endObject()
    }
}
