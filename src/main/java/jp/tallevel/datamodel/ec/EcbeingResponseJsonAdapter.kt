/*
 * Reads and writes EcbeingResponse as a JSON object with one access_token field. An options table
 * matches field names, and a nullable string adapter reads and writes the value.
 */
package jp.tallevel.datamodel.ec

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EcbeingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EcbeingResponse>() {
  /**
   * selectName returns index 0 from this table for access_token, and the when in fromJson relies
   * on that position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accessToken")

  override fun fromJson(reader: JsonReader): EcbeingResponse {
    var accessToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing key leaves accessToken null. If the key appears twice, the last value wins.
        0 -> accessToken = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EcbeingResponse(
        accessToken = accessToken
    )
  }

  override fun toJson(writer: JsonWriter, value_: EcbeingResponse?) {
    if (value_ == null) {
      // A null response object is refused rather than written, but a null token is still handed to
      // the string adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("EcbeingResponse").append(')') }
}
