/*
 * Represents a rank with a code enum, a display name and a background image Uri, decoded from JSON
 * by Moshi and parcelled. There is no parcel constructor. CREATOR reads the three values in the
 * order writeToParcel writes them.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Rank(
    val code: RankMaster,
    val name: String,
    @Json(name = "background_image")
    val backgroundImage: Uri
) : DataModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code.name)
        dest.writeString(name)
        // Uri is itself Parcelable, so it is nested as a parcelable and needs a class loader on
        // the read side.
        dest.writeParcelable(backgroundImage, flags)
    }

    companion object CREATOR : Parcelable.Creator<Rank> {
        override fun createFromParcel(source: Parcel) = Rank(
            code = RankMaster.valueOf(source.readString()!!),
            name = source.readString()!!,
            backgroundImage = source.readParcelable(Rank::class.java.classLoader)!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<Rank>(size)
    }
}
