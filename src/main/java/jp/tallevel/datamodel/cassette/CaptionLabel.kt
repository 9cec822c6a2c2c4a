/*
 * A caption label cassette holds a rich-text label and two optional links, and is read from JSON
 * by a generated Moshi adapter. It travels between Android components as a Parcelable. In the
 * parcel, each link is preceded by a flag (0 for null, 1 for present), and the label is always
 * written between the two links.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CaptionLabel(
        val link: Link?,
        val label: RichText,
        val _reservedLink: Link? = null
) : CassetteDataModel, Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: flag and link, then label, then flag and
     * reserved link; any reordering would misread the bytes.
     */
    constructor(parcelIn: Parcel): this(
        if (parcelIn.readInt() == 0) null else Link.CREATOR.createFromParcel(parcelIn),
        parcelableCreator<RichText>().createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else Link.CREATOR.createFromParcel(parcelIn)
    )

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The flag lets the reader tell a null link from a written one without consuming a
            // link's data.
            when (link) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    link.writeToParcel(this, flags)
                }
            }
            label.writeToParcel(this, flags)
            when (_reservedLink) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    _reservedLink.writeToParcel(this, flags)
                }
            }
        }
    }

    final override fun describeContents(): Int = 0

    companion object {
        @JvmField
        final val CREATOR = object : Parcelable.Creator<CaptionLabel> {
            final override fun createFromParcel(parcelIn: Parcel): CaptionLabel =
                CaptionLabel(parcelIn)

            final override fun newArray(size: Int): Array<CaptionLabel?> =
                arrayOfNulls(size)
        }
    }
}
