/*
 * Pairs a list of brands with a select_required flag, readable from JSON and passable as a
 * Parcelable. The parcel holds the flag as an int, then the brand count, then each brand written
 * by Brand's own writeToParcel. createFromParcel reads them back in that order through
 * Brand.CREATOR, so the layouts of the two classes must stay in step.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class BrandList constructor(
    @Json(name = "select_required")
    val selectRequired: Boolean,
    val brands: List<Brand>
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrandList> = object : Parcelable.Creator<BrandList> {
            override fun createFromParcel(source: Parcel): BrandList = BrandList(
                source.readInt() != 0,
                mutableListOf<Brand>().apply {
                    // Reads the count first, then exactly that many brands, in the order
                    // writeToParcel wrote them.
                    repeat(source.readInt()) {
                        add(Brand.CREATOR.createFromParcel(source))
                    }
                }
            )

            override fun newArray(size: Int): Array<BrandList?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) = dest.run {
        // The flag is stored as 1 or 0, and any nonzero value reads back as true.
        writeInt(if (selectRequired) 1 else 0)
        writeInt(brands.size)
        brands.forEach {
            it.writeToParcel(this, flags)
        }
    }
}
