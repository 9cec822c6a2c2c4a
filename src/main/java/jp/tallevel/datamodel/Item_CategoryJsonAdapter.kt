/*
 * Converts Item.Category to and from a JSON object with the keys id, code and name, where code is
 * optional and id and name are required. Reading collects values into locals and builds the
 * Category only after the object closes. Missing required keys are therefore reported at the end.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Item_CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Item.Category>() {

    /**
     * Index order here must match the when branches: 0 is id, 1 is code and 2 is name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "code",
        "name"
    )
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(Item.Category)"
    override fun fromJson(reader: JsonReader): Item.Category {
        reader.beginObject()
        var id: Long? = null
        var code: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                // A JSON null for code is kept as null, while a null for id or name throws
                // unexpectedNull.
                1 -> code = nullableStringAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For the input {"id":3}, the loop ends with name still null, so missingProperty is thrown
        // for name.
        return Item.Category(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            code = code,
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Item.Category?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
