/*
 * Converts ApiResponsePaging to and from a JSON object with four integer keys: total, offset,
 * limit and count. One Int adapter serves all four fields. Reading requires every key to be
 * present with a non-null value and skips any other key. Writing emits the four keys in the same
 * order as they are listed.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiResponsePagingJsonAdapter(moshi: Moshi) : JsonAdapter<ApiResponsePaging>() {
    /**
     * The index of each key here is the when branch it reaches in fromJson: total 0, offset 1,
     * limit 2, count 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "offset", "limit", "count")

    /**
     * Shared by all four fields, since each is a primitive Int; the "total" label passed to
     * moshi.adapter does not limit which field it serves.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "total")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiResponsePaging)")
    }

    /**
     * Each field starts as null so that a key that never appears can be told apart from a zero
     * value.
     */
    override fun fromJson(reader: JsonReader): ApiResponsePaging {
        var total: Int? = null
        var offset: Int? = null
        var limit: Int? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // For example, {"total": null} throws unexpectedNull for total, while a value
                    // of 0 is accepted.
                    total = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                }
                1 -> {
                    offset = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
                            reader)
                }
                2 -> {
                    limit = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
                }
                3 -> {
                    count = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // Any of the four still null here throws missingProperty. The fields are checked in the
        // order total, offset, limit, count, so the first one missing is reported.
        return ApiResponsePaging(
            total = total ?: throw Util.missingProperty("total", "total", reader),
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
            limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    /**
     * Throws on null instead of writing JSON null; a nullSafe() wrapper is required for nullable
     * values.
     */
    override fun toJson(writer: JsonWriter, value_: ApiResponsePaging?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        this.intAdapter.toJson(writer, value_.total)
        writer.name("offset")
        this.intAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        this.intAdapter.toJson(writer, value_.limit)
        writer.name("count")
        this.intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
