/*
 * Holds one store's identity, brands, prefecture, address and coordinates, built from JSON through
 * the Moshi-generated adapter and passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must stay in lockstep: each field is written and read in the same
 * order, with brands sent as a count followed by the Brand payloads.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StoreLocationWithoutDistance(
    override val id: Long,
    @Json(name = "store_code")
    override val storeCode: String,
    override val name: String,
    override val brands: List<Brand>,
    @Json(name = "prefecture_code")
    override val prefectureCode: Int,
    override val prefecture: String,
    override val city: String,
    override val address: String,
    override val lat: Double,
    override val lng: Double
) : StoreLocation, DataModel, Parcelable {
    /**
     * Rebuilds an instance by reading fields in writeToParcel order; the !! on each string holds
     * because writeToParcel only ever writes the non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        // Brand count followed by each brand written without a null marker
        List(parcel.readInt()) { Brand.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(storeCode)
        dest.writeString(name)
        // The count lets the constructor size the brand list; an empty list writes 0 and reads
        // back as an empty list.
        dest.writeInt(brands.size)
        for (brand in brands) {
            brand.writeToParcel(dest, flags)
        }
        dest.writeInt(prefectureCode)
        dest.writeString(prefecture)
        dest.writeString(city)
        dest.writeString(address)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android finds the creator for a
         * Parcelable class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StoreLocationWithoutDistance> =
            object : Parcelable.Creator<StoreLocationWithoutDistance> {
                override fun createFromParcel(parcel: Parcel): StoreLocationWithoutDistance {
                    return StoreLocationWithoutDistance(parcel)
                }

                override fun newArray(size: Int): Array<StoreLocationWithoutDistance?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
