/*
 * Holds an authentication response (authorization, account, new-user flag, app configuration, SSO
 * entries and an optional original response) and makes it Parcelable by hand. writeToParcel writes
 * the fields in a fixed order, and Creator.createFromParcel reads them back in exactly that order.
 * Any change to one must be mirrored in the other, or every field after the change is read from
 * the wrong bytes.
 */
package jp.tallevel.datamodel.shared

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import kotlinx.parcelize.parcelableCreator

/**
 * 認証 Base
 *
 * @property authorization 認証
 * @property account アカウント
 * @property newUser 新ユーザー
 * @property appConfigurations アプリ設定
 * @property sso SSO
 * @property originalResponse オリジナル応答
 */
@JsonClass(generateAdapter = true)
data class AuthenticateBase(
        val authorization: Authorization,
        val account: AuthAccount,
        @Json(name = "new_user")
        val newUser: Boolean,
        @Json(name = "app_configurations")
        val appConfigurations: AppConfigurations,
        val sso: List<SsoBase>,
        @Json(name = "original_response")
        val originalResponse: OriginalResponseBase?
) : DataModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        authorization.writeToParcel(dest, flags)
        account.writeToParcel(dest, flags)
        // The flag travels as an int, 1 for true and 0 for false. The reader treats any nonzero
        // value as true.
        dest.writeInt(if (newUser) 1 else 0)
        appConfigurations.writeToParcel(dest, flags)
        // The count comes before the elements so the reader knows how many SsoBase values to read.
        // An empty list writes just 0.
        dest.writeInt(sso.size)
        sso.forEach { it.writeToParcel(dest, flags) }
        // A 0 or 1 presence marker comes before the optional value, so the reader can tell null
        // from a written object.
        if (originalResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            originalResponse.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<AuthenticateBase> {
        override fun createFromParcel(parcel: Parcel): AuthenticateBase {
            val authorization = parcelableCreator<Authorization>().createFromParcel(parcel)
            val account = parcelableCreator<AuthAccount>().createFromParcel(parcel)
            val newUser = parcel.readInt() != 0
            val appConfigurations = parcelableCreator<AppConfigurations>().createFromParcel(parcel)
            // readInt runs once to give the range bound, and then the elements are read in turn.
            // For example, a count of 2 reads two SsoBase values.
            val sso = (0 until parcel.readInt()).map { parcelableCreator<SsoBase>().createFromParcel(parcel) }
            // Only a nonzero marker reads an OriginalResponseBase from the parcel. A 0 marker
            // reads nothing more.
            val originalResponse = if (parcel.readInt() == 0) null else OriginalResponseBase.CREATOR.createFromParcel(parcel)
            return AuthenticateBase(
                    authorization = authorization,
                    account = account,
                    newUser = newUser,
                    appConfigurations = appConfigurations,
                    sso = sso,
                    originalResponse = originalResponse
            )
        }

        override fun newArray(size: Int): Array<AuthenticateBase?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticateBase> = Creator()
    }
}
