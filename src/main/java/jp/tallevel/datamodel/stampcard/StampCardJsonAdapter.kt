/*
 * Converts a StampCard to and from a JSON object whose snake_case keys map to its Kotlin
 * properties, handing each value to a Moshi adapter obtained once in the constructor. Reading
 * scans keys in any order into one nullable local per property, then builds the StampCard after
 * the object closes. A required key holding null fails at once, while a missing required key fails
 * only at the end. Writing emits all 21 keys in one fixed order, and the options table, the when
 * branches in fromJson and the names in toJson must be kept aligned by hand.
 */
package jp.tallevel.datamodel.stampcard

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StampCardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StampCard>() {
  /**
   * The position of each name here is the contract with fromJson: selectName returns the index of
   * the matched key, so "id" is 0 and "cancel_alert" is 20. Inserting or moving a name shifts
   * every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "stamp_card_number", "background_image", "background_color", "stamp_area_color",
      "max_stamp_count", "stamp_expired", "stamp_expired_text", "usable_end_text",
      "card_number_text", "stamp_image", "stamp_limit_type", "user_guide_text",
      "intermediate_goals", "goal_area_color", "goal_area_image", "goal_count", "stamps",
      "display_stamped_at", "qr_reader", "cancel_alert")

  /**
   * The third argument is the property name Moshi uses in error messages. This single adapter is
   * still shared by id, stamp_card_number and goal_count.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Shared by background_image and goal_area_image, whose null results are stored as they are.
   */
  private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java,
      emptySet(), "backgroundImage")

  /**
   * Used for the four required string keys, background_color, stamp_area_color, user_guide_text
   * and goal_area_color. A null from it is rejected in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "backgroundColor")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "maxStampCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "stampExpired")

  /**
   * Serves stamp_expired_text, usable_end_text and card_number_text, which keep null when the JSON
   * holds null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "stampExpiredText")

  /**
   * Requested for the same Uri class as nullableUriAdapter. The stricter handling of stamp_image
   * comes from fromJson, which throws on a null result instead of storing it.
   */
  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(),
      "stampImage")

  private val stampLimitTypeAdapter: JsonAdapter<StampLimitType> =
      moshi.adapter(StampLimitType::class.java, emptySet(), "stampLimitType")

  /**
   * The type is built with Types.newParameterizedType so Moshi resolves an adapter for
   * List<IntermediateGoal> rather than for a raw List; stamps is built the same way below.
   */
  private val listOfIntermediateGoalAdapter: JsonAdapter<List<StampCard.IntermediateGoal>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StampCard.IntermediateGoal::class.java), emptySet(), "intermediateGoals")

  private val listOfStampAdapter: JsonAdapter<List<Stamp>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Stamp::class.java), emptySet(), "stamps")

  private val nullableDisplayStampedAtAdapter: JsonAdapter<StampCard.DisplayStampedAt?> =
      moshi.adapter(StampCard.DisplayStampedAt::class.java, emptySet(), "displayStampedAt")

  private val qrReaderAdapter: JsonAdapter<StampCard.QrReader> = moshi.adapter(StampCard.QrReader::class.java,
      emptySet(), "qrReader")

  private val stampCardAlertInfoAdapter: JsonAdapter<StampCard.StampCardAlertInfo> =
      moshi.adapter(StampCard.StampCardAlertInfo::class.java, emptySet(), "cancelAlert")

  /**
   * The capacity 31 is the exact output length: "GeneratedJsonAdapter(" is 21 characters,
   * "StampCard" is 9 and ")" is 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("StampCard").append(')') }

  override fun fromJson(reader: JsonReader): StampCard {
    // Each local starts null and doubles as a seen marker. For required properties, null after the
    // loop means the key never appeared, because a null value for them throws inside the loop.
    var id: Long? = null
    var stampCardNumber: Long? = null
    var backgroundImage: Uri? = null
    var backgroundColor: String? = null
    var stampAreaColor: String? = null
    var maxStampCount: Int? = null
    var stampExpired: Boolean? = null
    var stampExpiredText: String? = null
    var usableEndText: String? = null
    var cardNumberText: String? = null
    var stampImage: Uri? = null
    var stampLimitType: StampLimitType? = null
    var userGuideText: String? = null
    var intermediateGoals: List<StampCard.IntermediateGoal>? = null
    var goalAreaColor: String? = null
    var goalAreaImage: Uri? = null
    var goalCount: Long? = null
    var stamps: List<Stamp>? = null
    var displayStampedAt: StampCard.DisplayStampedAt? = null
    var qrReader: StampCard.QrReader? = null
    var cancelAlert: StampCard.StampCardAlertInfo? = null
    reader.beginObject()
    // Keys may come in any order. A duplicate key overwrites the earlier value, because each
    // branch simply reassigns its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"id": 5} stores 5L, while {"id": null} throws at once with an error naming
        // both the property id and the JSON key id.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> stampCardNumber = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stampCardNumber", "stamp_card_number", reader)
        // No null check here, so an explicit null and an absent key both leave backgroundImage
        // null.
        2 -> backgroundImage = nullableUriAdapter.fromJson(reader)
        3 -> backgroundColor = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("backgroundColor", "background_color", reader)
        4 -> stampAreaColor = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stampAreaColor", "stamp_area_color", reader)
        5 -> maxStampCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("maxStampCount", "max_stamp_count", reader)
        6 -> stampExpired = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stampExpired", "stamp_expired", reader)
        7 -> stampExpiredText = nullableStringAdapter.fromJson(reader)
        8 -> usableEndText = nullableStringAdapter.fromJson(reader)
        9 -> cardNumberText = nullableStringAdapter.fromJson(reader)
        10 -> stampImage = uriAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stampImage", "stamp_image", reader)
        11 -> stampLimitType = stampLimitTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stampLimitType", "stamp_limit_type", reader)
        12 -> userGuideText = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userGuideText", "user_guide_text", reader)
        // A null list is rejected, but an empty array passes and yields an empty list.
        13 -> intermediateGoals = listOfIntermediateGoalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("intermediateGoals", "intermediate_goals", reader)
        14 -> goalAreaColor = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("goalAreaColor", "goal_area_color", reader)
        15 -> goalAreaImage = nullableUriAdapter.fromJson(reader)
        16 -> goalCount = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("goalCount", "goal_count", reader)
        17 -> stamps = listOfStampAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stamps", "stamps", reader)
        // displayStampedAt is the only nested object that may be null; qr_reader and cancel_alert
        // below must be present and non-null.
        18 -> displayStampedAt = nullableDisplayStampedAtAdapter.fromJson(reader)
        19 -> qrReader = qrReaderAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("qrReader", "qr_reader", reader)
        20 -> cancelAlert = stampCardAlertInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("cancelAlert", "cancel_alert", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue discards its whole value, nested arrays
          // and objects included, so unknown keys never fail the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated in declaration order, so the first absent required key is the one
    // reported. For example, {"id": 1} alone fails on stampCardNumber with the key
    // stamp_card_number.
    return StampCard(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        stampCardNumber = stampCardNumber ?: throw Util.missingProperty("stampCardNumber",
            "stamp_card_number", reader),
        backgroundImage = backgroundImage,
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "background_color", reader),
        stampAreaColor = stampAreaColor ?: throw Util.missingProperty("stampAreaColor",
            "stamp_area_color", reader),
        maxStampCount = maxStampCount ?: throw Util.missingProperty("maxStampCount",
            "max_stamp_count", reader),
        stampExpired = stampExpired ?: throw Util.missingProperty("stampExpired",
            "stamp_expired", reader),
        stampExpiredText = stampExpiredText,
        usableEndText = usableEndText,
        cardNumberText = cardNumberText,
        stampImage = stampImage ?: throw Util.missingProperty("stampImage", "stamp_image", reader),
        stampLimitType = stampLimitType ?: throw Util.missingProperty("stampLimitType",
            "stamp_limit_type", reader),
        userGuideText = userGuideText ?: throw Util.missingProperty("userGuideText",
            "user_guide_text", reader),
        intermediateGoals = intermediateGoals ?: throw Util.missingProperty("intermediateGoals",
            "intermediate_goals", reader),
        goalAreaColor = goalAreaColor ?: throw Util.missingProperty("goalAreaColor",
            "goal_area_color", reader),
        goalAreaImage = goalAreaImage,
        goalCount = goalCount ?: throw Util.missingProperty("goalCount", "goal_count", reader),
        stamps = stamps ?: throw Util.missingProperty("stamps", "stamps", reader),
        displayStampedAt = displayStampedAt,
        qrReader = qrReader ?: throw Util.missingProperty("qrReader", "qr_reader", reader),
        cancelAlert = cancelAlert ?: throw Util.missingProperty("cancelAlert", "cancel_alert",
            reader)
    )
  }

  /**
   * Writes every property of a non-null StampCard as one JSON object, using the same adapters and
   * key names that fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value_: StampCard?) {
    if (value_ == null) {
      // A null StampCard is refused here. Writing one needs this adapter wrapped with nullSafe,
      // which handles null before reaching this method.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, so output of fromJson then toJson
    // has a stable key order whatever the input order was.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("stamp_card_number")
    longAdapter.toJson(writer, value_.stampCardNumber)
    writer.name("background_image")
    // Nullable properties are passed to their nullable adapters unchanged, so a null
    // backgroundImage is delegated rather than skipped here.
    nullableUriAdapter.toJson(writer, value_.backgroundImage)
    writer.name("background_color")
    stringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("stamp_area_color")
    stringAdapter.toJson(writer, value_.stampAreaColor)
    writer.name("max_stamp_count")
    intAdapter.toJson(writer, value_.maxStampCount)
    writer.name("stamp_expired")
    booleanAdapter.toJson(writer, value_.stampExpired)
    writer.name("stamp_expired_text")
    nullableStringAdapter.toJson(writer, value_.stampExpiredText)
    writer.name("usable_end_text")
    nullableStringAdapter.toJson(writer, value_.usableEndText)
    writer.name("card_number_text")
    nullableStringAdapter.toJson(writer, value_.cardNumberText)
    writer.name("stamp_image")
    uriAdapter.toJson(writer, value_.stampImage)
    writer.name("stamp_limit_type")
    stampLimitTypeAdapter.toJson(writer, value_.stampLimitType)
    writer.name("user_guide_text")
    stringAdapter.toJson(writer, value_.userGuideText)
    writer.name("intermediate_goals")
    listOfIntermediateGoalAdapter.toJson(writer, value_.intermediateGoals)
    writer.name("goal_area_color")
    stringAdapter.toJson(writer, value_.goalAreaColor)
    writer.name("goal_area_image")
    nullableUriAdapter.toJson(writer, value_.goalAreaImage)
    writer.name("goal_count")
    longAdapter.toJson(writer, value_.goalCount)
    writer.name("stamps")
    listOfStampAdapter.toJson(writer, value_.stamps)
    writer.name("display_stamped_at")
    nullableDisplayStampedAtAdapter.toJson(writer, value_.displayStampedAt)
    writer.name("qr_reader")
    qrReaderAdapter.toJson(writer, value_.qrReader)
    writer.name("cancel_alert")
    stampCardAlertInfoAdapter.toJson(writer, value_.cancelAlert)
    // Closes the object that beginObject opened; a missing or extra begin/end pair would leave the
    // writer in an invalid nesting state.
    writer.endObject()
  }
}
