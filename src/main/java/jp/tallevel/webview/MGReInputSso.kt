package jp.tallevel.webview

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import jp.tallevel.webview.datamodel.MGReCookie
import kotlinx.parcelize.parcelableCreator

/**
 * Represents SSO (Single Sign-On) input for a URL.
 *
 * @property urlWithQueryParameters The URL including its query parameters
 * @property headers Map of HTTP headers to set for SSO
 * @property cookies List of cookies to inject for SSO
 */
data class MGReInputSso(
    val urlWithQueryParameters: String,
    val headers: Map<String, String>,
    val cookies: List<MGReCookie>
) : Parcelable, DataModel {
    
    override fun describeContents(): Int = 0
    
    /**
     * The write order must match createFromParcel exactly: URL, header count, key and value pairs,
     * cookie count, then the cookies.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(urlWithQueryParameters)
        
        // Write headers map
        dest.writeInt(headers.size)
        headers.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
        
        // Write cookies list
        dest.writeInt(cookies.size)
        cookies.forEach { cookie ->
            cookie.writeToParcel(dest, flags)
        }
    }
    
    companion object CREATOR : Parcelable.Creator<MGReInputSso> {
        override fun createFromParcel(parcel: Parcel): MGReInputSso {
            // A null string is read back as an empty string, so a round trip turns null into "". A
            // header written with a null key or value is also read back as "".
            val urlWithQueryParameters = parcel.readString() ?: ""
            
            // Read headers map
            val headersSize = parcel.readInt()
            val headers = mutableMapOf<String, String>()
            // Reading uses a mutable map, so two keys that both read back as "" keep only the last
            // value.
            repeat(headersSize) {
                val key = parcel.readString() ?: ""
                val value = parcel.readString() ?: ""
                headers[key] = value
            }
            
            // Read cookies list
            val cookiesSize = parcel.readInt()
            val cookies = mutableListOf<MGReCookie>()
            repeat(cookiesSize) {
                // Each cookie reads its own fields in place, relying on MGReCookie reading exactly
                // what its writeToParcel wrote.
                cookies.add(parcelableCreator<MGReCookie>().createFromParcel(parcel))
            }
            
            return MGReInputSso(urlWithQueryParameters, headers, cookies)
        }

        override fun newArray(size: Int): Array<MGReInputSso?> {
            return arrayOfNulls(size)
        }
    }
}
