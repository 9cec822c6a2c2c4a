/*
 * Tag carrying an optional bottom-menu id and an optional redirect URL, sent through a Parcel by
 * hand-written code and to JSON through EcbeingWebViewTagJsonAdapter. The parcel form is a
 * presence int, the id only when present, then the URL string.
 */
package jp.tallevel.webview.datamodel.ec

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import jp.tallevel.webview.datamodel.MGReWebViewTag

@JsonClass(generateAdapter = true)
data class EcbeingWebViewTag(
    val locatedBottomMenuId: Int? = null,
    val redirectUrl: String? = null
) : MGReWebViewTag, Parcelable, DataModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 0 when absent, otherwise a 1 marker followed by the value
        locatedBottomMenuId?.let { dest.writeInt(1) }
        dest.writeInt(locatedBottomMenuId ?: 0)
        dest.writeString(redirectUrl)
    }

    class Creator : Parcelable.Creator<EcbeingWebViewTag> {
        /**
         * The first int read is the marker: 0 yields a null id and leaves the next field alone,
         * any other value makes it read a second int as the id. The string read comes last,
         * matching writeToParcel.
         */
        override fun createFromParcel(source: Parcel): EcbeingWebViewTag =
            EcbeingWebViewTag(
                if (source.readInt() == 0) null else source.readInt(),
                source.readString()
            )

        override fun newArray(size: Int): Array<EcbeingWebViewTag?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcbeingWebViewTag> = Creator()
    }
}
