/*
 * Holds a label's numeric id and name. Moshi reads and writes it through its generated adapter,
 * and Android can flatten it into a Parcel and rebuild it.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StoreLabel(
    val id: Long,
    val name: String,
) : DataModel, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<StoreLabel> {
        /**
         * Reads the fields in the order writeToParcel wrote them, id then name, so changing one
         * order without the other corrupts the result. A null name in the parcel throws at the !!
         * assertion.
         */
        override fun createFromParcel(parcel: Parcel): StoreLabel =
            StoreLabel(
                id = parcel.readLong(),
                name = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<StoreLabel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StoreLabel> = Creator()
    }
}
