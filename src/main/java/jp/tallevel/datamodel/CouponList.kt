/*
 * Holds a list of coupons as a data model that Moshi can read and that can also travel through an
 * Android Parcel. Parceling writes the count and then each coupon in order; reading takes the
 * count and rebuilds that many coupons, so both sides must keep this layout.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class CouponList(
    val coupons: List<Coupon>,
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponList> = Creator()
    }

    class Creator : Parcelable.Creator<CouponList> {
        override fun createFromParcel(parcel: Parcel): CouponList {
            // A count of 0 yields an empty list.
            val size = parcel.readInt()
            val couponList: MutableList<Coupon> = ArrayList(size)
            for (i in 0 until size) {
                couponList += Coupon.CREATOR.createFromParcel(parcel)
            }
            return CouponList(couponList)
        }

        override fun newArray(size: Int): Array<CouponList?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(coupons.size)
        coupons.forEach { it.writeToParcel(dest, flags) }
    }
}
