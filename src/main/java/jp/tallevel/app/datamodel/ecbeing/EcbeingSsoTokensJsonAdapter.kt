/*
 * Converts EcbeingSsoTokens to and from JSON with Moshi, delegating each field to an adapter
 * obtained from the Moshi instance at construction. fromJson matches keys by their index in
 * options and uses a bitmask to record whether "sso" was seen. If it was absent, fromJson
 * reflectively calls the Kotlin default-argument constructor so that the declared default list
 * applies. toJson writes the three fields under the same key names.
 */
package jp.tallevel.app.datamodel.ecbeing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.tallevel.app.datamodel.OriginalResponse
import jp.tallevel.app.datamodel.Sso
import jp.tallevel.datamodel.ec.EcbeingResponse
import java.lang.reflect.Constructor

class EcbeingSsoTokensJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EcbeingSsoTokens>() {
  /**
   * Index order here (0 original_response, 1 ecbeing_response, 2 sso) must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("original_response",
      "ecbeing_response", "sso")

  private val nullableOriginalResponseAdapter: JsonAdapter<OriginalResponse?> =
      moshi.adapter(OriginalResponse::class.java, emptySet(), "originalResponse")

  private val nullableEcbeingResponseAdapter: JsonAdapter<EcbeingResponse?> =
      moshi.adapter(EcbeingResponse::class.java, emptySet(), "ecbeingResponse")

  private val listOfSsoAdapter: JsonAdapter<List<Sso>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Sso::class.java),
      emptySet(), "sso")

  /**
   * The reflective constructor is cached after first use; Volatile makes it visible across
   * threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EcbeingSsoTokens>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("EcbeingSsoTokens").append(')') }

  override fun fromJson(reader: JsonReader): EcbeingSsoTokens? {
    reader.beginObject()
    var originalResponse: OriginalResponse? = null
    var ecbeingResponse: EcbeingResponse? = null
    var sso: List<Sso>? = null
    // Bit i set means parameter i still needs its default; starting at -1 marks every parameter as
    // missing.
    var mask0 = -1
    while (reader.hasNext()) {
      val _name = reader.selectName(options)
      when (_name) {
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          originalResponse = nullableOriginalResponseAdapter.fromJson(reader)
        }
        1 -> {
          ecbeingResponse = nullableEcbeingResponseAdapter.fromJson(reader)
        }
        2 -> {
          // An explicit JSON null for sso is rejected, whereas a missing key falls back to the
          // default.
          sso = listOfSsoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sso", "sso",
              reader)
          // Clears only bit 2, the sso parameter, so the mask goes from -1 to -5.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // The mask equals -5 only when sso was read, so the plain constructor can be used and sso!!
    // cannot fail.
    if (mask0 == 0xfffffffb.toInt()) {
      return EcbeingSsoTokens(originalResponse, ecbeingResponse, sso!!)
    } else {
      // The synthetic constructor takes the three fields, the mask and a marker; with bit 2 still
      // set, it substitutes the default list for the null sso.
      val localConstructor: Constructor<EcbeingSsoTokens> = this.constructorRef ?:
          EcbeingSsoTokens::class.java.getDeclaredConstructor(OriginalResponse::class.java,
              EcbeingResponse::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(originalResponse, ecbeingResponse, sso, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: EcbeingSsoTokens?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("original_response")
    nullableOriginalResponseAdapter.toJson(writer, value_.originalResponse)
    writer.name("ecbeing_response")
    nullableEcbeingResponseAdapter.toJson(writer, value_.ecbeingResponse)
    writer.name("sso")
    listOfSsoAdapter.toJson(writer, value_.sso)
    writer.endObject()
  }
}
