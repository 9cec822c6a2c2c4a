/*
 * Converts SideMenuItemId to and from a JSON object with an int "ordinal" and a string "name".
 * fromJson walks the object's keys and matches each against options by index. It hands the values
 * to int and string adapters taken from the supplied Moshi, and builds the id only after
 * endObject. toJson writes both fields in a fixed order and rejects a null value.
 */
package jp.tallevel.sidemenu.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi自動生成のものを手動で生成
 */
internal class SideMenuItemIdJsonAdapter(moshi: Moshi) : JsonAdapter<SideMenuItemId>() {
  /**
   * Index 0 is ordinal and index 1 is name; the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ordinal", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "ordinal")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = StringBuilder(36)
      .apply {
        append("GeneratedJsonAdapter(").append("SideMenuItemId").append(')')
      }
      .toString()

  override fun fromJson(reader: JsonReader): SideMenuItemId {
    // Both start as null so that a missing key can be detected after the loop.
    var ordinal: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either field throws at once, while a missing field throws only after the
        // loop.
        0 -> ordinal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ordinal",
            "ordinal", reader)

        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"ordinal":3} has no name, so missingProperty for name is thrown. A repeated
    // key keeps the last value read.
    return SideMenuItemId.run {
      SideMenuItemId(
          ordinal = ordinal ?: throw Util.missingProperty("ordinal", "ordinal", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader)
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SideMenuItemId?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ordinal")
    intAdapter.toJson(writer, value_.ordinal)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
