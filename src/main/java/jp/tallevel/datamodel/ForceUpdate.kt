/*
 * Holds a force-update instruction read from JSON: an action type, an optional message and
 * optional store links for iOS and Android. It also passes through Android parcels by hand.
 * writeToParcel and CREATOR.createFromParcel must use the same field order: action name, message,
 * iOS URL, Android URL.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class ForceUpdate(@Json(name = "action_type") val actionType: ActionType,
                       @Json(name = "update_message") val updateMessage: String?,
                       @Json(name = "storeurl_ios") val iOSStoreUrl: Uri?,
                       @Json(name = "storeurl_android") val androidStoreUrl: Uri?): DataModel, Parcelable {
    /**
     * The JSON values "force_update" and "none" map to these constants, but parcels store the
     * Kotlin constant names, so renaming a constant changes the parcel form and not the JSON.
     */
    enum class ActionType {
        @Json(name = "force_update")
        FORCE_UPDATE,
        @Json(name = "none")
        NONE,
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by constant name, and createFromParcel rebuilds it with valueOf, which throws
        // IllegalArgumentException for a name that matches no constant.
        parcel.writeString(actionType.name)
        parcel.writeString(updateMessage)
        parcel.writeParcelable(iOSStoreUrl, flags)
        parcel.writeParcelable(androidStoreUrl, flags)
    }

    companion object CREATOR : Parcelable.Creator<ForceUpdate> {
        override fun createFromParcel(parcel: Parcel): ForceUpdate {
            // Reads in write order. The !! on the action name holds because writeToParcel always
            // writes the non-null actionType.
            return ForceUpdate(
                ActionType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readParcelable(ForceUpdate::class.java.classLoader),
                parcel.readParcelable(ForceUpdate::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ForceUpdate?> {
            return arrayOfNulls(size)
        }
    }
}
