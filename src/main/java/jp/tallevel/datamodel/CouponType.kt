/*
 * Lists the coupon kinds, where each @Json name is the JSON text Moshi maps to that constant, and
 * sends a constant through a Parcel as its name string.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class CouponType : Parcelable {
    @Json(name = "normal")
    NORMAL,

    @Json(name = "gainable")
    GAINABLE,

    @Json(name = "limited")
    LIMITED,

    @Json(name = "download")
    DOWNLOAD,

    @Json(name = "authenticated")
    AUTHENTICATED,

    @Json(name = "qr_nfc")
    QR_NFC,

    UNKNOWN;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel looks this name up with valueOf, so renaming a constant changes what is
        // written and read, and a name with no match makes valueOf throw IllegalArgumentException.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponType> = object : Parcelable.Creator<CouponType> {
            override fun createFromParcel(parcel: Parcel): CouponType {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CouponType?> = arrayOfNulls(size)
        }
    }
}
