/*
 * Holds two flags for a cassette container, visible to the user and destroyed, both false by
 * default, and makes them Parcelable by writing each Boolean as an Int.
 */
package jp.tallevel.cassette.core.data

import android.os.Parcel
import android.os.Parcelable

data class CassetteContainerState(
    val isVisibleToUser: Boolean = false,
    val isDestroyed: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order, isVisibleToUser then isDestroyed, must match the read order in
        // createFromParcel; any nonzero Int reads back as true.
        dest.writeInt(if (isVisibleToUser) 1 else 0)
        dest.writeInt(if (isDestroyed) 1 else 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CassetteContainerState> =
            object : Parcelable.Creator<CassetteContainerState> {
                override fun createFromParcel(parcel: Parcel): CassetteContainerState =
                    CassetteContainerState(
                        isVisibleToUser = parcel.readInt() != 0,
                        isDestroyed = parcel.readInt() != 0,
                    )

                override fun newArray(size: Int): Array<CassetteContainerState?> = arrayOfNulls(size)
            }
    }
}
