/*
 * Carries one news entry that is read from JSON by a Moshi-generated adapter and passed between
 * Android components as a hand-written Parcelable. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order. Each nullable nested
 * object is preceded by an int flag, 1 when present and 0 when null. Each list is preceded by its
 * size. The nested Category and Store classes follow the same write/read pairing, so adding or
 * reordering a field means changing both sides together.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import jp.tallevel.app.domain.model.MediaVieweeDataModel
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

/**
 * Annotated fields map snake_case JSON keys to these properties, and stores falls back to an empty
 * list when its key is absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class News(
    val id: Long,
    val title: String?,
    val brand: Brand?,
    val description: String?,
    @Json(name = "view_type")
    val viewType: ViewType,
    val url: Uri?,
    @Json(name = "link_label")
    val linkLabel: String?,
    @Json(name = "published_at")
    val publishedAt: Date,
    @Json(name = "new")
    val isNew: Boolean,
    override val media: List<Media>,
    val category: Category?,
    @Json(name = "picture_card_style")
    val pictureCardStyle: PictureCardStyle?,
    @Json(name = "external_content")
    val externalContent: ExternalContent?,
    @Json(name = "item_headline")
    val itemHeadline: String,
    val items: List<ItemSummary>,
    val stores: List<Store> = emptyList(),
) :
    DataModel, Parcelable, MediaVieweeDataModel {

    @JsonClass(generateAdapter = true)
    data class Category(
        val id: Long,
        val icon: Uri?,
        val name: String,
    ) : DataModel, Parcelable {

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
                // Reads the fields in the order writeToParcel wrote them: id, icon, name.
                override fun createFromParcel(source: Parcel): Category {
                    val id = source.readLong()
                    // writeParcelable also records a null icon, so this read returns null in that
                    // case.
                    val icon: Uri? = source.readParcelable(Category::class.java.classLoader)
                    // name is written as non-null, so a null here means the parcel does not match
                    // writeToParcel, and the non-null assertion throws.
                    val name = source.readString()!!
                    return Category(
                        id,
                        icon,
                        name,
                    )
                }

                override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeParcelable(icon, flags)
            dest.writeString(name)
        }
    }

    /**
     * Parcel layout is id, storeCode, name, with the same order kept in writeToParcel and
     * createFromParcel below.
     */
    data class Store(
        val id: Long,
        @Json(name = "store_code")
        val storeCode: String,
        val name: String,
    ) : DataModel, Parcelable {

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Store> = object : Parcelable.Creator<Store> {
                override fun createFromParcel(source: Parcel): Store {
                    val id = source.readLong()
                    val storeCode = source.readString()!!
                    val name = source.readString()!!
                    return Store(
                        id,
                        storeCode,
                        name,
                    )
                }

                override fun newArray(size: Int): Array<Store?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(storeCode)
            dest.writeString(name)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<News> = object : Parcelable.Creator<News> {
            override fun createFromParcel(source: Parcel): News {
                val id = source.readLong()
                val title = source.readString()
                // Reads the presence flag written before brand: 0 means null, and any other value
                // means Brand's own data follows.
                val brand = if (source.readInt() == 0) {
                    null
                } else {
                    Brand.CREATOR.createFromParcel(source)
                }
                val description = source.readString()
                // viewType is stored by enum constant name, so a name with no matching constant
                // makes valueOf throw IllegalArgumentException.
                val viewType = ViewType.valueOf(source.readString()!!)
                val url: Uri? = source.readParcelable(News::class.java.classLoader)
                val linkLabel = source.readString()
                // The date travels as a Serializable object and is cast back to Date.
                val publishedAt: Date = source.readSerializable() as Date
                val isNew = source.readInt() != 0
                // The size prefix drives how many Media objects are read, so a stored size of 2
                // makes two createFromParcel calls in sequence.
                val media = List(source.readInt()) { Media.CREATOR.createFromParcel(source) }
                val category = if (source.readInt() == 0) {
                    null
                } else {
                    Category.CREATOR.createFromParcel(source)
                }
                val pictureCardStyle = if (source.readInt() == 0) {
                    null
                } else {
                    PictureCardStyle.CREATOR.createFromParcel(source)
                }
                val externalContent = if (source.readInt() == 0) {
                    null
                } else {
                    // parcelableCreator looks up the CREATOR that ExternalContent exposes, instead
                    // of referencing it directly as the other nested types do.
                    parcelableCreator<ExternalContent>().createFromParcel(source)
                }
                val itemHeadline = source.readString()!!
                val items = List(source.readInt()) { ItemSummary.CREATOR.createFromParcel(source) }
                // stores is read last because writeToParcel writes it last.
                val stores = List(source.readInt()) { Store.CREATOR.createFromParcel(source) }
                return News(
                    id,
                    title,
                    brand,
                    description,
                    viewType,
                    url,
                    linkLabel,
                    publishedAt,
                    isNew,
                    media,
                    category,
                    pictureCardStyle,
                    externalContent,
                    itemHeadline,
                    items,
                    stores,
                )
            }

            override fun newArray(size: Int): Array<News?> = arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel exactly, since the reader has no field tags
     * and relies only on position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        // Writes the presence flag before brand's data, so the reader knows whether a Brand
        // follows.
        if (brand != null) {
            dest.writeInt(1)
            brand.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(description)
        // Writes the enum by name rather than ordinal, so the read side resolves it with valueOf.
        dest.writeString(viewType.name)
        dest.writeParcelable(url, flags)
        dest.writeString(linkLabel)
        dest.writeSerializable(publishedAt)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isNew) 1 else 0)
        // The size comes first so createFromParcel knows how many Media entries to read before
        // moving on to category.
        dest.writeInt(media.size)
        media.forEach {
            it.writeToParcel(dest, flags)
        }
        if (category != null) {
            dest.writeInt(1)
            category.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (pictureCardStyle != null) {
            dest.writeInt(1)
            pictureCardStyle.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // Uses the same flag scheme as brand, matching the flag check before parcelableCreator on
        // the read side.
        if (externalContent != null) {
            dest.writeInt(1)
            externalContent.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(itemHeadline)
        dest.writeInt(items.size)
        items.forEach {
            it.writeToParcel(dest, flags)
        }
        // The store count is written last, followed by each Store in list order.
        dest.writeInt(stores.size)
        stores.forEach {
            it.writeToParcel(dest, flags)
        }
    }

}
