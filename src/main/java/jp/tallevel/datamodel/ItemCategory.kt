/*
 * Defines a category record that Moshi can read from JSON and Android can pass between components
 * as a Parcelable, holding nested child categories of the same type and an optional image size.
 * Parcel writing and reading go field by field in one fixed order, with a 0/1 flag before the
 * optional image and a count before the children, so writeToParcel and CREATOR.createFromParcel
 * must change together. The companion also builds minimal instances that hold only an id, or an
 * id, code and name copied from Item.Category.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class ItemCategory(
    val id: Long,
    val code: String?,
    val name: String,
    val thumbnail: Uri?,
    val image: ImageSize?,
    val caption: String?,
    val url: Uri?,
    @Json(name = "child_categories") val childCategories: List<ItemCategory>
) : DataModel, Parcelable {
    /**
     * ImageSize goes into the parcel as two bare ints, width then height, and its CREATOR reads
     * them back in that order.
     */
    @JsonClass(generateAdapter = true)
    data class ImageSize(val width: Int, val height: Int) : DataModel, Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(width)
            dest.writeInt(height)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageSize> = object : Parcelable.Creator<ImageSize> {
                override fun createFromParcel(source: Parcel): ImageSize {
                    // Kotlin evaluates arguments left to right, so the first readInt is width and
                    // the second is height, matching writeToParcel.
                    return ImageSize(source.readInt(), source.readInt())
                }

                override fun newArray(size: Int): Array<ImageSize?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(code)
        dest.writeString(name)
        // writeParcelable also records a null Uri, so the matching readParcelable below gives back
        // null for a missing thumbnail or url.
        dest.writeParcelable(thumbnail, flags)
        // ImageSize has no null marker of its own, so this flag tells the reader whether an image
        // record follows.
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        dest.writeString(caption)
        dest.writeParcelable(url, flags)
        // Children follow their count and are written recursively; a category with two children
        // writes 2, then each child's full record, including that child's own children.
        dest.writeInt(childCategories.size)
        childCategories.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemCategory> = object : Parcelable.Creator<ItemCategory> {
            override fun createFromParcel(source: Parcel): ItemCategory {
                // Arguments are read in exactly the written order; name is asserted non-null, so a
                // null in that slot throws here.
                return ItemCategory(
                    source.readLong(),
                    source.readString(),
                    source.readString()!!,
                    source.readParcelable(ItemCategory::class.java.classLoader),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        ImageSize.CREATOR.createFromParcel(source)
                    },
                    source.readString(),
                    source.readParcelable(ItemCategory::class.java.classLoader),
                    source.readInt().let { count ->
                        ArrayList<ItemCategory>(count).apply {
                            repeat(count) {
                                // CREATOR is this same object, so each child and its own children
                                // are rebuilt recursively.
                                add(CREATOR.createFromParcel(source))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ItemCategory?> = arrayOfNulls(size)
        }

        /**
         * Placeholder holding only the id: name is empty, there are no children and every optional
         * field is null.
         */
        fun create(id: Long): ItemCategory {
            return ItemCategory(id, null, "", null, null, null, null, emptyList())
        }

        /**
         * Only id, code and name carry over; the thumbnail, image, caption, url and children are
         * left empty.
         */
        fun convert(category: Item.Category): ItemCategory {
            return ItemCategory(category.id, category.code, category.name, null, null, null, null, emptyList())
        }
    }
}
