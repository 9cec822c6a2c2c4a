/*
 * Converts ApiResponseResult to and from a JSON object with the keys status_code, code and
 * message. The JSON key status_code maps to the statusCode property. Both integers are required
 * and non-null, and message may be absent or null. Unknown keys are skipped when reading.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiResponseResultJsonAdapter(moshi: Moshi) : JsonAdapter<ApiResponseResult>() {
    /**
     * The indices follow this order: status_code 0, code 1, message 2. Any other name gives -1 and
     * is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status_code", "code", "message")

    /**
     * One Int adapter reads and writes both statusCode and code.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "statusCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiResponseResult)")
    }

    /**
     * Errors name both the property and the JSON key, so a bad status_code is reported as
     * statusCode/status_code.
     */
    override fun fromJson(reader: JsonReader): ApiResponseResult {
        var statusCode: Int? = null
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    statusCode = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
                            "status_code", reader)
                }
                1 -> {
                    code = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    // Unlike the integers, a JSON null here is kept as a null message rather than
                    // raising an error.
                    message = this.nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // A missing status_code or code throws missingProperty only now, after the closing brace
        // has been read.
        return ApiResponseResult(
            statusCode = statusCode ?: throw Util.missingProperty("statusCode", "status_code", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message
        )
    }

    /**
     * Throws on a null value; writing null needs the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ApiResponseResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status_code")
        this.intAdapter.toJson(writer, value_.statusCode)
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
