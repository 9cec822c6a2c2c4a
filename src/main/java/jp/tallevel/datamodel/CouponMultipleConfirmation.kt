/*
 * Holds the data for confirming several coupons at once: an optional time limit, an optional
 * member barcode and the coupon list. A generated Moshi adapter reads it from JSON, and it is
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must stay in step. Each nullable field is preceded by a 0/1 presence flag and the list by its
 * size, so the reader consumes exactly what the writer produced.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CouponMultipleConfirmation(
    @Json(name = "time_limit") val timeLimit: CouponContent.TimeLimit?,
    @Json(name = "member_barcode_data") val memberBarcodeData: BarcodeData?,
    val coupons: List<Coupon>
) : DataModel, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag stands for a null time limit, and the reader skips the nested read when it sees
        // 0.
        if (timeLimit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            timeLimit.writeToParcel(parcel, flags)
        }

        if (memberBarcodeData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            memberBarcodeData.writeToParcel(parcel, flags)
        }

        // The count goes before the items so the reader knows how many Coupon records to read; an
        // empty list writes just 0.
        coupons.let { couponList ->
            parcel.writeInt(couponList.size)
            couponList.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CouponMultipleConfirmation> = object : Parcelable.Creator<CouponMultipleConfirmation> {
            override fun createFromParcel(parcel: Parcel): CouponMultipleConfirmation {
                // Reads follow the write order exactly: time limit flag, barcode flag, then count
                // and coupons.
                val timeLimit = if (parcel.readInt() == 0) null else parcelableCreator<CouponContent.TimeLimit>().createFromParcel(parcel)

                val barcodeData = if (parcel.readInt() == 0) null else parcelableCreator<BarcodeData>().createFromParcel(parcel)

                val couponsSize = parcel.readInt()
                val coupons = List(couponsSize) { Coupon.CREATOR.createFromParcel(parcel) }

                return CouponMultipleConfirmation(timeLimit, barcodeData, coupons)
            }

            override fun newArray(size: Int): Array<CouponMultipleConfirmation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
