/*
 * Converts ApiPagingResponse<T> to and from a JSON object with the keys result, paging and
 * content, and hands each value to an adapter obtained from Moshi at construction. The single type
 * argument passed in picks the adapter used for content. Reading accepts the keys in any order and
 * skips unknown ones. Writing emits them in the order result, paging, content.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Type

import jp.tallevel.core.data.DataModel

@Suppress("UNCHECKED_CAST")
class ApiPagingResponseJsonAdapter<T : DataModel>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<ApiPagingResponse<T>>() {
    /**
     * Throws IllegalArgumentException unless exactly one Type is passed, because types[0] below is
     * used for T; for example, two types give a message ending "but received 2".
     */
    init {
        require(types.size == 1) {
            buildString {
                append("TypeVariable mismatch: Expecting ")
                append(1)
                append(" type for generic type variables [")
                append("T")
                append("], but received ")
                append(types.size)
            }
        }
    }

    /**
     * Each key's position is the index that selectName returns in fromJson: result 0, paging 1,
     * content 2. A name that is not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "paging", "content")

    private val apiResponseResultAdapter: JsonAdapter<ApiResponseResult> =
        moshi.adapter<ApiResponseResult>(ApiResponseResult::class.java, emptySet(), "result")

    private val nullableApiResponsePagingAdapter: JsonAdapter<ApiResponsePaging?> =
        moshi.adapter<ApiResponsePaging?>(ApiResponsePaging::class.java, emptySet(), "paging")

    /**
     * Built from the runtime type passed as the only type argument, so content is decoded and
     * encoded as that type.
     */
    private val nullableTDataModelAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "content")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiPagingResponse)")
    }

    /**
     * Stores each field in a local as its key appears, so if a key repeats, the later value wins.
     * A JSON null for result throws at once. A missing result throws only after the whole object
     * has been read.
     */
    override fun fromJson(reader: JsonReader): ApiPagingResponse<T> {
        var result: ApiResponseResult? = null
        var paging: ApiResponsePaging? = null
        var content: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    result = this.apiResponseResultAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("result", "result", reader)
                }
                1 -> {
                    // An explicit JSON null and an absent paging key both leave paging as null.
                    paging = this.nullableApiResponsePagingAdapter.fromJson(reader)
                }
                2 -> {
                    content = this.nullableTDataModelAdapter.fromJson(reader)
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        // The closing brace is consumed before the object is built, which leaves the reader
        // positioned after this object for its caller.
        reader.endObject()
        return ApiPagingResponse<T>(
            result = result ?: throw Util.missingProperty("result", "result", reader),
            paging = paging,
            content = content
        )
    }

    /**
     * Throws on a null value instead of writing JSON null; wrapping the adapter with nullSafe()
     * handles null.
     */
    override fun toJson(writer: JsonWriter, value_: ApiPagingResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        this.apiResponseResultAdapter.toJson(writer, value_.result)
        writer.name("paging")
        this.nullableApiResponsePagingAdapter.toJson(writer, value_.paging)
        writer.name("content")
        this.nullableTDataModelAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
