/*
 * Bundles a CassetteGroup with an optional title and image and makes the bundle Parcelable.
 * writeToParcel writes the title, then the image, then the group's fields inline. CREATOR reads
 * them back in that same order, so the two must be changed together.
 */
package jp.tallevel.cassette.core.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.cassette.CassetteGroup

/**
 * [CassettePage]は、[CassetteGroup]と、それに対応するページのタイトルおよび画像をまとめる.
 *
 * @property title このタブのタイトル（オプション）
 * @property image このタブの画像 （オプション）
 * @property cassetteGroup このタブに表示される`カセット`群
 */
data class CassettePage(
    val title: String? = null,
    val image: Uri? = null,
    val cassetteGroup: CassetteGroup
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(title)
        // A null image is allowed here; readParcelable then returns null on the read side.
        dest.writeParcelable(image, flags)
        // The group is written directly with no class header, so the reader must call
        // CassetteGroup.CREATOR.createFromParcel rather than readParcelable.
        cassetteGroup.writeToParcel(dest, flags)
    }


    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CassettePage> = object : Parcelable.Creator<CassettePage> {
            override fun createFromParcel(parcel: Parcel) = CassettePage(
                title = parcel.readString(),
                image = parcel.readParcelable(CassettePage::class.java.classLoader),
                cassetteGroup = CassetteGroup.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<CassettePage?> = arrayOfNulls(size)
        }
    }
}
