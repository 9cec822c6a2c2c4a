/*
 * Describes one media item by file and thumbnail URIs, a raw type string, width and height, and
 * resolves that string to a MediaType. It can cross a Parcel, where writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Media(
    val file: Uri,

    val thumbnail: Uri,

    val type: String,

    val width: Int,
    val height: Int,
) : DataModel, Parcelable {
    @Json(ignore = true)
    val mediaType: MediaType
        get() = MediaType.values()
            .firstOrNull { mediaType ->
                MediaType::class.java.getField(mediaType.name)
                    .getAnnotation(Json::class.java)
                    ?.let { it.name == type }
                    ?: (mediaType.name == type)
            } ?: MediaType.UNKNOWN

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(file, flags)
        writeParcelable(thumbnail, flags)
        writeString(type)
        writeInt(width)
        writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media = parcel.run {
            // Fields are read back in the order writeToParcel wrote them, and a null URI or type
            // string fails here with a NullPointerException.
            Media(
                parcel.readParcelable(Media::class.java.classLoader)!!,
                parcel.readParcelable(Media::class.java.classLoader)!!,
                parcel.readString()!!,
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }
}
