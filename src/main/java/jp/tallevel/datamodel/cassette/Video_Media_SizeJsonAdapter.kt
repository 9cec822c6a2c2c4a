/*
 * Converts Video.Media.Size to and from a JSON object holding width and height integers, using
 * Moshi and sharing one Int adapter for both fields.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Video_Media_SizeJsonAdapter(moshi: Moshi) : JsonAdapter<Video.Media.Size>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "width")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Video.Media.Size").append(')')
    }

  /**
   * Both fields are required. An explicit JSON null throws unexpectedNull while reading, and a key
   * missing from the object throws missingProperty only after endObject. Unknown keys are skipped
   * along with their values, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): Video.Media.Size {
    var width: Int? = null
    var height: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        1 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Video.Media.Size(
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  /**
   * Writes width and then height. A null Size throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Video.Media.Size?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
