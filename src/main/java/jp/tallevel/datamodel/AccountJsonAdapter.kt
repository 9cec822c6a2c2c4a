/*
 * Converts Account to and from a JSON object whose snake_case keys are matched by index in
 * options. fromJson collects each field into a local variable, skips unknown keys, and builds the
 * Account only after the whole object is read, rejecting a null or absent members_card or account.
 * toJson writes the five keys in a fixed order, each through the adapter for its type.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountJsonAdapter(moshi: Moshi) : JsonAdapter<Account>() {
  /**
   * The position of each name here is the index selectName returns, e.g. "point" gives 1;
   * reordering these names requires reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("members_card", "point",
      "account", "original_response", "cpfs_response")

  private val membersCardAdapter: JsonAdapter<Account.MembersCard> =
      moshi.adapter(Account.MembersCard::class.java, emptySet(), "membersCard")

  private val nullablePointAdapter: JsonAdapter<Account.Point?> =
      moshi.adapter(Account.Point::class.java, emptySet(), "point")

  private val authAccountAdapter: JsonAdapter<AuthAccount> =
      moshi.adapter(AuthAccount::class.java, emptySet(), "account")

  /**
   * original_response is read with Moshi's untyped adapter, so it comes back as maps, lists,
   * strings, doubles, booleans or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> =
      moshi.adapter(Any::class.java, emptySet(), "originalResponse")

  private val nullableCpFsResponseAdapter: JsonAdapter<Account.CpFsResponse?> =
      moshi.adapter(Account.CpFsResponse::class.java, emptySet(), "cpFsResponse")

  /**
   * The capacity 29 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Account").append(')')
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Account {
    reader.beginObject()
    var membersCard: Account.MembersCard? = null
    var point: Account.Point? = null
    var account: AuthAccount? = null
    var originalResponse: Any? = null
    var cpFsResponse: Account.CpFsResponse? = null
    // If a key appears more than once, the last value read overwrites the earlier ones.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required key fails here with unexpectedNull, while a key
        // that is absent fails later with missingProperty.
        0 -> membersCard = membersCardAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("membersCard", "members_card", reader)
        1 -> point = nullablePointAdapter.fromJson(reader)
        2 -> account = authAccountAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("account", "account", reader)
        3 -> originalResponse = nullableAnyAdapter.fromJson(reader)
        4 -> cpFsResponse = nullableCpFsResponseAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The optional fields stay null when their keys are missing or null.
    return Account(
        membersCard = membersCard ?: throw Util.missingProperty("membersCard", "members_card",
            reader),
        point = point,
        account = account ?: throw Util.missingProperty("account", "account", reader),
        originalResponse = originalResponse,
        cpFsResponse = cpFsResponse
    )
  }

  /**
   * A null Account throws; callers needing null output must use the nullSafe wrapper, and whether
   * null fields appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Account?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("members_card")
    membersCardAdapter.toJson(writer, value_.membersCard)
    writer.name("point")
    nullablePointAdapter.toJson(writer, value_.point)
    writer.name("account")
    authAccountAdapter.toJson(writer, value_.account)
    writer.name("original_response")
    nullableAnyAdapter.toJson(writer, value_.originalResponse)
    writer.name("cpfs_response")
    nullableCpFsResponseAdapter.toJson(writer, value_.cpFsResponse)
    writer.endObject()
  }
}
