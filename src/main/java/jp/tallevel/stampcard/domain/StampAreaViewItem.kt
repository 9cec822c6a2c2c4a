/*
 * Wraps an optional Stamp and an animation flag for the stamp area view, so the item can be stored
 * as JSON through Moshi and passed between Android components as a Parcelable. A parcel holds a
 * presence int, then the stamp if there is one, then the flag.
 */
package jp.tallevel.stampcard.domain

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.stampcard.Stamp

@JsonClass(generateAdapter = true)
/*
*  Presentation model of stamp areaView
*/
data class StampAreaViewItem(
    val stamped: Stamp?,
    var animate: Boolean = false
) : DataModel, Parcelable {

    /**
     * Falls back to -1 when the slot has no stamp, so every empty slot has the same id.
     */
    val id: Long
        get() = stamped?.id ?: -1L

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (stamped == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stamped.writeToParcel(dest, flags)
        }
        dest.writeInt(if (animate) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StampAreaViewItem> {
        override fun createFromParcel(parcel: Parcel): StampAreaViewItem {
            // Kotlin evaluates named arguments in the order written, so the stamp is read before
            // the flag, as writeToParcel wrote them.
            return StampAreaViewItem(
                stamped = if (parcel.readInt() == 0) null else Stamp.CREATOR.createFromParcel(parcel),
                animate = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StampAreaViewItem?> {
            return arrayOfNulls(size)
        }
    }
}
