/*
 * Holds one item's full detail, decoded from JSON by Moshi-generated adapters whose @Json names
 * map snake_case keys, and lets it travel through an Android Parcel. Each Parcelable here writes
 * its fields in a fixed order, and its CREATOR reads them back in exactly that order, so
 * writeToParcel and createFromParcel must always be changed together. Lists are written as a size
 * followed by each element's own writeToParcel. Nullable nested objects are preceded by an int
 * flag: 0 when absent, 1 when present. StoreLink, Spec and SpecItem nest inside this pattern and
 * are reached only through the outer writeToParcel and CREATOR.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.app.domain.model.MediaVieweeDataModel
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class ItemDetail(
    override val id: Long,
    @Json(name = "item_code")
    override val itemCode: String?,
    @Json(name = "jan_code")
    override val janCode: String?,
    override val categories: List<Item.Category>,
    override val name: String,
    @Json(name = "sub_text")
    override val subText: String?,
    override val price: Item.Price?,
    override val labels: List<Item.Label>,
    override val media: List<Media>,
    val description: String?,
    val note: String?,
    @Json(name = "store_link")
    val storeLink: StoreLink?,
    val spec: Spec?
) : Item, DataModel, Parcelable, MediaVieweeDataModel {

    @JsonClass(generateAdapter = true)
    data class StoreLink(
        val text: String,
        val url: Uri
    ) : DataModel, Parcelable {

        /**
         * Writes text before url, and CREATOR reads them in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeParcelable(url, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StoreLink> = object : Parcelable.Creator<StoreLink> {
                override fun createFromParcel(parcel: Parcel): StoreLink =
                    StoreLink(
                        parcel.readString()!!,
                        parcel.readParcelable(StoreLink::class.java.classLoader)!!
                    )

                override fun newArray(size: Int): Array<StoreLink?> = arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Spec(
        val headline: String,
        val note: String?,
        val list: List<SpecItem>
    ) : DataModel, Parcelable {

        @JsonClass(generateAdapter = true)
        data class SpecItem(
            val title: String,
            val value: String
        ) : DataModel, Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeString(value)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SpecItem> = object : Parcelable.Creator<SpecItem> {
                    override fun createFromParcel(parcel: Parcel): SpecItem =
                        SpecItem(
                            parcel.readString()!!,
                            parcel.readString()!!
                        )

                    override fun newArray(size: Int): Array<SpecItem?> = arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(headline)
            // The note may be null; writeString accepts null and readString returns it unchanged.
            parcel.writeString(note)
            // The count comes first so CREATOR knows how many SpecItems to read. For example, two
            // items give int 2, then title, value, title, value.
            parcel.writeInt(list.size)
            list.forEach { spec ->
                spec.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Spec> = object : Parcelable.Creator<Spec> {
                override fun createFromParcel(parcel: Parcel): Spec =
                    Spec(
                        parcel.readString()!!,
                        parcel.readString(),
                        List(parcel.readInt()) {
                            SpecItem.CREATOR.createFromParcel(parcel)
                        }
                    )

                override fun newArray(size: Int): Array<Spec?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(itemCode)
        parcel.writeString(janCode)
        // The size precedes the categories so the reader can build a List of that length.
        parcel.writeInt(categories.size)
        categories.forEach { category ->
            category.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(subText)
        // This presence flag lets a null price take four bytes and no payload; CREATOR checks it
        // before reading a Price.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            price.writeToParcel(parcel, flags)
        }
        parcel.writeInt(labels.size)
        labels.forEach { label ->
            label.writeToParcel(parcel, flags)
        }
        parcel.writeInt(media.size)
        // The lambda parameter shadows the media property; inside the loop it is one element.
        media.forEach { media ->
            media.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
        parcel.writeString(note)
        // Same 0/1 flag scheme as price, applied to the optional store link.
        if (storeLink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            storeLink.writeToParcel(parcel, flags)
        }
        // Same 0/1 flag scheme for spec, the last field written, so it must also be the last one
        // read.
        if (spec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            spec.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDetail> = object : Parcelable.Creator<ItemDetail> {
            // Arguments are read in constructor order, which matches the order writeToParcel
            // writes them, so reordering either side corrupts every later field.
            override fun createFromParcel(parcel: Parcel): ItemDetail =
                ItemDetail(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    List(parcel.readInt()) {
                        Item.Category.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Item.Price.CREATOR.createFromParcel(parcel)
                    },
                    List(parcel.readInt()) {
                        Item.Label.CREATOR.createFromParcel(parcel)
                    },
                    List(parcel.readInt()) {
                        Media.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        StoreLink.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Spec.CREATOR.createFromParcel(parcel)
                    }
                )

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<ItemDetail?> = arrayOfNulls(size)
        }
    }
}
