/*
 * Holds one product parsed from JSON by Moshi's generated adapter and lets it travel between
 * Android components as a Parcelable. The nested Price carries a required regular price and an
 * optional sale price. In the parcel, Item writes its three strings, then the image Uri, then
 * Price's two strings inline with no class header, then the url Uri. Reading must follow exactly
 * the same order.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Item(
    val name: String,
    @Json(name = "item_info")
    val itemInfo: String,
    @Json(name = "label_name")
    val labelName: String,
    val image: Uri,
    val price: Price,
    val url: Uri
) : DataModel, Parcelable {

    @JsonClass(generateAdapter = true)
    data class Price(
        val regular: String,
        val sale: String?
    ) : DataModel, Parcelable {
        /**
         * Reads regular and then sale, in the order writeToParcel writes them; sale may come back
         * null, but a null regular makes the !! throw.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(regular)
            parcel.writeString(sale)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price {
                return Price(parcel)
            }

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Price(parcel) reads the price fields in place because writeToParcel calls
     * price.writeToParcel directly instead of writeParcelable, so no class name precedes them;
     * reordering either side breaks every field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable<Uri>(Item::class.java.classLoader)!!,
        Price(parcel),
        parcel.readParcelable<Uri>(Item::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(itemInfo)
        parcel.writeString(labelName)
        parcel.writeParcelable(image, flags)
        price.writeToParcel(parcel, flags)
        parcel.writeParcelable(url, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }

}
