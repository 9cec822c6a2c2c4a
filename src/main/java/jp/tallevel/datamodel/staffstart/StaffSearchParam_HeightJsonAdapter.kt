/*
 * Converts StaffSearchParam.Height to and from a JSON object with the keys "title", "min_height"
 * and "max_height". fromJson accepts the keys in any order and skips unknown ones. It rejects an
 * explicit JSON null as soon as it is read, and it reports a missing key only after the whole
 * object has been consumed. toJson always writes all three keys in a fixed order.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaffSearchParam_HeightJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StaffSearchParam.Height>() {
    /**
     * selectName returns the position of a key in this list (0 title, 1 min_height, 2 max_height),
     * so reordering it means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "min_height",
            "max_height")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * One Int adapter serves both min_height and max_height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "minHeight")

    override fun toString(): String {
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("StaffSearchParam.Height").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): StaffSearchParam.Height {
        reader.beginObject()
        // A local that is still null after the loop means its key never appeared, which the
        // constructor call below turns into a missing-property error.
        var title: String? = null
        var minHeight: Int? = null
        var maxHeight: Int? = null
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // A key that is present with a JSON null value fails here with unexpectedNull,
                    // not later with missingProperty.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    minHeight = intAdapter.fromJson(reader)
                    if (minHeight == null) {
                        throw Util.unexpectedNull("minHeight", "min_height", reader)
                    }
                }
                2 -> {
                    maxHeight = intAdapter.fromJson(reader)
                    if (maxHeight == null) {
                        throw Util.unexpectedNull("maxHeight", "max_height", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"title":"x","min_height":150} reaches this point with maxHeight null, so
        // it throws missingProperty for max_height.
        val result = StaffSearchParam.Height(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                minHeight = minHeight ?: throw Util.missingProperty("minHeight", "min_height", reader),
                maxHeight = maxHeight ?: throw Util.missingProperty("maxHeight", "max_height", reader)
                )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: StaffSearchParam.Height?) {
        if (value_ == null) {
            // Nullable values must go through nullSafe(), which handles null before this adapter
            // is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("min_height")
        intAdapter.toJson(writer, value_.minHeight)
        writer.name("max_height")
        intAdapter.toJson(writer, value_.maxHeight)
        writer.endObject()
    }
}
