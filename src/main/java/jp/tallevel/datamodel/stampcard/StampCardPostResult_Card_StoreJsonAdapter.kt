/*
 * Converts a store entry of a stamp post result between JSON and Store using Moshi's streaming
 * reader and writer. fromJson matches keys against a fixed option list and skips unknown keys. It
 * rejects an explicit null or a missing key for both id and name. toJson writes both keys in a
 * fixed order.
 */
package jp.tallevel.datamodel.stampcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.stampcard.StampCardPostResult.Card.Store

/**
 * [StampCardPostResult.Card.Store]のJSONアダプタ
 */
class StampCardPostResult_Card_StoreJsonAdapter(moshi: Moshi) : JsonAdapter<Store>() {
    /**
     * selectName returns 0 for id and 1 for name, and the when branches below rely on this order.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name"
    )

    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    override fun toString(): String {
        val sb = StringBuilder(52)
        sb.append("GeneratedJsonAdapter(").append("StampCardPostResult.Card.Store").append(")")
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Store {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id or name throws at once, while an absent key is caught only
                // after the loop.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, or the next selectName would land on it
                    // instead of on a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field still null here means its key never appeared, which throws a missing-property
        // error.
        return Store(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Store?) {
        if (value_ == null) {
            // This adapter cannot write a null Store. Wrapping it with nullSafe() writes JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.endObject()
    }
}
