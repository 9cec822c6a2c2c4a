/*
 * Converts a Membership to and from a JSON object keyed coupon, banners and information. It hands
 * each value to an adapter obtained once from the supplied Moshi instance in the constructor and
 * reused on every call. Reading matches keys by index against prepared options. Writing emits all
 * three keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MembershipJsonAdapter(moshi: Moshi) : JsonAdapter<Membership>() {
    /**
     * fromJson's branches depend on this order: 0 is coupon, 1 banners, 2 information.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coupon", "banners", "information")
    private val nullableCouponObjectAdapter: JsonAdapter<Membership.CouponObject?> =
        moshi.adapter(Membership.CouponObject::class.java, emptySet(), "coupon")
    private val nullableListOfBannerAdapter: JsonAdapter<List<Banner>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Banner::class.java),
            emptySet(),
            "banners")
    private val nullableListOfInformationAdapter: JsonAdapter<List<Information>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Information::class.java),
            emptySet(),
            "information")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Membership").append(')')
    }

    /**
     * Keys may arrive in any order; an absent key leaves its field null, and a repeated key keeps
     * the last value. Example: {"banners":[],"extra":1} gives coupon null, banners an empty list
     * and information null, with "extra" skipped.
     */
    override fun fromJson(reader: JsonReader): Membership {
        var coupon: Membership.CouponObject? = null
        var banners: List<Banner>? = null
        var information: List<Information>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    coupon = nullableCouponObjectAdapter.fromJson(reader)
                }
                1 -> {
                    banners = nullableListOfBannerAdapter.fromJson(reader)
                }
                2 -> {
                    information = nullableListOfInformationAdapter.fromJson(reader)
                }
                -1 -> {
                    // Both the unknown name and its value are skipped so the reader lands on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Membership(
            coupon = coupon,
            banners = banners,
            information = information)
    }

    /**
     * A null Membership is rejected. Otherwise all three names are always written, and null field
     * values are passed unchanged to the nested adapters.
     */
    override fun toJson(writer: JsonWriter, value_: Membership?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupon")
        nullableCouponObjectAdapter.toJson(writer, value_.coupon)
        writer.name("banners")
        nullableListOfBannerAdapter.toJson(writer, value_.banners)
        writer.name("information")
        nullableListOfInformationAdapter.toJson(writer, value_.information)
        writer.endObject()
    }
}
