/*
 * Converts ApiResponse<T> to and from a JSON object with the keys result and content. The result
 * value goes to the adapter for ApiResponseResult, and the content value goes to an adapter for
 * the one type argument passed in. Unknown keys are skipped when reading. Only result must be
 * present and non-null.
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
class ApiResponseJsonAdapter<T : DataModel>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<ApiResponse<T>>() {
    /**
     * Requires exactly one Type, since types[0] is read below as the type of content; an empty or
     * longer array fails here with IllegalArgumentException.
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
     * The order gives the indices matched in fromJson: result is 0 and content is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "content")

    private val apiResponseResultAdapter: JsonAdapter<ApiResponseResult> =
        moshi.adapter<ApiResponseResult>(ApiResponseResult::class.java, emptySet(), "result")

    /**
     * Content is decoded with whatever adapter Moshi returns for the supplied type argument.
     */
    private val nullableTDataModelAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "content")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiResponse)")
    }

    /**
     * A null from the result adapter throws unexpectedNull while reading. If the key never
     * appears, missingProperty is thrown when the object is built.
     */
    override fun fromJson(reader: JsonReader): ApiResponse<T> {
        var result: ApiResponseResult? = null
        var content: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    result = this.apiResponseResultAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("result", "result", reader)
                }
                1 -> {
                    // A JSON null or an absent key both leave content as null, and the object is
                    // still built.
                    content = this.nullableTDataModelAdapter.fromJson(reader)
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        // Must run before construction so that the whole object, including skipped unknown keys,
        // has been consumed.
        reader.endObject()
        return ApiResponse<T>(
            result = result ?: throw Util.missingProperty("result", "result", reader),
            content = content
        )
    }

    /**
     * A null value throws NullPointerException; callers that need null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        this.apiResponseResultAdapter.toJson(writer, value_.result)
        writer.name("content")
        this.nullableTDataModelAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
