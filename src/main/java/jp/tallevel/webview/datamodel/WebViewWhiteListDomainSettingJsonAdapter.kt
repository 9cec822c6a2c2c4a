/*
 * Converts WebViewWhiteListDomainSetting to and from a JSON object with the keys "websites" and
 * "webview_white_list", passing each list to its own Moshi adapter. fromJson keeps a bitmask of
 * the keys it has seen. If both keys are present it calls the primary constructor; otherwise it
 * calls the defaults constructor through reflection, so missing lists become empty lists. toJson
 * writes both keys for any non-null value.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebViewWhiteListDomainSettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebViewWhiteListDomainSetting>() {
  /**
   * Indices 0 and 1 here match the when branches in fromJson, so these names must stay in this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("websites", "webview_white_list")

  private val listOfMGReWebsiteAdapter: JsonAdapter<List<MGReWebsite>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MGReWebsite::class.java),
      emptySet(), "websites")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "webviewWhiteList")

  @Volatile
  private var constructorRef: Constructor<WebViewWhiteListDomainSetting>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("WebViewWhiteListDomainSetting").append(')') }

  override fun fromJson(reader: JsonReader): WebViewWhiteListDomainSetting {
    var websites: List<MGReWebsite>? = null
    var webviewWhiteList: List<String>? = null
    // A set bit means that parameter was not supplied; bit 0 is websites and bit 1 is
    // webview_white_list. For example, input with only "websites" leaves 0xfffffffe, so
    // webviewWhiteList gets its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws rather than falling back to the default list.
          websites = listOfMGReWebsiteAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("websites", "websites", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          webviewWhiteList = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("webviewWhiteList", "webview_white_list", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys were read, so the !! below cannot fail.
    if (mask0 == 0xfffffffc.toInt()) {
      return WebViewWhiteListDomainSetting(
        websites = websites!!,
        webviewWhiteList = webviewWhiteList!!
      )
    }
    val localConstructor: Constructor<WebViewWhiteListDomainSetting> =
        this.constructorRef ?:
        WebViewWhiteListDomainSetting::class.java.getDeclaredConstructor(List::class.java,
        List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults; the trailing marker
    // is passed as null.
    return localConstructor.newInstance(
      websites,
      webviewWhiteList,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WebViewWhiteListDomainSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("websites")
    listOfMGReWebsiteAdapter.toJson(writer, value_.websites)
    writer.name("webview_white_list")
    listOfStringAdapter.toJson(writer, value_.webviewWhiteList)
    writer.endObject()
  }
}
