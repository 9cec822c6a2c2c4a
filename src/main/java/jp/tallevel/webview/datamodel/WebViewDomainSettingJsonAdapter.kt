/*
 * Converts WebViewDomainSetting to and from JSON with Moshi, delegating each list to an adapter
 * obtained from the Moshi instance. fromJson records in a bitmask which of the two keys appeared.
 * When both appear it calls the primary constructor. Otherwise it calls Kotlin's defaults
 * constructor, so missing fields take their declared empty-list defaults. That reflective
 * constructor is looked up once and cached in constructorRef; toJson writes both keys.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WebViewDomainSettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebViewDomainSetting>() {
  /**
   * The position in this list is what selectName returns: 0 for websites, 1 for
   * webview_display_hosts, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("websites",
      "webview_display_hosts")

  private val listOfMGReWebsiteAdapter: JsonAdapter<List<MGReWebsite>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MGReWebsite::class.java),
      emptySet(), "websites")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "webviewDisplayHosts")

  /**
   * Volatile, so a constructor cached by one thread is seen by others; two threads may both look
   * it up, which only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WebViewDomainSetting>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WebViewDomainSetting").append(')') }

  override fun fromJson(reader: JsonReader): WebViewDomainSetting {
    var websites: List<MGReWebsite>? = null
    var webviewDisplayHosts: List<String>? = null
    // All bits start set; bit 0 stands for websites and bit 1 for webviewDisplayHosts, and a bit
    // that is still set means that value is missing.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // websites
          websites = listOfMGReWebsiteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("websites",
              "websites", reader)

          // Clears bit 0; a JSON null for this key has already thrown above rather than falling
          // back to the default.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // webviewDisplayHosts
          webviewDisplayHosts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webviewDisplayHosts",
              "webview_display_hosts", reader)

          // Clears bit 1; e.g. -1 becomes 0xfffffffd when only this key was read.
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when both bits are cleared, meaning both keys were present, so the !! below cannot
    // fail.
    if (mask == 0xfffffffc.toInt()) {
      return WebViewDomainSetting(
          websites = websites!!,
          webviewDisplayHosts = webviewDisplayHosts!!
      )
    } else {
      // Example: with only websites present mask is 0xfffffffd, so the constructor receives null
      // for the hosts and bit 1 tells it to use emptyList() instead.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WebViewDomainSetting> = this.constructorRef ?:
          WebViewDomainSetting::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          websites,
          webviewDisplayHosts,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WebViewDomainSetting?) {
    if (value_ === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("websites")
    listOfMGReWebsiteAdapter.toJson(writer, value_.websites)
    writer.name("webview_display_hosts")
    listOfStringAdapter.toJson(writer, value_.webviewDisplayHosts)
    writer.endObject()
  }
}
