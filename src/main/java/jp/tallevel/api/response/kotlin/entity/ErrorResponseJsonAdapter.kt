/*
 * Converts between a JSON object and ErrorResponse with Moshi, reading and writing only the
 * "result" field through an ApiResponseResult adapter taken from the given Moshi instance.
 * fromJson matches each name against a prebuilt options table, skips names it does not know, and
 * throws when result is null or absent. toJson writes an object holding just that field and
 * rejects a null value.
 */
package jp.tallevel.api.response.kotlin.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import jp.tallevel.api.response.kotlin.ApiResponseResult

/**
 * データエラー
 *
 */
class ErrorResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ErrorResponse>() {

  /**
   * selectName returns 0 for "result" and -1 for any other name, which is how the when branches
   * below are chosen.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val apiResponseResultAdapter: JsonAdapter<ApiResponseResult> =
      moshi.adapter(ApiResponseResult::class.java, emptySet(), "result")

  public override fun toString(): String = "GeneratedJsonAdapter(${"ErrorResponse"})"

  public override fun fromJson(reader: JsonReader): ErrorResponse {
    var result: ApiResponseResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result = apiResponseResultAdapter.fromJson(reader)
          // A present but null value fails here, naming the field. An absent key instead leaves
          // result null and fails after endObject.
          if (result == null) {
            throw Util.unexpectedNull("result", "result", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"code":1} skips "code", so result stays null and missingProperty is thrown instead
    // of building an object.
    return ErrorResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ErrorResponse?): Unit {
    // A null value throws, so nullable values must be written through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    apiResponseResultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
