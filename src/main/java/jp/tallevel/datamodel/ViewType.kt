/*
 * Chooses how a tapped entry opens. It is read from JSON by its listed names and is itself
 * Parcelable: it writes the constant name and reads it back with valueOf. Renaming a constant
 * therefore breaks restoring any parcel that holds the old name. With no UNKNOWN constant,
 * unlisted JSON values fail to parse.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * タップしたときの表示方法
 */
enum class ViewType : Parcelable {
    @Json(name = "native")
    NATIVE,

    @Json(name = "webview")
    WEBVIEW,

    @Json(name = "url_scheme")
    URL_SCHEME,

    @Json(name = "none")
    NONE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewType> = object : Parcelable.Creator<ViewType> {
            override fun createFromParcel(parcel: Parcel): ViewType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ViewType?> = arrayOfNulls(size)
        }
    }
}
