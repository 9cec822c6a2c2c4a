/*
 * Wraps a view type number that is stored as JSON and passed in a Parcel as a single int. Equality
 * and hashing use only the ordinal.
 */
package jp.tallevel.sidemenu.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class SideMenuItemViewType(
    override val ordinal: Int
) : SideMenuItemViewTypeIdentifier, DataModel, Parcelable {

    override fun describeContents() = 0

    /**
     * Unlike SideMenuItemId.equals, this returns false for any object that is not a
     * SideMenuItemViewType, even one with the same ordinal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SideMenuItemViewType) return false
        return ordinal == other.ordinal
    }

    override fun hashCode(): Int = ordinal.hashCode()

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(ordinal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SideMenuItemViewType> {
            // Reads the single int that writeToParcel writes, so both sides must change together
            // if a field is added.
            override fun createFromParcel(source: Parcel) = with(source) {
                SideMenuItemViewType(
                    ordinal = readInt()
                )
            }

            override fun newArray(size: Int): Array<SideMenuItemViewType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
