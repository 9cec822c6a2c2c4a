/*
 * Converts Scroll objects to and from JSON objects with snake_case keys. Each field is handed to a
 * Moshi adapter that the constructor looks up once. fromJson gathers fields into nullable locals,
 * so keys may come in any order, and builds the Scroll only after the object closes, when required
 * keys can be checked. toJson writes the same six keys in a fixed order.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("PrivatePropertyName")
internal class ScrollJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Scroll>() {
  /**
   * Each name's position here is the case number handled in fromJson, so reordering this list
   * means renumbering those branches; note that "switching_time" feeds switchingInterval.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image_shape", "items",
      "display_count", "auto_scroll", "switching_time", "random")

  private val nullableImageShapeAdapter: JsonAdapter<ImageShape?> =
      moshi.adapter(ImageShape::class.java, emptySet(), "imageShape")

  private val listOfListItemAdapter: JsonAdapter<List<ListItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ListItem::class.java),
      emptySet(), "items")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "displayCount")

  /**
   * This one Boolean adapter serves both auto_scroll and random.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "autoScroll")

  /**
   * The boxed Integer type lets an explicit JSON null be read as null, which the non-null
   * displayCount path would reject.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "switchingInterval")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Scroll").append(')') }

  override fun fromJson(reader: JsonReader): Scroll {
    var imageShape: ImageShape? = null
    var items: List<ListItem>? = null
    var displayCount: Int? = null
    var autoScroll: Boolean? = null
    var switchingInterval: Int? = null
    var random: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Only image_shape and switching_time accept an explicit null; the other known keys throw
        // unexpectedNull on null. A repeated key overwrites the earlier value.
        0 -> imageShape = nullableImageShapeAdapter.fromJson(reader)
        1 -> items = listOfListItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                "items", reader)
        2 -> displayCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayCount",
                "display_count", reader)
        3 -> autoScroll = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoScroll",
                "auto_scroll", reader)
        4 -> switchingInterval = nullableIntAdapter.fromJson(reader)
        5 -> random = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("random",
                "random", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked here, in this order, after the whole object has been read. For
    // example, {"items":[],"display_count":3,"auto_scroll":true} fails with missingProperty for
    // random, while absent image_shape and switching_time just stay null.
    return Scroll(
        imageShape = imageShape,
        items = items ?: throw Util.missingProperty("items", "items", reader),
        displayCount = displayCount ?: throw Util.missingProperty("displayCount", "display_count",
            reader),
        autoScroll = autoScroll ?: throw Util.missingProperty("autoScroll", "auto_scroll", reader),
        switchingInterval = switchingInterval,
        random = random ?: throw Util.missingProperty("random", "random", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Scroll?) {
    // The check runs before beginObject, so a null value leaves the writer untouched.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is emitted even when its value is null; how a null value then appears depends on
    // the writer's null settings.
    writer.beginObject()
    writer.name("image_shape")
    nullableImageShapeAdapter.toJson(writer, value_.imageShape)
    writer.name("items")
    listOfListItemAdapter.toJson(writer, value_.items)
    writer.name("display_count")
    intAdapter.toJson(writer, value_.displayCount)
    writer.name("auto_scroll")
    booleanAdapter.toJson(writer, value_.autoScroll)
    writer.name("switching_time")
    nullableIntAdapter.toJson(writer, value_.switchingInterval)
    writer.name("random")
    booleanAdapter.toJson(writer, value_.random)
    writer.endObject()
  }
}
