/*
 * Converts MGReWebsite.Authentication to and from a JSON object with user, password and realm.
 * user and password are required, while realm may be absent or null. Unknown names are skipped,
 * and a repeated name keeps its last value.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The adapter Moshi looks up for [MGReWebsite.Authentication]: `user`, `password` and `realm`
 * (null allowed).
 */
class MGReWebsite_AuthenticationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MGReWebsite.Authentication>() {
  /**
   * The indices 0, 1 and 2 in this list are what the when branches below match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "password", "realm")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "user")

  /**
   * This is a nullable String adapter, so an explicit null realm is accepted rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "realm")

  override fun toString(): String = "GeneratedJsonAdapter(MGReWebsite.Authentication)"

  override fun fromJson(reader: JsonReader): MGReWebsite.Authentication {
    var user: String? = null
    var password: String? = null
    var realm: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
        // password reuses the non-null adapter of user. A null password fails here with
        // unexpectedNull, while an absent one fails at build time with missingProperty.
        1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
        2 -> realm = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MGReWebsite.Authentication(
      user = user ?: throw Util.missingProperty("user", "user", reader),
      password = password ?: throw Util.missingProperty("password", "password", reader),
      realm = realm
    )
  }

  override fun toJson(writer: JsonWriter, value_: MGReWebsite.Authentication?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    stringAdapter.toJson(writer, value_.user)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("realm")
    // A null realm goes through nullValue, so whether the name appears in the output depends on
    // the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.realm)
    writer.endObject()
  }
}
