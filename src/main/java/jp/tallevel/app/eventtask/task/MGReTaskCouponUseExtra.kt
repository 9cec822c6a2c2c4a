/*
 * Carries the result of a coupon-use event task as an MGReEventTask extra. It builds from a single
 * CouponUse or a CouponMultipleUse, and both become one list of CouponInfo. The value moves
 * through an Android Parcel. writeToParcel writes two boolean ints, a coupon count, and then each
 * coupon. CREATOR reads them back in that same order, so the two sides must change together.
 */
package jp.tallevel.app.eventtask.task

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.CouponMultipleUse
import jp.tallevel.datamodel.CouponUse

data class MGReTaskCouponUseExtra(
    val useCompleted: Boolean,
    val multipleUse: Boolean,
    val coupons: List<CouponInfo>
) : MGReEventTask.Extra, Parcelable {
    companion object {
        /**
         * A single use becomes a one-element coupons list with multipleUse false, so callers can
         * iterate coupons the same way for either source.
         */
        fun of(couponUse: CouponUse): MGReTaskCouponUseExtra {
            return MGReTaskCouponUseExtra(
                useCompleted = couponUse.useCompleted,
                multipleUse = false,
                coupons = listOf(
                    CouponInfo(
                        id = couponUse.id,
                        userCouponId = couponUse.userCouponId,
                        title = couponUse.title
                    )
                )
            )
        }

        /**
         * The coupons list has the same size and order as the source coupons and may be empty, and
         * multipleUse is set to true.
         */
        fun of(couponMultipleUse: CouponMultipleUse): MGReTaskCouponUseExtra {
            return MGReTaskCouponUseExtra(
                useCompleted = couponMultipleUse.useCompleted,
                multipleUse = true,
                coupons = couponMultipleUse.coupons.map {
                    CouponInfo(it.id, it.userCouponId, it.title)
                }
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MGReTaskCouponUseExtra> = object : Parcelable.Creator<MGReTaskCouponUseExtra> {
            // Reads the fields in the exact order writeToParcel writes them, and any nonzero int
            // reads as true.
            override fun createFromParcel(parcel: Parcel) = MGReTaskCouponUseExtra(
                useCompleted = parcel.readInt() != 0,
                multipleUse = parcel.readInt() != 0,
                coupons = buildList {
                    // The count written before the coupons decides how many CouponInfo records are
                    // read. A count of 0 gives an empty list.
                    repeat(parcel.readInt()) {
                        add(CouponInfo.CREATOR.createFromParcel(parcel))
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MGReTaskCouponUseExtra>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * For example, useCompleted true, multipleUse false and one coupon write the ints 1, 0 and 1,
     * then that coupon's two longs and its title string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (useCompleted) 1 else 0)
        dest.writeInt(if (multipleUse) 1 else 0)
        dest.writeInt(coupons.size)
        coupons.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    data class CouponInfo(
        val id: Long,
        val userCouponId: Long,
        val title: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CouponInfo> = object : Parcelable.Creator<CouponInfo> {
                // The reads must follow the write order: id, then userCouponId, then title. The !!
                // throws if the parcel holds a null string at the title position.
                override fun createFromParcel(parcel: Parcel): CouponInfo {
                    return CouponInfo(
                        id = parcel.readLong(),
                        userCouponId = parcel.readLong(),
                        title = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<CouponInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeLong(userCouponId)
            dest.writeString(title)
        }
    }
}
