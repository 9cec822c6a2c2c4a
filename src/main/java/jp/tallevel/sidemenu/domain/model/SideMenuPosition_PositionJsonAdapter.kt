/*
 * Reads and writes a Position as a JSON object with the integer fields offset and size, using one
 * Int adapter for both. Reading fails if either field is null or absent, and writing refuses a
 * null value.
 */
package jp.tallevel.sidemenu.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SideMenuPosition_PositionJsonAdapter(moshi: Moshi) :
    JsonAdapter<SideMenuPosition.Position>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "size")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "offset")

    override fun toString(): String = "GeneratedJsonAdapter(SideMenuPosition.Position)"

    override fun fromJson(reader: JsonReader): SideMenuPosition.Position {
        reader.beginObject()
        var offset: Int? = null
        var size: Int? = null
        while (reader.hasNext()) {
            // selectName returns the name's index in options, so 0 is offset and 1 is size. Any
            // other key gives -1, and its name and value are skipped so unknown fields are
            // ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "offset", "offset", reader
                )

                1 -> size =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
            }
        }
        reader.endObject()
        // Only after the loop is it known whether a field never appeared; for example,
        // {"offset":2} reaches here with size null and throws a missing-property error.
        return SideMenuPosition.Position(
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SideMenuPosition.Position?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
