/*
 * Holds one coordinates detail record that Moshi builds from JSON and that Android passes between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order. The order is id, media, favorite
 * count, favorited flag, date, comment, tags, headline, items and staff. Each nested Media, Tag,
 * Item and StaffFull value writes itself into the same parcel and is read back by its own CREATOR,
 * with nothing separating one entry from the next, so any change to one side must be mirrored on
 * the other.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import java.util.Date

@JsonClass(generateAdapter = true)
data class CoordinatesDetail(
    val id: Long,
    val media: List<Media>,
    @Json(name = "favorite_count")
    val favoriteCount: Int?,
    val favorited: Boolean,
    @Json(name = "published_at")
    val publishedAt: Date,
    val comment: String?,
    val tags: List<Tag>,
    @Json(name = "item_headline")
    val itemHeadline: String,
    val items: List<Item>,
    val staff: StaffFull
) : DataModel, Parcelable {

    @JsonClass(generateAdapter = true)
    data class Media(
        val file: Uri
    ) : DataModel, Parcelable {

        override fun describeContents() = 0

        /**
         * The trailing Unit makes the run block, and so this override, return Unit instead of the
         * last write call's result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeParcelable(file, flags)
            Unit
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Media> {
                // The Uri is read with Media's class loader and asserted non-null; writeToParcel
                // never writes a null file because the field is non-null.
                override fun createFromParcel(parcel: Parcel) = Media(
                    parcel.readParcelable(Media::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Media>(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(id)
        // The count goes before the entries so the reader knows how many Media records to pull;
        // two media give an int 2 followed by two Uri parcelables.
        writeInt(media.size)
        media.forEach {
            it.writeToParcel(this, flags)
        }
        // Presence marker followed by the value when favoriteCount is set
        if (favoriteCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(favoriteCount)
        }
        // The Boolean is stored as int 1 or 0, and the reader treats any nonzero int as true.
        writeInt(if (favorited) 1 else 0)
        // The Date travels as a Serializable, and the reader casts it back to Date.
        writeSerializable(publishedAt)
        // comment may be null; writeString accepts null and readString returns it unchanged.
        writeString(comment)
        writeInt(tags.size)
        tags.forEach {
            it.writeToParcel(this, flags)
        }
        writeString(itemHeadline)
        writeInt(items.size)
        items.forEach {
            it.writeToParcel(this, flags)
        }
        staff.writeToParcel(this, flags)
        Unit
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CoordinatesDetail> {
            override fun createFromParcel(parcel: Parcel) = CoordinatesDetail(
                id = parcel.readLong(),
                media = mutableListOf<CoordinatesDetail.Media>().apply {
                    repeat(parcel.readInt()) {
                        add(CoordinatesDetail.Media.CREATOR.createFromParcel(parcel))
                    }
                },
                favoriteCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                favorited = (parcel.readInt() != 0),
                publishedAt = parcel.readSerializable() as Date,
                comment = parcel.readString(),
                tags = mutableListOf<Tag>().apply {
                    repeat(parcel.readInt()) {
                        add(Tag.CREATOR.createFromParcel(parcel))
                    }
                },
                itemHeadline = parcel.readString()!!,
                items = mutableListOf<Item>().apply {
                    repeat(parcel.readInt()) {
                        add(Item.CREATOR.createFromParcel(parcel))
                    }
                },
                staff = StaffFull.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<CoordinatesDetail>(size)
        }
    }
}
