/*
 * Reads and writes PointHistory as a JSON object keyed id, changed_at, store_id, action_code,
 * action_code_text, point and description. Delegate adapters for Long, Date, nullable Long, Int
 * and String come from the supplied Moshi, so how changed_at is parsed depends on the Date adapter
 * that Moshi returns. fromJson gathers values into nullable locals in any input order and
 * constructs the object after endObject. toJson writes the keys in declaration order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.util.Date

class PointHistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PointHistory>() {
  /**
   * Positions match the when branches in fromJson: 0 is id through 6 is description, and -1 is any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "changed_at", "store_id",
      "action_code", "action_code_text", "point", "description")

  /**
   * Shared by id and point, just as stringAdapter is shared by action_code_text and description.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "changedAt")

  /**
   * The boxed Long type lets this adapter return null for store_id instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "storeId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "actionCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "actionCodeText")

  override fun toString(): String = "GeneratedJsonAdapter(PointHistory)"

  override fun fromJson(reader: JsonReader): PointHistory {
    var id: Long? = null
    var changedAt: Date? = null
    var storeId: Long? = null
    var actionCode: Int? = null
    var actionCodeText: String? = null
    var point: Long? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required key throws at once, naming both the property and the
        // JSON key.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> changedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changedAt",
            "changed_at", reader)
        // Unlike the other keys, an explicit null is accepted here, and an absent store_id also
        // ends as null, so the two cases cannot be told apart.
        2 -> storeId = nullableLongAdapter.fromJson(reader)
        3 -> actionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionCode",
            "action_code", reader)
        4 -> actionCodeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionCodeText",
            "action_code_text", reader)
        5 -> point = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("point", "point", reader)
        6 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked in argument order, so an object missing both action_code and point
    // reports action_code.
    return PointHistory(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        changedAt = changedAt ?: throw Util.missingProperty("changedAt", "changed_at", reader),
        storeId = storeId,
        actionCode = actionCode ?: throw Util.missingProperty("actionCode", "action_code", reader),
        actionCodeText = actionCodeText ?: throw Util.missingProperty("actionCodeText",
            "action_code_text", reader),
        point = point ?: throw Util.missingProperty("point", "point", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PointHistory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("changed_at")
    dateAdapter.toJson(writer, value_.changedAt)
    writer.name("store_id")
    // A null storeId is passed to the writer as a JSON null; whether the store_id pair then
    // appears depends on the writer's serializeNulls setting.
    nullableLongAdapter.toJson(writer, value_.storeId)
    writer.name("action_code")
    intAdapter.toJson(writer, value_.actionCode)
    writer.name("action_code_text")
    stringAdapter.toJson(writer, value_.actionCodeText)
    writer.name("point")
    longAdapter.toJson(writer, value_.point)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
