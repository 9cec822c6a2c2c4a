/*
 * Wraps a list of pages and makes it Parcelable as a page count followed by each page written
 * inline.
 */
package jp.tallevel.cassette.core.data

import android.os.Parcel
import android.os.Parcelable

/**
 * [CassettePage]のリスト.
 *
 * @property tabs このリスト内のタブ
 */
data class CassettePageList(val tabs: List<CassettePage>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The count comes first so createFromParcel knows how many pages to read; an empty list
        // writes just 0 and reads back as an empty list.
        dest.writeInt(tabs.size)
        tabs.forEach { it.writeToParcel(dest, flags) }
    }


    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CassettePageList> = object : Parcelable.Creator<CassettePageList> {
            override fun createFromParcel(parcel: Parcel) = CassettePageList(
                tabs = parcel.readInt().let { size ->
                    val list = ArrayList<CassettePage>(size)
                    // Pages are read back one by one with CassettePage.CREATOR in the order they
                    // were written, into a list presized to the count.
                    repeat(size) {
                        list.add(CassettePage.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )

            override fun newArray(size: Int): Array<CassettePageList?> = arrayOfNulls(size)
        }
    }
}
