/*
 * Holds optional lists of brands and store labels, read from JSON keys brands and store_labels and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must agree on one layout. Each list is stored in turn: a presence int (0 for null, 1 otherwise),
 * then the size, then each element's own parcel data.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StoreConditions(val brands: List<Brand>?, @Json(name = "store_labels")
val storeLabels: List<StoreLabel>?) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreConditions> {
            override fun createFromParcel(parcel: Parcel): StoreConditions {
                // A flag of 0 restores null, so null and empty lists stay distinct after a round
                // trip. An empty list is written as 1 followed by size 0.
                return StoreConditions(if (parcel.readInt() == 0) {
                    null
                } else {
                    val brands = arrayListOf<Brand>()
                    repeat(parcel.readInt()) {
                        // Each element is rebuilt by Brand's own CREATOR, which must read exactly
                        // what Brand.writeToParcel wrote. Otherwise the storeLabels section would
                        // be read from the wrong position.
                        brands.add(Brand.CREATOR.createFromParcel(parcel))
                    }
                    brands
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    val storeLabels = arrayListOf<StoreLabel>()
                    repeat(parcel.readInt()) {
                        storeLabels.add(StoreLabel.CREATOR.createFromParcel(parcel))
                    }
                    storeLabels
                })
            }

            override fun newArray(size: Int): Array<StoreConditions?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (brands == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(brands.size)
            brands.forEach { brand ->
                brand.writeToParcel(parcel, flags)
            }
        }
        // Store labels are written after brands, matching the order in which createFromParcel
        // reads them.
        if (storeLabels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(storeLabels.size)
            storeLabels.forEach { storeLabel ->
                storeLabel.writeToParcel(parcel, flags)
            }
        }
    }
}
