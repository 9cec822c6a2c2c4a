/*
 * Holds a column count, a pixel margin and a grid-design flag for a multi-column list, and
 * implements Parcelable so the setting can be written to and restored from a Parcel.
 */
package jp.tallevel.contents.ui.list

import android.os.Parcel
import android.os.Parcelable

data class MultiColumnSetting(val numColumns: Int = 2,
                              val marginPx: Int = 0,
                              val isGridDesign: Boolean = false) : Parcelable
{
    override fun describeContents(): Int = 0

    // Values must be written in the same order that createFromParcel reads them; the boolean is
    // stored as 1 or 0.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(numColumns)
        writeInt(marginPx)
        writeInt(if (isGridDesign) 1 else 0)
    }

    class Creator : Parcelable.Creator<MultiColumnSetting> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            MultiColumnSetting(readInt(), readInt(), readInt() != 0)
        }

        override fun newArray(size: Int): Array<MultiColumnSetting?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiColumnSetting> = Creator()
    }
}
