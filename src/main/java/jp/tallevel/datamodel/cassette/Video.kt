/*
 * Describes a video cassette entry with an optional link, optional media (a URI plus a width and
 * height) and two flags. Generated adapters read it from JSON, and it can be passed between
 * Android components as a Parcelable. Each nested type writes its fields to a Parcel in a fixed
 * order, and its CREATOR or Parcel constructor reads them back in that same order. Changing one
 * side without the other corrupts every field that follows. A nullable child is preceded by an int
 * flag, 0 for null and 1 for present.
 */
package jp.tallevel.datamodel.cassette

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Video(
    val link: Link?,
    val media: Media? = null,
    @Json(name = "sound_button")
    val soundButton: Boolean,
    @Json(name = "full_display")
    val fullDisplay: Boolean
) : CassetteDataModel, Parcelable {
    @JsonClass(generateAdapter = true)
    data class Media(
        val url: Uri,
        val size: Size
    ) : DataModel, Parcelable {
        @JsonClass(generateAdapter = true)
        data class Size(
            val width: Int,
            val height: Int
        ) : DataModel, Parcelable {
            /**
             * Width is written before height; createFromParcel reads them in the same order
             * because Kotlin evaluates arguments left to right.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(this.width)
                parcel.writeInt(this.height)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Size> = object : Parcelable.Creator<Size> {
                    override fun createFromParcel(parcel: Parcel): Size = Size(parcel.readInt(), parcel.readInt())

                    override fun newArray(size: Int): Array<Size?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads the URI first and then the size, mirroring writeToParcel; the !! throws if the
         * parcel holds a null URI.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(Media::class.java.classLoader)!!,
            Size.CREATOR.createFromParcel(parcel),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(this.url, flags)
            this.size.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
                override fun createFromParcel(parcel: Parcel): Media = Media(parcel)

                override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Each nullable field is read as a flag int, followed by the child's data only when the flag
     * is nonzero; the booleans come back as ints, and any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        link = if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel),
        media = if (parcel.readInt() == 0) null else Media(parcel),
        soundButton = parcel.readInt() != 0,
        fullDisplay = parcel.readInt() != 0,
    )

    /**
     * Only media decides validity: a Video with media is valid whatever its link or flags, and one
     * without media is not.
     */
    override fun isValid(): Boolean = media?.let { true } ?: false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.link == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.link.writeToParcel(parcel, flags)
        }
        if (media == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            media.writeToParcel(parcel, flags)
        }
        // Booleans are written as 1 or 0 because the read side compares the int with zero.
        parcel.writeInt(if (this.soundButton) 1 else 0)
        parcel.writeInt(if (this.fullDisplay) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video = Video(parcel)

            override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }
    }
}
