/*
 * Carries the result of using several coupons at once: whether use completed, a message, and one
 * Used entry per coupon with its id, user coupon id and title. Both classes map to JSON through
 * generated Moshi adapters and implement Parcelable by hand. The outer writer hands each list item
 * to Used.writeToParcel, and the outer CREATOR reads the items back with Used.CREATOR, so the
 * field order must match on both sides at both levels.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class CouponMultipleUse(
    @Json(name = "use_completed") val useCompleted: Boolean,
    @Json(name = "completed_message") val completedMessage: String,
    val coupons: List<Used>
): DataModel, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as an int, 1 for true and 0 for false; the reader treats any nonzero
        // int as true.
        parcel.writeInt(if (useCompleted) 1 else 0)
        parcel.writeString(completedMessage)
        // The size goes before the items: for two used coupons the parcel holds 2 followed by two
        // Used records.
        parcel.writeInt(coupons.size)
        coupons.forEach { it.writeToParcel(parcel, flags) }
    }

    @JsonClass(generateAdapter = true)
    data class Used(
        val id: Long,
        @Json(name = "user_coupon_id") val userCouponId: Long,
        val title: String
    ): DataModel, Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeLong(userCouponId)
            parcel.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Used> = object : Parcelable.Creator<Used> {
                override fun createFromParcel(parcel: Parcel): Used {
                    // Named arguments are evaluated in source order, so id and userCouponId are
                    // read in the order writeToParcel wrote them, and the non-null assertion on
                    // title holds because a non-null String was written.
                    return Used(
                        id = parcel.readLong(),
                        userCouponId = parcel.readLong(),
                        title = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Used?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponMultipleUse> = object : Parcelable.Creator<CouponMultipleUse> {
            override fun createFromParcel(parcel: Parcel): CouponMultipleUse {
                val useCompleted = parcel.readInt() != 0
                // This read must come after the flag and before the count, matching writeToParcel.
                val completedMessage = parcel.readString()!!
                val couponsSize = parcel.readInt()
                val coupons = List(couponsSize) { Used.CREATOR.createFromParcel(parcel) }

                return CouponMultipleUse(
                    useCompleted = useCompleted,
                    completedMessage = completedMessage,
                    coupons = coupons
                )
            }

            override fun newArray(size: Int): Array<CouponMultipleUse?> = arrayOfNulls(size)
        }
    }
}
