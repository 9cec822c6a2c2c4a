/*
 * Reads and writes VideoRuntime as a Moshi JSON object keyed by its five property names. fromJson
 * collects each field into a local and records in mask0 which defaulted properties were present.
 * It then calls the normal constructor when all of them were present, and otherwise the reflective
 * defaults constructor, so absent ones take VideoRuntime's defaults. cassetteIndex has no default
 * and must appear, and an explicit JSON null is rejected for every field except toSeekTo.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoRuntimeJsonAdapter(moshi: Moshi) : JsonAdapter<VideoRuntime>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cassetteIndex", "readyToPlay",
      "toSeekTo", "byUserAction", "offset")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "cassetteIndex")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "readyToPlay")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "toSeekTo")

  private val offsetAdapter: JsonAdapter<VideoRuntime.Offset> =
      moshi.adapter(VideoRuntime.Offset::class.java, emptySet(), "offset")

  /**
   * Caches the reflectively found defaults constructor, so the lookup only happens when the first
   * partial object is read. It is volatile so that other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<VideoRuntime>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("VideoRuntime").append(')')
    }

  override fun fromJson(reader: JsonReader): VideoRuntime {
    var cassetteIndex: Int? = null
    var readyToPlay: Boolean? = false
    var toSeekTo: Long? = null
    var byUserAction: Boolean? = false
    var offset: VideoRuntime.Offset? = null
    // Starts with every bit set. Bits 1 to 4 are cleared when readyToPlay, toSeekTo, byUserAction
    // and offset are read, in that order. Bit 0 belongs to cassetteIndex, which has no default and
    // is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cassetteIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cassetteIndex",
            "cassetteIndex", reader)
        1 -> {
          readyToPlay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readyToPlay",
              "readyToPlay", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          toSeekTo = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          byUserAction = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("byUserAction",
              "byUserAction", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          offset = offsetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is the mask with bits 1 to 4 cleared, meaning all four defaulted fields were
    // read. If, for example, offset is absent, bit 4 stays set, mask0 is 0xfffffff1, and the else
    // branch runs.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      val cassetteIndex_ = cassetteIndex ?: throw Util.missingProperty("cassetteIndex",
          "cassetteIndex", reader)
      return VideoRuntime(
          cassetteIndex = cassetteIndex_,
          readyToPlay = readyToPlay!!,
          toSeekTo = toSeekTo,
          byUserAction = byUserAction!!,
          offset = offset!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: VideoRuntime::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Long::class.javaObjectType,
          Boolean::class.javaPrimitiveType, VideoRuntime.Offset::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      val cassetteIndex_ = cassetteIndex ?: throw Util.missingProperty("cassetteIndex",
          "cassetteIndex", reader)
      // The trailing mask tells the defaults constructor which arguments to replace with defaults.
      // Because of this, the placeholder false and null values for unread fields never reach the
      // object. The final null fills the marker parameter.
      return localConstructor.newInstance(
          cassetteIndex_,
          readyToPlay,
          toSeekTo,
          byUserAction,
          offset,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the five names in declaration order, with toSeekTo passed through the nullable adapter.
   * A null VideoRuntime is refused outright.
   */
  override fun toJson(writer: JsonWriter, value_: VideoRuntime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cassetteIndex")
    intAdapter.toJson(writer, value_.cassetteIndex)
    writer.name("readyToPlay")
    booleanAdapter.toJson(writer, value_.readyToPlay)
    writer.name("toSeekTo")
    nullableLongAdapter.toJson(writer, value_.toSeekTo)
    writer.name("byUserAction")
    booleanAdapter.toJson(writer, value_.byUserAction)
    writer.name("offset")
    offsetAdapter.toJson(writer, value_.offset)
    writer.endObject()
  }
}
