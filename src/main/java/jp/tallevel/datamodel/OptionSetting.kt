/*
 * Holds option settings with one nested AmazonPay block, in a form that Moshi can decode from JSON
 * keys such as amazon_pay and estimate_url and that Android can pass through a Parcel.
 * OptionSetting writes no marker of its own and parcels by writing its AmazonPay's fields
 * directly. Its CREATOR therefore reads them back through AmazonPay.CREATOR in the same order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class OptionSetting(
        @Json(name = "amazon_pay") val amazonPay: AmazonPay
) : DataModel, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        amazonPay.writeToParcel(this, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionSetting> {
            override fun createFromParcel(parcel: Parcel) = OptionSetting(
                    AmazonPay.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<OptionSetting?> = arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class AmazonPay(val enabled: Boolean = false,
                         @Json(name = "estimate_url") val estimateUrl: String?,
                         @Json(name = "error_url") val errorUrl: String?) : DataModel, Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // The Boolean is written as 1 or 0, and createFromParcel treats any nonzero int as
            // true. The two nullable strings follow in the order the CREATOR reads them.
            writeInt(if (enabled) 1 else 0)
            writeString(estimateUrl)
            writeString(errorUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AmazonPay> {
                override fun createFromParcel(parcel: Parcel) = AmazonPay(
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString()
                )

                override fun newArray(size: Int): Array<AmazonPay?> = arrayOfNulls(size)
            }
        }
    }
}
