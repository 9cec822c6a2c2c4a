/*
 * Describes a page button as a style plus an optional label, parcelled as two strings.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ButtonItem(
    val type: ButtonType,
    val title: String? = null
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by name, so ButtonItem(SOLID, "OK") writes "SOLID" and then "OK".
        // Renaming a constant makes valueOf throw IllegalArgumentException when a parcel holding
        // the old name is read.
        dest.writeString(type.name)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonItem> =
            object : Parcelable.Creator<ButtonItem> {
                override fun createFromParcel(parcel: Parcel): ButtonItem {
                    return ButtonItem(
                        ButtonType.valueOf(parcel.readString()!!),
                        parcel.readString())
                }
                override fun newArray(size: Int): Array<ButtonItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
