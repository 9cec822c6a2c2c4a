/*
 * Converts Account.Point.Balance to and from a JSON object whose keys "amount" and "unit" must
 * both be present and non-null. Reading stores each value in a nullable local, skips unknown keys,
 * and builds the value only after the object closes. Writing emits both keys in a fixed order
 * through the same two delegate adapters.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Account_Point_BalanceJsonAdapter(moshi: Moshi) : JsonAdapter<Account.Point.Balance>() {
    /**
     * selectName returns an index into this list, so 0 means amount and 1 means unit, and
     * reordering the list changes which branch handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "unit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "unit")

    @kotlin.OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("Account.Point.Balance").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Account.Point.Balance {
        var amount: Int? = null
        var unit: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here with the field named, which is a separate error from the
                // missing-key check below.
                0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit",
                        "unit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, so keys may arrive in any order, and with a
        // duplicate key the last value wins.
        return Account.Point.Balance(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Account.Point.Balance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.endObject()
    }
}
