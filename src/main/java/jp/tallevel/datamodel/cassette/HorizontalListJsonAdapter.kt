/*
 * Reads and writes HorizontalList as a JSON object whose keys column_size, image_shape and items
 * are spelled differently from the Kotlin properties. fromJson collects each recognised value into
 * a nullable local, skips other keys, and builds the object only after it closes. toJson writes
 * the three keys in the same fixed order. Converting ImageShape and ListItem is left to whatever
 * adapters the Moshi instance supplies for those types.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class HorizontalListJsonAdapter(moshi: Moshi) : JsonAdapter<HorizontalList>() {
    /**
     * The index in this list is what selectName returns: column_size 0, image_shape 1, items 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("column_size",
            "image_shape",
            "items")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "columnSize")

    private val imageShapeAdapter: JsonAdapter<ImageShape> = moshi.adapter(ImageShape::class.java,
            emptySet(), "imageShape")

    /**
     * The element type is built with Types.newParameterizedType because List::class.java alone
     * carries no ListItem type argument at runtime.
     */
    private val listOfListItemAdapter: JsonAdapter<List<ListItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ListItem::class.java),
                    emptySet(), "items")

    override fun toString(): String = "GeneratedJsonAdapter(HorizontalList)"

    override fun fromJson(reader: JsonReader): HorizontalList {
        reader.beginObject()
        var _columnSize: Int? = null
        var _imageShape: ImageShape? = null
        var _items: List<ListItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The error helpers receive both the Kotlin name and the JSON key, so a null
                    // column_size is reported as columnSize together with column_size.
                    _columnSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("columnSize",
                            "column_size", reader)
                }
                1 -> {
                    _imageShape = imageShapeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageShape",
                            "image_shape", reader)
                }
                2 -> {
                    _items = listOfListItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                            "items", reader)
                }
            }
        }
        reader.endObject()
        // Required fields are checked after endObject; an object with column_size and items but no
        // image_shape throws naming imageShape. An empty items array passes, since it yields an
        // empty list rather than null.
        return HorizontalList(
                columnSize = _columnSize ?: throw Util.missingProperty("columnSize", "column_size",
                        reader),
                imageShape = _imageShape ?: throw Util.missingProperty("imageShape", "image_shape",
                        reader),
                items = _items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HorizontalList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("column_size")
        intAdapter.toJson(writer, value_.columnSize)
        writer.name("image_shape")
        imageShapeAdapter.toJson(writer, value_.imageShape)
        writer.name("items")
        listOfListItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
