/*
 * Holds an optional heading and message, and parcels them by hand.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CassetteEmptyStatement(
        val heading: RichText?,
        val message: RichText?,
) : CassetteDataModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written as a 0 or 1 presence flag, followed by its content only when present.
     * createFromParcel must read heading, then message, in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (heading == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            heading.writeToParcel(dest, flags)
        }
        if (message == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            message.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CassetteEmptyStatement> {
        override fun createFromParcel(parcel: Parcel): CassetteEmptyStatement {
            // A flag of 0 yields null without reading further, so the message flag is read right
            // after an absent heading's flag.
            return CassetteEmptyStatement(
                    if (parcel.readInt() == 0) null else parcelableCreator<RichText>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<RichText>().createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<CassetteEmptyStatement?> {
            return arrayOfNulls(size)
        }
    }
}
