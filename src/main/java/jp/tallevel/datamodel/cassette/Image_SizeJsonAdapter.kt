/*
 * Maps Image.Size to a JSON object with width and height integers. It uses the same read, collect,
 * then build pattern as the other cassette adapters: known keys fill nullable locals, unknown keys
 * are skipped, and both values must be present and non-null. toJson writes width before height.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Image_SizeJsonAdapter(moshi: Moshi) : JsonAdapter<Image.Size>() {
    /**
     * width maps to branch 0 and height to branch 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "width")

    override fun toString(): String = "GeneratedJsonAdapter(Image.Size)"

    override fun fromJson(reader: JsonReader): Image.Size {
        reader.beginObject()
        var _width: Int? = null
        var _height: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for width throws immediately instead of being treated as absent.
                    _width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                            "width", reader)
                }
                1 -> {
                    _height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                            "height", reader)
                }
            }
        }
        reader.endObject()
        // For example, {"width":320,"height":180,"dpi":2} gives Size(320, 180), while
        // {"width":320} fails here on the missing height.
        return Image.Size(
                width = _width ?: throw Util.missingProperty("width", "width", reader),
                height = _height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Image.Size?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
