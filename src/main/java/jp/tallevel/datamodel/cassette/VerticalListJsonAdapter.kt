/*
 * Converts VerticalList objects to and from JSON objects with the keys column_size, style,
 * image_shape and items, handing each value to a Moshi adapter built once per adapter instance.
 * Reading scans the keys in any order into local variables and builds the VerticalList only after
 * the object is closed. Writing emits the four keys in a fixed order. column_size, style and items
 * are required and may not be JSON null, while image_shape may be absent or null.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VerticalListJsonAdapter(moshi: Moshi) : JsonAdapter<VerticalList>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("column_size", "style", "image_shape", "items")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "columnSize")
    private val styleAdapter: JsonAdapter<VerticalList.Style> = moshi.adapter<VerticalList.Style>(VerticalList.Style::class.java, emptySet(), "style")
    private val nullableImageShapeAdapter: JsonAdapter<ImageShape?> = moshi.adapter<ImageShape?>(ImageShape::class.java, emptySet(), "imageShape")
    private val listOfListItemAdapter: JsonAdapter<List<ListItem>> = moshi.adapter<List<ListItem>>(Types.newParameterizedType(List::class.java, ListItem::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): VerticalList {
        var columnSize: Int? = null
        var style: VerticalList.Style? = null
        var imageShape: ImageShape? = null
        var items: List<ListItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A key repeated in the input overwrites the earlier value; a JSON null fails here
                // at once rather than later at construction.
                0 -> columnSize = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("columnSize", "column_size", reader)
                1 -> style = this.styleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style", reader)
                2 -> imageShape = this.nullableImageShapeAdapter.fromJson(reader)
                3 -> items = this.listOfListItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown keys are consumed name and value alike, so the reader ends up
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared raise missingProperty here, after the whole object has
        // been read; an absent image_shape simply stays null.
        return VerticalList(
            columnSize = columnSize ?: throw Util.missingProperty("columnSize", "column_size", reader),
            style = style ?: throw Util.missingProperty("style", "style", reader),
            imageShape = imageShape,
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerticalList?) {
        // Null values are rejected; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("column_size")
        this.intAdapter.toJson(writer, value_.columnSize)
        writer.name("style")
        this.styleAdapter.toJson(writer, value_.style)
        writer.name("image_shape")
        this.nullableImageShapeAdapter.toJson(writer, value_.imageShape)
        writer.name("items")
        this.listOfListItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    /**
     * The capacity 34 matches the output length: 21 characters for "GeneratedJsonAdapter(", 12 for
     * "VerticalList" and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("VerticalList")
        append(')')
    }
}
