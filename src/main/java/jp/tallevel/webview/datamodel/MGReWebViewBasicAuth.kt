/*
 * Holds basic-auth credentials for one domain, readable from JSON through Moshi and transferable
 * via Android Parcels. writeToParcel and CREATOR must keep the same field order: domain, username,
 * password, then realm. The companion's of() builds an instance from an MGReWebsite, taking the
 * domain from its host and the rest from its authentication.
 */
package jp.tallevel.webview.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class MGReWebViewBasicAuth(
    val domain: String,
    val username: String,
    val password: String,
    val realm: String? = null,
) : Parcelable, DataModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(domain)
        dest.writeString(username)
        dest.writeString(password)
        dest.writeString(realm)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MGReWebViewBasicAuth> =
            object : Parcelable.Creator<MGReWebViewBasicAuth> {
                override fun createFromParcel(parcel: Parcel): MGReWebViewBasicAuth {
                    // The first three reads use !!, so a parcel holding null in any of those slots
                    // throws here; realm may come back null.
                    return MGReWebViewBasicAuth(
                        domain = parcel.readString()!!,
                        username = parcel.readString()!!,
                        password = parcel.readString()!!,
                        realm = parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<MGReWebViewBasicAuth?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Returns null when the website has no authentication; e.g. host "a.example" with user "u"
         * yields domain "a.example" and username "u".
         */
        fun of(website: MGReWebsite): MGReWebViewBasicAuth? {
            return website.authentication?.let {
                MGReWebViewBasicAuth(
                    domain = website.host,
                    username = it.user,
                    password = it.password,
                    realm = it.realm,
                )
            }
        }
    }
}
