/*
 * Holds a list of item summaries, read from JSON with Moshi and carried through an Android Parcel
 * as a count followed by each summary's own parcel data.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

/**
 * アイテムのサマリー情報のリスト表現です。
 *
 * @property items アイテムのリストです。
 *
 * ```
 * {
 *     "items": [アイテム情報 = Item]
 * }
 * ```
 *
 * @see ItemSummary
 */
@JsonClass(generateAdapter = true)
data class ItemList(
    val items: List<ItemSummary>
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemList> {
            // Reads the count first, then that many ItemSummary records, mirroring writeToParcel;
            // a count of 0 gives an empty list.
            override fun createFromParcel(parcel: Parcel) = ItemList(items = ArrayList<ItemSummary>().apply {
                repeat(parcel.readInt()) {
                    add(ItemSummary.CREATOR.createFromParcel(parcel))
                }
            })
            override fun newArray(size: Int): Array<ItemList?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The size prefix tells createFromParcel how many records follow, since ItemSummary
        // entries carry no terminator.
        writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }
}
