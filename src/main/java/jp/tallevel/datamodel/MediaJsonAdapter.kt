/*
 * Converts Media to and from JSON objects with Moshi's streaming reader and writer, passing each
 * field to a Uri, String or Int adapter taken from the given Moshi instance. fromJson collects
 * fields into nullable locals in any key order and skips unknown keys. It builds the Media only
 * after the object closes. A missing or explicitly null field fails with a JsonDataException
 * instead of giving a partial object.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MediaJsonAdapter(moshi: Moshi) : JsonAdapter<Media>() {
  /**
   * selectName returns a key's index in this list, so the when branches 0 to 4 in fromJson depend
   * on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("file", "thumbnail", "type",
      "width", "height")

  /**
   * Moshi has no built-in Uri support, so the supplied Moshi instance must have a Uri adapter
   * registered for this lookup to succeed.
   */
  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter<Uri>(Uri::class.java, emptySet(), "file")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  /**
   * Shared by width and height.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "width")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Media").append(')') }

  override fun fromJson(reader: JsonReader): Media {
    var file: Uri? = null
    var thumbnail: Uri? = null
    var type: String? = null
    var width: Int? = null
    var height: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means a key that is not in options, and a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          file = uriAdapter.fromJson(reader)
          if (file == null) {
            throw Util.unexpectedNull("file_", "file", reader)
          }
        }
        1 -> {
          thumbnail = uriAdapter.fromJson(reader)
          if (thumbnail == null) {
            throw Util.unexpectedNull("thumbnail", "thumbnail", reader)
          }
        }
        2 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        3 -> {
          width = intAdapter.fromJson(reader)
          if (width == null) {
            throw Util.unexpectedNull("width", "width", reader)
          }
        }
        4 -> {
          height = intAdapter.fromJson(reader)
          if (height == null) {
            throw Util.unexpectedNull("height", "height", reader)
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
    // Any key never seen leaves its local null and throws a missing-property error, so no partial
    // Media is returned.
    return Media(
        file = file ?: throw Util.missingProperty("file_", "file", reader),
        thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  /**
   * Keys are always written in one fixed order, each value through the same adapter that fromJson
   * uses.
   */
  override fun toJson(writer: JsonWriter, value_: Media?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("file")
    uriAdapter.toJson(writer, value_.file)
    writer.name("thumbnail")
    uriAdapter.toJson(writer, value_.thumbnail)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
