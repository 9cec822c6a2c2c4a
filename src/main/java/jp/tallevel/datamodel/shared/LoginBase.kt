/*
 * Holds the login response that a Moshi JSON adapter decodes, and carries it between Android
 * components as a Parcelable. toLoginResult turns it into a LoginResult with authorization,
 * account, newUser, the converted sso entries and the caller's credentials. appConfigurations,
 * originalResponse and faceResponse are left out of that result. writeToParcel and the CREATOR
 * companion share one hand-written format: fields go out in a fixed order, the boolean as an int,
 * the sso list as a count followed by its items, and each nullable field behind a presence flag,
 * so both sides must change together.
 */
package jp.tallevel.datamodel.shared

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.api.repository.tenant.LoginBaseApi
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.FaceResponse
import jp.tallevel.datamodel.LoginResult
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class LoginBase(
    val authorization: Authorization,
    val account: AuthAccount,
    @Json(name = "new_user") val newUser: Boolean,
    @Json(name = "app_configurations") val appConfigurations: AppConfigurations,
    val sso: List<SsoBase>,
    @Json(name = "original_response") val originalResponse: OriginalResponseBase?,
    @Json(name = "face_response") val faceResponse: FaceResponse?,
) : DataModel, Parcelable {

    fun toLoginResult(param: LoginBaseApi.LoginParameters?): LoginResult {
        val login = LoginResult.Login(
            authorization = authorization,
            account = account,
            newUser = newUser,
            sso = sso.map { it.toMGReSso() },
        )
        // A null param, or a null loginId or password inside it, is replaced by an empty string.
        val loginParam = LoginResult.LoginParam(
            loginId = param?.loginId ?: "",
            password = param?.password ?: "",
        )
        return LoginResult(
            login = login,
            loginParam = loginParam,
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested values are written inline through their own writeToParcel with no type marker, so
     * createFromParcel must read the same types in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        authorization.writeToParcel(dest, flags)
        account.writeToParcel(dest, flags)
        dest.writeInt(if (newUser) 1 else 0)
        appConfigurations.writeToParcel(dest, flags)
        // The count comes first so the reader knows how many entries follow; two entries give the
        // int 2 and then two SsoBase payloads.
        dest.writeInt(sso.size)
        sso.forEach { it.writeToParcel(dest, flags) }
        // A 0 flag means nothing follows for this field, while 1 means the value's own payload
        // follows.
        if (originalResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            originalResponse.writeToParcel(dest, flags)
        }
        if (faceResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            faceResponse.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LoginBase> {
        override fun createFromParcel(parcel: Parcel): LoginBase {
            // Each read mirrors a step of writeToParcel; one read out of order would shift every
            // later value.
            val authorization = parcelableCreator<Authorization>().createFromParcel(parcel)
            val account = parcelableCreator<AuthAccount>().createFromParcel(parcel)
            // Any nonzero int becomes true, which matches the 1 or 0 that writeToParcel writes.
            val newUser = parcel.readInt() != 0
            val appConfigurations = parcelableCreator<AppConfigurations>().createFromParcel(parcel)
            val ssoSize = parcel.readInt()
            val sso = ArrayList<SsoBase>(ssoSize)
            repeat(ssoSize) {
                sso += parcelableCreator<SsoBase>().createFromParcel(parcel)
            }
            val originalResponse =
                if (parcel.readInt() == 0) null else OriginalResponseBase.CREATOR.createFromParcel(parcel)
            val faceResponse =
                if (parcel.readInt() == 0) null else parcelableCreator<FaceResponse>().createFromParcel(parcel)
            return LoginBase(
                authorization = authorization,
                account = account,
                newUser = newUser,
                appConfigurations = appConfigurations,
                sso = sso,
                originalResponse = originalResponse,
                faceResponse = faceResponse,
            )
        }

        override fun newArray(size: Int): Array<LoginBase?> {
            return arrayOfNulls(size)
        }
    }
}
