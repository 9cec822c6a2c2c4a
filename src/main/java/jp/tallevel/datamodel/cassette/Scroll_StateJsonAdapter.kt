/*
 * Converts Scroll.State to and from JSON keyed by the camelCase property names, including a link
 * field that Scroll's JSON form lacks. fromJson gathers values into locals and tracks in a bit
 * mask which defaulted parameters (imageShape, switchingInterval, link) were present. It then
 * calls either the primary constructor or, through reflection, Kotlin's synthetic defaults
 * constructor, so that missing parameters take their declared defaults. The reflected constructor
 * is cached in constructorRef after its first lookup.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PrivatePropertyName")
internal class Scroll_StateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Scroll.State>() {
  /**
   * List positions are the case numbers in fromJson; they also follow the constructor parameter
   * order, which the mask bits rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageShape", "items",
      "displayCount", "autoScroll", "switchingInterval", "link", "random")

  private val nullableImageShapeAdapter: JsonAdapter<ImageShape?> =
      moshi.adapter(ImageShape::class.java, emptySet(), "imageShape")

  private val listOfListItemForScrollAdapter: JsonAdapter<List<Scroll.ListItemForScroll>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Scroll.ListItemForScroll::class.java),
      emptySet(), "items")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "displayCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "autoScroll")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "switchingInterval")

  private val nullableLinkAdapter: JsonAdapter<Link?> =
      moshi.adapter(Link::class.java, emptySet(), "link")

  @Volatile
  private var constructorRef: Constructor<Scroll.State>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Scroll.State").append(')') }

  override fun fromJson(reader: JsonReader): Scroll.State {
    var imageShape: ImageShape? = null
    var items: List<Scroll.ListItemForScroll>? = null
    var displayCount: Int? = null
    var autoScroll: Boolean? = null
    var switchingInterval: Int? = null
    var link: Link? = null
    var random: Boolean? = null
    // All bits start set, meaning "use the default". Bit n stands for constructor parameter n: 0
    // imageShape, 4 switchingInterval, 5 link. A bit is cleared when its key is read, even if the
    // value is null, so an explicit null is kept instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imageShape = nullableImageShapeAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        // Parameters 1, 2, 3 and 6 have no defaults, so their bits stay set. A null here throws
        // unexpectedNull; a missing key throws missingProperty later.
        1 -> items = listOfListItemForScrollAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "items", "items", reader)
        2 -> displayCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayCount",
            "displayCount", reader)
        3 -> autoScroll = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoScroll",
            "autoScroll", reader)
        4 -> {
          switchingInterval = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          link = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> random = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("random",
            "random", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffce has every bit set except 0, 4 and 5, so it matches only when all three defaulted
    // keys appeared. For example, input without "link" leaves bit 5 set, mask0 becomes 0xffffffee,
    // and the reflective branch runs.
    if (mask0 == 0xffffffce.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Scroll.State(
          imageShape = imageShape,
          items = items ?: throw Util.missingProperty("items", "items", reader),
          displayCount = displayCount ?: throw Util.missingProperty("displayCount", "displayCount",
              reader),
          autoScroll = autoScroll ?: throw Util.missingProperty("autoScroll", "autoScroll", reader),
          switchingInterval = switchingInterval,
          link = link,
          random = random ?: throw Util.missingProperty("random", "random", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Scroll.State> = this.constructorRef ?:
          Scroll.State::class.java.getDeclaredConstructor(ImageShape::class.java, List::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaObjectType, Link::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The looked-up signature mirrors the constructor, using primitives for the non-null Int and
      // Boolean, and adds the int mask and the marker type, for which the trailing null is passed.
      // Set bits make the constructor use defaults, so the null passed for an absent link is
      // replaced. Required values are still checked before the call.
      return localConstructor.newInstance(
          imageShape,
          items ?: throw Util.missingProperty("items", "items", reader),
          displayCount ?: throw Util.missingProperty("displayCount", "displayCount", reader),
          autoScroll ?: throw Util.missingProperty("autoScroll", "autoScroll", reader),
          switchingInterval,
          link,
          random ?: throw Util.missingProperty("random", "random", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Scroll.State?) {
    // Nothing has been written at this point, so the writer stays unchanged.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // When the writer keeps nulls, all seven keys are written, so reading the output back clears
    // bits 0, 4 and 5 and takes the direct-constructor path.
    writer.beginObject()
    writer.name("imageShape")
    nullableImageShapeAdapter.toJson(writer, value_.imageShape)
    writer.name("items")
    listOfListItemForScrollAdapter.toJson(writer, value_.items)
    writer.name("displayCount")
    intAdapter.toJson(writer, value_.displayCount)
    writer.name("autoScroll")
    booleanAdapter.toJson(writer, value_.autoScroll)
    writer.name("switchingInterval")
    nullableIntAdapter.toJson(writer, value_.switchingInterval)
    writer.name("link")
    nullableLinkAdapter.toJson(writer, value_.link)
    writer.name("random")
    booleanAdapter.toJson(writer, value_.random)
    writer.endObject()
  }
}
