/*
 * Wraps a single Uri as a cassette data model that can be put into a Parcel and is marked for a
 * Moshi JSON adapter.
 */
package jp.tallevel.datamodel.cassette

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebView(
    val url: Uri
) : CassetteDataModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(url, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<WebView> {
            override fun newArray(size: Int): Array<WebView?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel) = WebView(parcel)
        }
    }

    /**
     * Reads the Uri with this class's class loader, and the !! throws if the parcel held a null
     * Uri.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Uri>(WebView::class.java.classLoader)!!
    )
}
