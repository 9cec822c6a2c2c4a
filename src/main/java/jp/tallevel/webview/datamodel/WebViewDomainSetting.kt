/*
 * Groups a list of websites with a list of hosts shown in the web view, read from JSON (hosts
 * under the key webview_display_hosts) and passed through Parcels. Both lists default to empty.
 * basicAuthList derives credentials from websites, skipping sites without authentication.
 */
package jp.tallevel.webview.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class WebViewDomainSetting(
    val websites: List<MGReWebsite> = emptyList(),
    @Json(name = "webview_display_hosts")
    val webviewDisplayHosts: List<String> = emptyList(),
) : Parcelable, DataModel {

    /**
     * Recomputed on each access; e.g. three websites of which one has authentication yield a
     * one-element list.
     */
    val basicAuthList: List<MGReWebViewBasicAuth>
        get() = websites.mapNotNull { MGReWebViewBasicAuth.of(it) }.toList()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many website records to read before
        // the string list.
        dest.writeInt(websites.size)
        websites.forEach { site ->
            site.writeToParcel(dest, flags)
        }
        dest.writeStringList(webviewDisplayHosts)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebViewDomainSetting> = object : Parcelable.Creator<WebViewDomainSetting> {
            override fun createFromParcel(parcel: Parcel): WebViewDomainSetting {
                val webSiteList = mutableListOf<MGReWebsite>()
                val webSiteSize = parcel.readInt()
                repeat(webSiteSize) {
                    webSiteList.add(MGReWebsite.CREATOR.createFromParcel(parcel))
                }

                // The !! on createStringArrayList throws if the string-list slot holds null.
                return WebViewDomainSetting(
                    websites = webSiteList,
                    webviewDisplayHosts = parcel.createStringArrayList()!!,
                )
            }

            override fun newArray(size: Int): Array<WebViewDomainSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
