/*
 * Pairs a list of banners with a list of top-level categories, readable from JSON through Moshi
 * and parcelled by hand. Each list goes into the parcel as its size followed by its elements,
 * banners first, and CREATOR reads them back in that same order, so both sides must stay in step.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ItemCategoryList(
    val banners: List<Banner>,
    val categories: List<ItemCategory>
) : DataModel, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(banners.size)
        // Each banner writes its own fields directly, with no null or class marker, to match the
        // creator used when reading.
        banners.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(categories.size)
        categories.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemCategoryList> = object : Parcelable.Creator<ItemCategoryList> {
            override fun createFromParcel(source: Parcel): ItemCategoryList {
                return ItemCategoryList(
                    source.readInt().let { count ->
                        ArrayList<Banner>(count).apply {
                            repeat(count) {
                                // parcelableCreator obtains Banner's CREATOR through
                                // kotlinx.parcelize, so banners are read with Banner's own parcel
                                // format.
                                add(parcelableCreator<Banner>().createFromParcel(source))
                            }
                        }
                    },
                    source.readInt().let { count ->
                        ArrayList<ItemCategory>(count).apply {
                            repeat(count) {
                                // ItemCategory's creator also reads each category's nested
                                // children, so the whole tree is restored.
                                add(ItemCategory.CREATOR.createFromParcel(source))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ItemCategoryList?> = arrayOfNulls(size)
        }
    }
}
