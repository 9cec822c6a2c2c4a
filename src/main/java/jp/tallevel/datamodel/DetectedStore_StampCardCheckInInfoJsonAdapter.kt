/*
 * Reads and writes StampCardCheckInInfo as a JSON object with the keys "stamped",
 * "local_push_message" and "stamp_cards", each handled by a Moshi adapter taken once at
 * construction. Parsing gathers values in nullable locals while it walks the keys, then builds the
 * object after the JSON object closes, so key order in the input doesn't matter. All three
 * properties are required: a JSON null fails at once, and a missing key fails when the object is
 * built.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.DetectedStore.StampCardCheckInInfo
import jp.tallevel.datamodel.stampcard.StampCardPostResult.Card

class DetectedStore_StampCardCheckInInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<StampCardCheckInInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stamped", "local_push_message",
      "stamp_cards")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "stamped")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "localPushMessage")

  /**
   * Types.newParameterizedType keeps Card as the element type, which a plain List class would
   * lose, so each element is parsed as a Card.
   */
  private val listOfCardAdapter: JsonAdapter<List<Card>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Card::class.java), emptySet(),
      "stampCards")

  override fun fromJson(reader: JsonReader): StampCardCheckInInfo {
    // A local that is still null means its key has not been seen yet; a repeated key overwrites
    // the earlier value.
    var stamped: Boolean? = null
    var localPushMessage: String? = null
    var stampCards: List<Card>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          stamped = booleanAdapter.fromJson(reader)
          if (stamped == null) {
            throw Util.unexpectedNull("stamped", "stamped", reader)
          }
        }
        1 -> {
          localPushMessage = stringAdapter.fromJson(reader)
          if (localPushMessage == null) {
            throw Util.unexpectedNull("localPushMessage", "local_push_message", reader)
          }
        }
        2 -> {
          stampCards = listOfCardAdapter.fromJson(reader)
          if (stampCards == null) {
            throw Util.unexpectedNull("stampCards", "stamp_cards", reader)
          }
        }
      }
    }
    reader.endObject()
    // Any local that is still null here means its key never appeared. For example, {"stamped":
    // true, "stamp_cards": []} fails with a missing-property error for local_push_message.
    return StampCardCheckInInfo(
        stamped = stamped ?: throw Util.missingProperty("stamped", "stamped", reader),
        localPushMessage = localPushMessage ?: throw Util.missingProperty("localPushMessage",
            "local_push_message", reader),
        stampCards = stampCards ?: throw Util.missingProperty("stampCards", "stamp_cards", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StampCardCheckInInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stamped")
    booleanAdapter.toJson(writer, value_.stamped)
    writer.name("local_push_message")
    stringAdapter.toJson(writer, value_.localPushMessage)
    writer.name("stamp_cards")
    listOfCardAdapter.toJson(writer, value_.stampCards)
    writer.endObject()
  }

  /**
   * Capacity 56 is exact: 21 for the prefix, 34 for the qualified name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("DetectedStore.StampCardCheckInInfo").append(')')
      }
}
