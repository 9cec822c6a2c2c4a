/*
 * Maps ImageSize to and from a JSON object with integer width and height keys. fromJson accepts
 * the keys in any order, skips unknown ones, and requires both values to be present and non-null.
 * toJson writes width and then height through one shared int adapter.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ItemCategory_ImageSizeJsonAdapter(moshi: Moshi) :
        JsonAdapter<ItemCategory.ImageSize>() {
    /**
     * Index 0 is width and index 1 is height, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

    /**
     * One primitive int adapter serves both fields; the "width" label only goes to the lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            kotlin.collections.emptySet(), "width")

    /**
     * 44 is the starting capacity: 21 characters of prefix, 22 for "ItemCategory.ImageSize" and 1
     * for ")".
     */
    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ItemCategory.ImageSize").append(')') }

    public override fun fromJson(reader: JsonReader): ItemCategory.ImageSize {
        var width: Int? = null
        var height: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // {"width":null,"height":5} throws unexpectedNull here, before height is read.
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                }
                1 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here: {"width":10} fails on height, while
        // {"width":10,"height":20,"extra":1} gives ImageSize(10, 20).
        return ItemCategory.ImageSize(
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ItemCategory.ImageSize?) {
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
