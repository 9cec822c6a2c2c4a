/*
 * Holds a cart's item count and whether it has items, read from the JSON keys item_count and
 * has_item and copied through a Parcel by hand.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Cart(
    @Json(name = "item_count") val itemCount: Int?,
    @Json(name = "has_item") val hasItem: Boolean
): DataModel, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the nullable item count
        if (itemCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemCount)
        }
        // The boolean travels as an int, 1 for true and 0 for false.
        dest.writeInt(if (hasItem) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Cart> {
            override fun createFromParcel(source: Parcel): Cart {
                return Cart(
                    itemCount = if (source.readInt() == 0) null else source.readInt(),
                    hasItem = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<out Cart?> = arrayOfNulls(size)
        }
    }
}
