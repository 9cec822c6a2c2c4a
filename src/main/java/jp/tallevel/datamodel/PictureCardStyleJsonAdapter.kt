/*
 * Converts PictureCardStyle to and from a JSON object with the snake_case keys position,
 * display_title, color_style, button_style and display_button. The constructor asks the supplied
 * Moshi for one delegate adapter per property type, so the nested types are read and written
 * however that Moshi is configured for them. fromJson gathers each field into a nullable local
 * while it scans the object, and builds the value only after endObject, so key order in the input
 * does not matter. toJson writes the same five keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PictureCardStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PictureCardStyle>() {
  /**
   * Index order here is the contract with the when branches in fromJson: selectName returns 0 for
   * position through 4 for display_button, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("position", "display_title",
      "color_style", "button_style", "display_button")

  private val positionAdapter: JsonAdapter<PictureCardStyle.Position> =
      moshi.adapter(PictureCardStyle.Position::class.java, emptySet(), "position")

  /**
   * One Boolean adapter serves both display_title and display_button.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "displayTitle")

  private val colorStyleAdapter: JsonAdapter<PictureCardStyle.ColorStyle> =
      moshi.adapter(PictureCardStyle.ColorStyle::class.java, emptySet(), "colorStyle")

  private val buttonStyleAdapter: JsonAdapter<PictureCardStyle.ButtonStyle> =
      moshi.adapter(PictureCardStyle.ButtonStyle::class.java, emptySet(), "buttonStyle")

  override fun toString(): String = "GeneratedJsonAdapter(PictureCardStyle)"

  override fun fromJson(reader: JsonReader): PictureCardStyle {
    var position: PictureCardStyle.Position? = null
    var displayTitle: Boolean? = null
    var colorStyle: PictureCardStyle.ColorStyle? = null
    var buttonStyle: PictureCardStyle.ButtonStyle? = null
    var displayButton: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read again, and its later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once, naming both the Kotlin property and the JSON
        // key, rather than being treated as an absent key.
        0 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        1 -> displayTitle = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayTitle",
            "display_title", reader)
        2 -> colorStyle = colorStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colorStyle",
            "color_style", reader)
        3 -> buttonStyle = buttonStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonStyle",
            "button_style", reader)
        4 -> displayButton = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayButton",
            "display_button", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and the checks run in argument order; for
    // example, an object holding only position fails on displayTitle.
    return PictureCardStyle(
        position = position ?: throw Util.missingProperty("position", "position", reader),
        displayTitle = displayTitle ?: throw Util.missingProperty("displayTitle", "display_title", reader),
        colorStyle = colorStyle ?: throw Util.missingProperty("colorStyle", "color_style", reader),
        buttonStyle = buttonStyle ?: throw Util.missingProperty("buttonStyle", "button_style", reader),
        displayButton = displayButton ?: throw Util.missingProperty("displayButton", "display_button",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PictureCardStyle?) {
    // A nullable field of this type needs the adapter wrapped with nullSafe(); this method itself
    // accepts only non-null values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("display_title")
    booleanAdapter.toJson(writer, value_.displayTitle)
    writer.name("color_style")
    colorStyleAdapter.toJson(writer, value_.colorStyle)
    writer.name("button_style")
    buttonStyleAdapter.toJson(writer, value_.buttonStyle)
    writer.name("display_button")
    booleanAdapter.toJson(writer, value_.displayButton)
    writer.endObject()
  }
}
