/*
 * Describes one website as a host, an sso flag and optional credentials, each readable from JSON
 * through Moshi and transferable via Android Parcels. The nested Authentication writes and reads
 * its own three strings. MGReWebsite writes those strings inline right after its own fields and
 * reads them back through Authentication.CREATOR. Every writeToParcel must therefore stay in step
 * with the matching createFromParcel.
 */
package jp.tallevel.webview.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class MGReWebsite(
    val host: String,
    val sso: Boolean,
    val authentication: Authentication?,
) : Parcelable, DataModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(host)
        // The Boolean is stored as an int, 1 for true and 0 for false; reading treats any nonzero
        // int as true.
        dest.writeInt(if (sso) 1 else 0)
        // A presence flag precedes the optional authentication
        if (authentication == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes the nested fields directly rather than through writeParcelable, so no class
            // name is stored and the reader must call Authentication.CREATOR itself.
            authentication.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MGReWebsite> = object : Parcelable.Creator<MGReWebsite> {
            override fun createFromParcel(parcel: Parcel): MGReWebsite {
                // Reads follow the write order: host, the sso int, the presence int, then the
                // Authentication strings only when the flag is nonzero; e.g. a site without
                // authentication occupies one string and two ints.
                return MGReWebsite(
                    host = parcel.readString()!!,
                    sso = parcel.readInt() != 0,
                    authentication = if (parcel.readInt() == 0) null else Authentication.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<MGReWebsite?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Authentication(
        val user: String,
        val password: String,
        val realm: String? = null,
    ) : Parcelable, DataModel {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(user)
            dest.writeString(password)
            dest.writeString(realm)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Authentication> =
                object : Parcelable.Creator<Authentication> {
                    // user and password are read with !!, so a null in either slot throws; realm
                    // may be null.
                    override fun createFromParcel(parcel: Parcel): Authentication {
                        return Authentication(
                            user = parcel.readString()!!,
                            password = parcel.readString()!!,
                            realm = parcel.readString(),
                        )
                    }

                    override fun newArray(size: Int): Array<Authentication?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
