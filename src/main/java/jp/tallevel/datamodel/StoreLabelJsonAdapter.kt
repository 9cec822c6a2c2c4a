/*
 * Reads and writes StoreLabel as a JSON object with the keys id and name, using Long and String
 * adapters taken from Moshi at construction. Because StoreLabel is marked for generated adapters,
 * Moshi finds this class by its name and builds it with a Moshi argument. fromJson ignores unknown
 * keys and rejects an id or name that is null or missing; toJson always writes both keys.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoreLabelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreLabel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "id",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * 32 is the exact length of "GeneratedJsonAdapter(StoreLabel)": 21 characters for the prefix,
     * 10 for StoreLabel and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("StoreLabel").append(')')
        }

    /**
     * A repeated key overwrites the earlier value, so {"id":1,"id":2,"name":"a"} yields id 2. A
     * null value throws unexpectedNull at once, while an absent key throws missingProperty after
     * the object closes.
     */
    override fun fromJson(reader: JsonReader): StoreLabel {
        var id: Long? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                }

                1 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }

                -1 -> {
                    // selectName leaves an unmatched key unconsumed, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        StoreLabel.CREATOR
        return StoreLabel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: StoreLabel?,
    ) {
        // A null label is rejected here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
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
