/*
 * Holds a list of Tag values that Moshi maps from JSON and that can also be written to and read
 * from an Android Parcel. writeToParcel writes a count and then each tag, and Creator reads them
 * back in the same order.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class TagList(
    val tags: List<Tag>
) : DataModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells createFromParcel how many tags to read, and an empty list writes only 0.
        dest.writeInt(tags.size)
        for (tag in tags) tag.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<TagList> {
        override fun createFromParcel(source: Parcel): TagList {
            // This must read the same int that writeToParcel wrote first, or every following tag
            // is read out of place.
            val size = source.readInt()
            return TagList(
                tags = List(size) { Tag.CREATOR.createFromParcel(source) }
            )
        }

        override fun newArray(size: Int): Array<TagList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TagList> = Creator()
    }
}
