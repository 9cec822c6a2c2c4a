/*
 * Converts CouponMultipleUse.Used to and from a JSON object with the keys id, user_coupon_id and
 * title. Names are matched by their index in the options list, and values are read through
 * adapters fetched from Moshi. The object is built only after all three keys have been seen.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponMultipleUse_UsedJsonAdapter(moshi: Moshi) :
        JsonAdapter<CouponMultipleUse.Used>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_coupon_id",
            "title")

    /**
     * One Long adapter serves both id and user_coupon_id; its field name only labels lookup
     * errors.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("CouponMultipleUse.Used").append(')')
        }

    override fun fromJson(reader: JsonReader): CouponMultipleUse.Used {
        // A null after the loop means the key was absent, which is reported once the object has
        // been read.
        var id: Long? = null
        var userCouponId: Long? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id fails here rather than falling back to a default, because the
                // property is a non-null Long.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> userCouponId = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userCouponId", "user_coupon_id", reader)

                2 -> title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"id":5,"title":"A"} the loop finishes normally, and this call throws for the
        // missing user_coupon_id.
        return CouponMultipleUse.Used(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            userCouponId = userCouponId ?: throw Util.missingProperty("userCouponId",
                    "user_coupon_id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    /**
     * Keys are always written in the order id, user_coupon_id, title, whatever order they were
     * read in.
     */
    override fun toJson(writer: JsonWriter, value_: CouponMultipleUse.Used?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("user_coupon_id")
        longAdapter.toJson(writer, value_.userCouponId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
