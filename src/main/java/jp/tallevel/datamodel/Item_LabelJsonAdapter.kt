/*
 * Converts Item.Label to and from a JSON object whose four keys, id, name, text_color_style and
 * background_color, are all required. The colour style is delegated to whatever adapter Moshi
 * supplies for TextColorStyle. background_color is read as a plain String through the same adapter
 * as name. Values are gathered in locals, and the Label is built only after the closing brace.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Item_LabelJsonAdapter(moshi: Moshi) : JsonAdapter<Item.Label>() {

    /**
     * The position of each name is its branch number in the when of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "text_color_style",
        "background_color"
    )
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val textColorStyleAdapter: JsonAdapter<TextColorStyle> =
        moshi.adapter(TextColorStyle::class.java, emptySet(), "textColorStyle")

    override fun toString(): String = "GeneratedJsonAdapter(Item.Label)"
    override fun fromJson(reader: JsonReader): Item.Label {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        var textColorStyle: TextColorStyle? = null
        var backgroundColor: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                // No field here is optional: a JSON null for any key throws unexpectedNull with
                // both the Kotlin and JSON names. For example, "text_color_style": null reports
                // textColorStyle.
                2 -> textColorStyle = textColorStyleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("textColorStyle", "text_color_style", reader)
                3 -> backgroundColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("backgroundColor", "background_color", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName must run before
                    // skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared is reported here through missingProperty. Arguments are
        // checked in the order written, so an object holding only id and name fails on
        // textColorStyle.
        return Item.Label(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            textColorStyle = textColorStyle ?: throw Util.missingProperty("textColorStyle",
                "text_color_style", reader),
            backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
                "background_color", reader)
        )
    }

    /**
     * A null label is rejected; wrap this adapter with nullSafe() to allow one.
     */
    override fun toJson(writer: JsonWriter, value: Item.Label?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("text_color_style")
        textColorStyleAdapter.toJson(writer, value.textColorStyle)
        writer.name("background_color")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.endObject()
    }
}
