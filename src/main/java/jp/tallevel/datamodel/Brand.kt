/*
 * Describes a brand by id, name, optional link and image Uris, and a favorited flag that defaults
 * to false, readable from JSON and passable as a Parcelable. The parcel holds id, name, url,
 * image, then favorited as an int, and createFromParcel reads the fields back in exactly this
 * order, so both sides must change together.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Brand constructor(
    val id: Long,
    val name: String,
    val url: Uri?,
    val image: Uri?,
    val favorited: Boolean = false
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Brand> = object : Parcelable.Creator<Brand> {
            override fun createFromParcel(source: Parcel): Brand = Brand(
                source.readLong(),
                source.readString()!!,
                source.readParcelable(Brand::class.java.classLoader),
                source.readParcelable(Brand::class.java.classLoader),
                source.readInt() != 0
            )

            override fun newArray(size: Int): Array<Brand?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) = dest.run {
        writeLong(id)
        writeString(name)
        writeParcelable(url, flags)
        writeParcelable(image, flags)
        // The flag is stored as an int, and createFromParcel treats any nonzero value as true.
        writeInt(if (favorited) 1 else 0)
    }
}
