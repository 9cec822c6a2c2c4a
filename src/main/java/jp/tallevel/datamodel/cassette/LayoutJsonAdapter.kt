/*
 * Converts a Layout to and from JSON with Moshi. Reading collects each field into a nullable local
 * in whatever order keys arrive, then builds the Layout after the object closes. id, name and
 * groups must be present and non-null, while header may be missing or null. Writing emits the four
 * keys in a fixed order.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LayoutJsonAdapter(moshi: Moshi): JsonAdapter<Layout>() {
  /**
   * The order here fixes the indexes 0 to 3 that selectName returns in fromJson, so reordering
   * these names breaks the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "groups", "header")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfCassetteGroupAdapter: JsonAdapter<List<CassetteGroup>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CassetteGroup::class.java),
      emptySet(), "groups")

  private val nullableCassetteDataAdapter: JsonAdapter<CassetteData?> =
      moshi.adapter(CassetteData::class.java, emptySet(), "_header")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Layout").append(')') }

  override fun fromJson(reader: JsonReader): Layout {
    var id: Long? = null
    var name: String? = null
    var groups: List<CassetteGroup>? = null
    var _header: CassetteData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in options give -1; skipName and skipValue then step past both the key and its
      // value so the reader stays aligned.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> groups = listOfCassetteGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "groups", "groups", reader)
        // No null check here, so an explicit null and a missing header both leave _header null.
        3 -> _header = nullableCassetteDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object is read, so {"id":1,"name":"a"} fails here
    // with missingProperty for groups.
    return Layout(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        groups = groups ?: throw Util.missingProperty("groups", "groups", reader),
        _header = _header
    )
  }

  override fun toJson(writer: JsonWriter, value_: Layout?) {
    // Null is rejected rather than written; callers needing null output wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("groups")
    listOfCassetteGroupAdapter.toJson(writer, value_.groups)
    writer.name("header")
    nullableCassetteDataAdapter.toJson(writer, value_._header)
    writer.endObject()
  }
}
