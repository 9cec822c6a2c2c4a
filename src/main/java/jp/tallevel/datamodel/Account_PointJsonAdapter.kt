/*
 * Converts Account.Point to and from a JSON object with six optional keys, each matched by its
 * index in options. Every field is nullable, so a missing key, a null value or an empty object all
 * simply give null fields, and unknown keys are skipped. The three message keys share one String
 * adapter, and toJson writes all six keys in the order they are declared.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Account_PointJsonAdapter(moshi: Moshi) : JsonAdapter<Account.Point>() {
  /**
   * The index of each name here is the branch number used in fromJson, e.g. "next_rank_message"
   * gives 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("balance", "gauge",
      "expiration_message", "next_rank_message", "extra_message", "history")

  private val nullableBalanceAdapter: JsonAdapter<Account.Point.Balance?> =
      moshi.adapter(Account.Point.Balance::class.java, emptySet(), "balance")

  private val nullableGaugeAdapter: JsonAdapter<Account.Point.Gauge?> =
      moshi.adapter(Account.Point.Gauge::class.java, emptySet(), "gauge")

  /**
   * This single adapter is reused for expiration_message, next_rank_message and extra_message.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "expirationMessage")

  private val nullableHistoryAdapter: JsonAdapter<Account.Point.History?> =
      moshi.adapter(Account.Point.History::class.java, emptySet(), "history")

  /**
   * The capacity 35 matches the length of the string built here.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Account.Point").append(')')
  }

  override fun fromJson(reader: JsonReader): Account.Point {
    reader.beginObject()
    var balance: Account.Point.Balance? = null
    var gauge: Account.Point.Gauge? = null
    var expirationMessage: String? = null
    var nextRankMessage: String? = null
    var extraMessage: String? = null
    var history: Account.Point.History? = null
    // A repeated key overwrites the value read before it, and no key is required, so nothing here
    // throws for missing data.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> balance = nullableBalanceAdapter.fromJson(reader)
        1 -> gauge = nullableGaugeAdapter.fromJson(reader)
        2 -> expirationMessage = nullableStringAdapter.fromJson(reader)
        3 -> nextRankMessage = nullableStringAdapter.fromJson(reader)
        4 -> extraMessage = nullableStringAdapter.fromJson(reader)
        5 -> history = nullableHistoryAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return Account.Point(
        balance = balance,
        gauge = gauge,
        expirationMessage = expirationMessage,
        nextRankMessage = nextRankMessage,
        extraMessage = extraMessage,
        history = history
    )
  }

  /**
   * Null values for the fields are passed to their adapters, so whether they appear as nulls or
   * are dropped depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Account.Point?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    nullableBalanceAdapter.toJson(writer, value_.balance)
    writer.name("gauge")
    nullableGaugeAdapter.toJson(writer, value_.gauge)
    writer.name("expiration_message")
    nullableStringAdapter.toJson(writer, value_.expirationMessage)
    writer.name("next_rank_message")
    nullableStringAdapter.toJson(writer, value_.nextRankMessage)
    writer.name("extra_message")
    nullableStringAdapter.toJson(writer, value_.extraMessage)
    writer.name("history")
    nullableHistoryAdapter.toJson(writer, value_.history)
    writer.endObject()
  }
}
