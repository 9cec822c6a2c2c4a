/*
 * Identifies a side menu item by a number and a name, and only the number decides equality and
 * hashing. Two ids with the same ordinal but different names therefore count as equal. of() looks
 * a name up in SideMenuItemIdCase.list, and if nothing matches it falls back to a new id with
 * ORDINAL_UNKNOWN. The Parcel form is the ordinal, then the name.
 */
package jp.tallevel.sidemenu.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * メニュー項目IDのエンティティ
 *
 * @param ordinal 同値判定に使う番号
 * @param name 項目名
 */
@JsonClass(generateAdapter = true)
data class SideMenuItemId(
    override val ordinal: Int,
    override val name: String
) : SideMenuItemIdentifier, DataModel, Parcelable {

    override fun equals(other: Any?): Boolean {
        // Accepts any SideMenuItemIdentifier, not only this class, and compares ordinals alone.
        return if (other !is SideMenuItemIdentifier) {
            false
        } else {
            ordinal == other.ordinal
        }
    }

    /**
     * Returning the ordinal keeps hashCode consistent with equals, which compares ordinals only.
     */
    override fun hashCode(): Int = ordinal


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(ordinal)
        writeString(name)
    }

    companion object {
        fun of(name: String?): SideMenuItemId? {
            if (name == null) {
                return null
            }
            // For example, a name that matches nothing yields SideMenuItemId(-1, name), which then
            // equals every other unmatched id.
            return SideMenuItemIdCase
                .list
                .firstOrNull { it.name == name }
                ?: SideMenuItemId(
                    SideMenuItemIdCase.ORDINAL_UNKNOWN,
                    name
                )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SideMenuItemId> {
            override fun createFromParcel(source: Parcel) = with(source) {
                SideMenuItemId(
                    ordinal = readInt(),
                    name = readString()!!
                )
            }

            override fun newArray(size: Int): Array<SideMenuItemId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
