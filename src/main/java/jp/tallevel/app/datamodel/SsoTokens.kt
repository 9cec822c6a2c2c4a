/*
 * Holds a list of Sso entries and an optional OriginalResponse. It flattens them to and from an
 * Android Parcel by hand. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so the two must always change
 * together.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
class SsoTokens(
    val sso: List<Sso>,
    val originalResponse: OriginalResponse?
) : DataModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many Sso entries follow; an empty list
        // writes just 0.
        dest.writeInt(sso.size);
        sso.forEach {
            it.writeToParcel(dest, flags)
        }
        // A 0/1 flag marks whether an OriginalResponse follows, because a null value cannot write
        // itself.
        if (originalResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            originalResponse.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<SsoTokens> {
        override fun createFromParcel(parcel: Parcel): SsoTokens {
            // Reads mirror writeToParcel exactly: the count, then each Sso, then the flag.
            val ssoSize = parcel.readInt()
            val sso = mutableListOf<Sso>()
            repeat(ssoSize) {
                sso.add(Sso.CREATOR.createFromParcel(parcel))
            }
            // Any nonzero flag is treated as present.
            val original_response: OriginalResponse? = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<OriginalResponse>().createFromParcel(parcel)
            }
            return SsoTokens(sso, original_response)
        }

        override fun newArray(size: Int): Array<SsoTokens?> = arrayOfNulls(size)
    }

}
