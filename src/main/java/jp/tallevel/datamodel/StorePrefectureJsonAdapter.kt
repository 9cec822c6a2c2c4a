/*
 * Converts StorePrefecture to and from a JSON object with keys prefecture_code and name, mapping
 * prefecture_code onto the code property. fromJson reads keys in any order into nullable locals,
 * skips keys it does not know, and builds the object once the JSON object ends; toJson writes both
 * keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StorePrefectureJsonAdapter(moshi: Moshi) : JsonAdapter<StorePrefecture>() {
    /**
     * Index 0 maps to code and index 1 to name in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prefecture_code", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): StorePrefecture {
        var code: Int? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // A null value fails here with unexpectedNull, reporting the property code and
                    // the JSON key prefecture_code.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "prefecture_code", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared fails here via missingProperty; e.g. {"name":"x"} reaches this
        // point with code still null and throws for prefecture_code.
        return StorePrefecture(
            code = code ?: throw Util.missingProperty("code", "prefecture_code", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * Rejects a null value rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: StorePrefecture?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prefecture_code")
        intAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String {
        return String
            .format(
                "GeneratedJsonAdapter(%s)", "StorePrefecture"
            )
    }
}
