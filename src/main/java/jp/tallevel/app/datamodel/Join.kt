/*
 * Carries authorization, account and app configuration together, parsed from JSON by a generated
 * Moshi adapter and passed through a Parcel as three nested Parcelables.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization

@JsonClass(generateAdapter = true)
data class Join(
    val authorization: Authorization,
    val account: AuthAccount,
    @Json(name = "app_configurations") val appConfigurations: AppConfigurations
): DataModel, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel, since the Parcel holds
        // values by position, not by name.
        dest.writeParcelable(authorization, flags)
        dest.writeParcelable(account, flags)
        dest.writeParcelable(appConfigurations, flags)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Join> {
            override fun createFromParcel(source: Parcel): Join {
                return Join(
                    authorization = source.readParcelable(Join::class.java.classLoader)!!,
                    account = source.readParcelable(Join::class.java.classLoader)!!,
                    appConfigurations = source.readParcelable(Join::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<out Join?> = arrayOfNulls(size)
        }
    }
}
