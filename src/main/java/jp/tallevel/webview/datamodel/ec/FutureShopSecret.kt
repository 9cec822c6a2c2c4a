/*
 * Parcelable, JSON-serializable pair of a mail address and a password. Both are written as strings
 * in that order and read back in the same order.
 */
package jp.tallevel.webview.datamodel.ec

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class FutureShopSecret(
    val mailaddr: String,
    val password: String
) : Parcelable, DataModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.mailaddr)
        dest.writeString(this.password)
    }

    class Creator : Parcelable.Creator<FutureShopSecret> {
        /**
         * The !! on both reads holds only because writeToParcel writes two non-null strings in
         * this order.
         */
        override fun createFromParcel(source: Parcel): FutureShopSecret =
            FutureShopSecret(
                source.readString()!!,
                source.readString()!!
            )

        override fun newArray(size: Int): Array<FutureShopSecret?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FutureShopSecret> = Creator()
    }
}
