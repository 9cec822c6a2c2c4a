/*
 * Describes one tab: its content type, id, name, links, blank heading and message texts, and its
 * layout. It is built from JSON through Moshi. It is copied across Android parcels by writing each
 * field in declaration order and reading the fields back in the same order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class TabSetting(
        @Json(name = "content_type") val contentType: ContentType,
        val id: Int,
        val name: String,
        @Json(name = "deep_link_url") val deeplinkUrl: Uri,
        @Json(name = "webview_url") val webviewUrl: Uri?,
        @Json(name = "blank_heading") val blankHeading: String,
        @Json(name = "blank_message") val blankMessage: String,
        val layout: LayoutSetting
) : DataModel, Parcelable {
    /**
     * Reads must mirror writeToParcel exactly, because reading out of order misreads every later
     * field. Non-null fields use !!, so a null in the parcel throws.
     */
    constructor(parcel: Parcel) : this(
            ContentType.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readParcelable<Uri>(TabSetting::class.java.classLoader)!!,
            parcel.readParcelable(TabSetting::class.java.classLoader),
            parcel.readString()!!,
            parcel.readString()!!,
            LayoutSetting.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentType.name)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeParcelable(deeplinkUrl, flags)
        // webviewUrl may be null; writeParcelable records a null marker, which readParcelable
        // turns back into null.
        dest.writeParcelable(webviewUrl, flags)
        dest.writeString(blankHeading)
        dest.writeString(blankMessage)
        layout.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<TabSetting> {
        override fun createFromParcel(parcel: Parcel): TabSetting {
            return TabSetting(parcel)
        }

        override fun newArray(size: Int): Array<TabSetting?> {
            return arrayOfNulls(size)
        }
    }
}
