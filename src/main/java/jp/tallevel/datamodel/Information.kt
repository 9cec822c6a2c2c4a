/*
 * Describes an information item. Its id, title, view type, publish date and media list are
 * required; its brand, description, link URL and link label are optional. Moshi maps the
 * snake_case JSON keys, and the class also writes itself to Android parcels by hand. writeToParcel
 * and createFromParcel share one field order, with a 0/1 marker before the optional brand and a
 * count before the media entries, so a change to either method must be mirrored in the other.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import java.util.Date

@JsonClass(generateAdapter = true)
data class Information(
    val id: Long,
    val title: String,
    val brand: Brand?,
    val description: String?,
    @Json(name = "view_type")
    val viewType: ViewType,
    val url: Uri?,
    @Json(name = "link_label")
    val linkLabel: String?,
    @Json(name = "published_at")
    val publishedAt: Date,
    override val media: List<Media>
) : DataModel, Parcelable, MediaInterface {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        // The brand is written inline through its own writeToParcel, not as a Parcelable with
        // class info. The 0/1 flag therefore tells createFromParcel whether to call Brand.CREATOR
        // at all.
        if (brand == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            brand.writeToParcel(parcel, flags)
        }

        parcel.writeString(description)
        parcel.writeString(viewType.name)
        parcel.writeParcelable(url, flags)
        parcel.writeString(linkLabel)
        // The date goes through Serializable, and the reader casts it back with as Date.
        parcel.writeSerializable(publishedAt)
        // The count comes first so the reader knows how many inline Media records follow. For
        // example, it writes 3 and then three records, while an empty list writes only 0.
        parcel.writeInt(media.size)
        media.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Information> {
        override fun createFromParcel(parcel: Parcel): Information {
            val id = parcel.readLong()
            val title = parcel.readString()
            val brand = if (parcel.readInt() == 0) null else Brand.CREATOR.createFromParcel(parcel)
            val description = parcel.readString()
            val viewType = ViewType.valueOf(parcel.readString()!!)
            val url: Uri? = parcel.readParcelable(Information::class.java.classLoader)
            val linkLabel = parcel.readString()
            val publishedAt = parcel.readSerializable() as Date
            val mediaCount = parcel.readInt()
            val media = mutableListOf<Media>()
            for (i in 0 until mediaCount) {
                media.add(Media.CREATOR.createFromParcel(parcel))
            }
            // The title!! holds because writeToParcel always wrote the non-null title at this
            // position.
            val result = Information(
                id,
                title!!,
                brand,
                description,
                viewType,
                url,
                linkLabel,
                publishedAt,
                media
            )
            return result
        }

        override fun newArray(size: Int): Array<Information?> {
            return arrayOfNulls(size)
        }
    }
}
