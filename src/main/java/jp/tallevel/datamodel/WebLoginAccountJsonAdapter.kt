/*
 * Converts WebLoginAccount objects to and from JSON objects with "id" and "password" keys, using
 * Moshi's streaming reader and writer. fromJson matches each key against a prebuilt name table and
 * hands both values to one shared nullable String adapter, while toJson writes both keys in a
 * fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebLoginAccountJsonAdapter(moshi: Moshi) : JsonAdapter<WebLoginAccount>() {

    /**
     * Index 0 is "id" and index 1 is "password", so the order here must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "password")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): WebLoginAccount {
        var id: String? = null
        var password: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that never appears leaves its local null, so an empty object yields an
                // account with both fields null.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> password = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebLoginAccount(
                id = id,
                password = password
        )
    }

    override fun toJson(writer: JsonWriter, value_: WebLoginAccount?) {
        if (value_ == null) {
            // A null account is rejected here; callers that need JSON null must wrap the adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("password")
        nullableStringAdapter.toJson(writer, value_.password)

        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("WebLoginAccount").append(')')
    }
}
