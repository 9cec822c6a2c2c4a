/*
 * Converts MGReWebsite to and from a JSON object with the names host, sso and authentication.
 * fromJson accepts the names in any order, matching each one against the options table by index,
 * and skips unknown names. It builds the model only after endObject, so the checks that host and
 * sso are present come last. The nested authentication object goes through the adapter Moshi
 * supplies for MGReWebsite.Authentication, and it may be absent or null.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The adapter Moshi looks up for [MGReWebsite] (`@JsonClass(generateAdapter = true)`), in the form
 * of [WebViewDomainSettingJsonAdapter]: `host`, `sso` and `authentication` (null allowed).
 */
class MGReWebsiteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MGReWebsite>() {
  /**
   * selectName returns the index in this list: 0 is host, 1 is sso, 2 is authentication.
   * Reordering the list changes which when branch runs.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("host", "sso", "authentication")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "host")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "sso")

  private val nullableAuthenticationAdapter: JsonAdapter<MGReWebsite.Authentication?> =
      moshi.adapter(MGReWebsite.Authentication::class.java, emptySet(), "authentication")

  override fun toString(): String = "GeneratedJsonAdapter(MGReWebsite)"

  override fun fromJson(reader: JsonReader): MGReWebsite {
    var host: String? = null
    var sso: Boolean? = null
    var authentication: MGReWebsite.Authentication? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here with unexpectedNull, while an absent host fails later with
        // missingProperty. A repeated name overwrites the earlier value, so
        // {"host":"a","host":"b"} yields host b.
        0 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host", reader)
        1 -> sso = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sso", "sso", reader)
        2 -> authentication = nullableAuthenticationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MGReWebsite(
      host = host ?: throw Util.missingProperty("host", "host", reader),
      sso = sso ?: throw Util.missingProperty("sso", "sso", reader),
      authentication = authentication
    )
  }

  override fun toJson(writer: JsonWriter, value_: MGReWebsite?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("host")
    stringAdapter.toJson(writer, value_.host)
    writer.name("sso")
    booleanAdapter.toJson(writer, value_.sso)
    writer.name("authentication")
    nullableAuthenticationAdapter.toJson(writer, value_.authentication)
    writer.endObject()
  }
}
