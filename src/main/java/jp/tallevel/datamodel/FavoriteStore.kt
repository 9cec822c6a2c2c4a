/*
 * Holds one favorite store parsed from web API JSON by the Moshi-generated adapter, and lets it
 * travel through an Android Parcel. writeToParcel writes the fields in a fixed order and nests
 * each Brand's own parcel data after the brand count. Creator.createFromParcel reads them back in
 * exactly that order. Any field added, removed or reordered on one side must be matched on the
 * other, or every later read gets the wrong value.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * WebAPI で定義されている FavoriteStore のデータモデル。
 */
@JsonClass(generateAdapter = true)
data class FavoriteStore(
    /** お気に入り店舗のID。 */
    val id: Long,
    /** 店舗コード。 */
    @Json(name = "store_code") val storeCode: String,
    /** 店舗名。 */
    val name: String,
    /** 店舗に含まれるブランド。 */
    val brands: List<Brand>,
    /** 店舗住所。 */
    val address: String,
    /** 店舗休業状態。 */
    val status: String,
    /** 店舗休業状態テキスト。 */
    @Json(name = "status_text") val statusText: String,
    /** お気に入り状態。 */
    val favorited: Boolean
) : DataModel, Parcelable {
    /** @suppress */
    override fun describeContents(): Int {
        return 0
    }

    /** @suppress */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(storeCode)
        dest.writeString(name)
        // Brand count followed by each brand's own parcel data
        dest.writeInt(brands.size)
        for (brand in brands) {
            brand.writeToParcel(dest, flags)
        }
        dest.writeString(address)
        dest.writeString(status)
        dest.writeString(statusText)
        dest.writeInt(if (favorited) 1 else 0)
    }

    /** @suppress */
    class Creator : Parcelable.Creator<FavoriteStore> {
        override fun createFromParcel(parcel: Parcel): FavoriteStore {
            val id = parcel.readLong()
            // The `!!` throws NullPointerException if a null string is read. writeToParcel never
            // writes one, because every String property here is non-null.
            val storeCode = parcel.readString()!!
            val name = parcel.readString()!!
            // The count tells how many Brand records follow. Reading relies on Brand.CREATOR
            // consuming exactly what brand.writeToParcel wrote, so that the parcel position lands
            // on the address afterwards.
            val size = parcel.readInt()
            val brands = ArrayList<Brand>(size)
            repeat(size) {
                brands.add(Brand.CREATOR.createFromParcel(parcel))
            }
            val address = parcel.readString()!!
            val status = parcel.readString()!!
            val statusText = parcel.readString()!!
            // The Boolean travels as an Int, with 1 for true and 0 for false. Any non-zero value
            // reads back as true.
            val favorited = parcel.readInt() != 0
            return FavoriteStore(id, storeCode, name, brands, address, status, statusText, favorited)
        }

        override fun newArray(size: Int): Array<FavoriteStore?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /** @suppress */
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteStore> = Creator()
    }
}
