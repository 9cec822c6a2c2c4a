/*
 * Converts CouponMultipleUse to and from JSON with Moshi, using property adapters fetched from the
 * Moshi instance when the adapter is built. fromJson accepts the keys in any order and matches
 * them against the three known names by index. It builds the object only after the closing brace,
 * once all three keys have been seen. toJson writes the three keys in a fixed order, and the list
 * adapter parses each element as CouponMultipleUse.Used.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CouponMultipleUseJsonAdapter(moshi: Moshi) :
        JsonAdapter<CouponMultipleUse>() {
    /**
     * selectName returns the position of a name in this list, so the when branches depend on this
     * order: 0 use_completed, 1 completed_message, 2 coupons.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("use_completed",
            "completed_message", "coupons")

    /**
     * javaPrimitiveType asks for the primitive boolean adapter; the final string names the
     * property in lookup errors.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "useCompleted")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "completedMessage")

    private val listOfUsedAdapter: JsonAdapter<List<CouponMultipleUse.Used>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CouponMultipleUse.Used::class.java), emptySet(), "coupons")

    /**
     * The capacity 39 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("CouponMultipleUse").append(')')
        }

    override fun fromJson(reader: JsonReader): CouponMultipleUse {
        // Each property starts as null, so a null after the loop means the key never appeared; a
        // key that is present with a JSON null value is rejected at once instead.
        var useCompleted: Boolean? = null
        var completedMessage: String? = null
        var coupons: List<CouponMultipleUse.Used>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> useCompleted = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("useCompleted", "use_completed", reader)

                1 -> completedMessage = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("completedMessage", "completed_message",
                    reader)

                2 -> coupons = listOfUsedAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("coupons", "coupons", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the unknown key's value, so the next hasNext looks at the
                    // following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported after endObject, in argument order, so for
        // {"use_completed":true} the error names completed_message.
        return CouponMultipleUse(
            useCompleted = useCompleted ?: throw Util.missingProperty("useCompleted",
                    "use_completed", reader),
            completedMessage = completedMessage ?: throw
                    Util.missingProperty("completedMessage", "completed_message", reader),
            coupons = coupons ?: throw Util.missingProperty("coupons", "coupons",
                    reader)
        )
    }

    /**
     * Null is refused here rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CouponMultipleUse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("use_completed")
        booleanAdapter.toJson(writer, value_.useCompleted)
        writer.name("completed_message")
        stringAdapter.toJson(writer, value_.completedMessage)
        writer.name("coupons")
        listOfUsedAdapter.toJson(writer, value_.coupons)
        writer.endObject()
    }
}
