/*
 * Holds a login result, which is read from JSON by a generated Moshi adapter and written to a
 * Parcel by hand. The result is made of authorization, account, a new-user flag, app
 * configurations, SSO entries and three optional responses. writeToParcel and CREATOR must keep
 * the same field order, because the Parcel stores values by position.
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
import jp.tallevel.datamodel.FaceResponse
import jp.tallevel.datamodel.ec.EcbeingResponse
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Login(
    val authorization: Authorization,
    val account: AuthAccount,
    @Json(name = "new_user") val newUser: Boolean,
    @Json(name = "app_configurations") val appConfigurations: AppConfigurations,
    val sso: List<Sso>,
    @Json(name = "original_response") val originalResponse: OriginalResponse?,
    @Json(name = "face_response") val faceResponse: FaceResponse?,
    @Json(name = "ecbeing_response") val ecbeingResponse: EcbeingResponse?
): DataModel, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(authorization, flags)
        dest.writeParcelable(account, flags)
        dest.writeInt(if (newUser) 1 else 0)
        dest.writeParcelable(appConfigurations, flags)
        // The list goes as its size followed by each Sso's own payload with no class name; two
        // entries write 2 and then two payloads, which are read back through Sso.CREATOR.
        dest.writeInt(sso.size)
        sso.forEach { it.writeToParcel(dest, flags) }
        // Calling writeToParcel on the object writes no null marker, so a 0 or 1 presence flag
        // comes before it.
        if (originalResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            originalResponse.writeToParcel(dest, flags)
        }
        // writeParcelable records null on its own, so these nullable fields need no separate flag.
        dest.writeParcelable(faceResponse, flags)
        dest.writeParcelable(ecbeingResponse, flags)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Login> {
            override fun createFromParcel(source: Parcel): Login {
                return Login(
                    authorization = source.readParcelable(Login::class.java.classLoader)!!,
                    account = source.readParcelable(Login::class.java.classLoader)!!,
                    newUser = source.readInt() != 0,
                    appConfigurations = source.readParcelable(Login::class.java.classLoader)!!,
                    sso = List(source.readInt()) { Sso.CREATOR.createFromParcel(source) },
                    originalResponse = if (source.readInt() == 0) null else parcelableCreator<OriginalResponse>().createFromParcel(source),
                    faceResponse = source.readParcelable(Login::class.java.classLoader),
                    ecbeingResponse = source.readParcelable(Login::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<out Login?> = arrayOfNulls(size)
        }
    }
}
