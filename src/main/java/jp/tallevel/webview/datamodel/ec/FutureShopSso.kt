/*
 * Holds single-sign-on settings for a shop web view and builds URL-encoded query strings from
 * them. toLoginParam uses the secret's mail address and password plus an authkey and a redirect
 * URL, while toRegisterParam uses the account's card number and PIN. The redirect URL goes through
 * adjustPath, which may turn an absolute URL under the base URL into a root-relative path.
 * Parceling is hand-written, so writeToParcel and CREATOR must keep the same field order and 0/1
 * presence flags.
 */
package jp.tallevel.webview.datamodel.ec

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.VisibleForTesting
import com.squareup.moshi.JsonClass
import java.net.URLEncoder
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.webview.ec.FutureShopUtils
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class FutureShopSso(
    val secret: FutureShopSecret?,
    val authkey: String,
    val loginUrl: String,
    val domain: String?=null,
    val registerPath: String? = null,
    val registerCompletedPath: String? = null,
    val authAccount: AuthAccount? = null
) : Parcelable, DataModel {

    /**
     * toLoginParam passes this to adjustPath, and tests can swap it out.
     */
    @VisibleForTesting
    var futureShopUtils = FutureShopUtils

    /**
     * 会員のカード番号とPINを登録用のクエリパラメータにする。
     * @param enc :URLエンコードに使う文字コード
     * @return URLエンコードされたクエリパラメータ
     */
    fun toRegisterParam(enc: String = "UTF-8"): String {
        val param = mutableMapOf<String, String>()
        // A key is left out when the account or its value is null, so having no account gives an
        // empty string.
        authAccount?.code?.let {
            param["cardNo"] = it
        }
        authAccount?.pin?.let {
            param["pinCode"] = it
        }
        // The map keeps insertion order, so cardNo comes first; for example, code "12 3" and pin
        // "9&" give cardNo=12+3&pinCode=9%26.
        return param.map {
            "${it.key}=${URLEncoder.encode(it.value, enc)}"
        }.joinToString("&")
    }

    fun toLoginParam(redirectUrl: String, enc: String = "UTF-8"): String? {
        // Returns null when there is no secret, so no login query is built.
        with(secret ?: return null) {
            val param = mapOf(
                "authkey" to authkey,
                "url" to adjustPath(redirectUrl, futureShopUtils),
                "mail" to mailaddr,
                "phrase" to password
            )
            return param.map {
                "${it.key}=${URLEncoder.encode(it.value, enc)}"
            }.joinToString("&")
        }
    }

    val targetDomain: String
        get(){
            // An explicit domain wins over the login URL's host, and an empty domain counts as
            // unset.
            if (!domain.isNullOrEmpty()) return domain
            return try {
                // Falls back to an empty string when the URL has no host or parsing throws.
                Uri.parse(loginUrl).host?:""
            }catch (e:Exception) {
                MGReLogger.d(e)
                ""
            }
        }


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FutureShopSso> {
            override fun createFromParcel(parcel: Parcel): FutureShopSso {
                return FutureShopSso(
                    secret = if (parcel.readInt() == 0) null else FutureShopSecret.CREATOR.createFromParcel(parcel),
                    authkey = parcel.readString()!!,
                    loginUrl = parcel.readString()!!,
                    domain = parcel.readString(),
                    registerPath = parcel.readString(),
                    registerCompletedPath = parcel.readString(),
                    authAccount = if (parcel.readInt() != 0) parcelableCreator<AuthAccount>().createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<FutureShopSso?> {
                return arrayOfNulls(size)
            }
        }

        fun adjustPath(redirectUrl :String, futureShopUtils: FutureShopUtils = FutureShopUtils):String {
            var url = redirectUrl
            if (futureShopUtils.isRedirectToRelativePath) {
                // HOSTが記載されていた場合削除し相対パス扱いにする
                if (url.startsWith(futureShopUtils.futureShopBaseUrl)) {
                    var relative = url.removePrefix(futureShopUtils.futureShopBaseUrl)
                    // A blank remainder, or one without a leading slash such as "?x", gets a "/"
                    // prefix.
                    val top = if (relative.isNotBlank() && relative.startsWith("/")) {
                        ""
                    } else {
                        "/"
                    }
                    relative = "$top$relative"
                    url = relative
                }
            }
            return url
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0/1 flag goes before each nullable parcelable so that createFromParcel knows whether
        // to read it.
        if (secret == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            secret.writeToParcel(parcel, flags)
        }
        parcel.writeString(authkey)
        parcel.writeString(loginUrl)
        parcel.writeString(domain)
        parcel.writeString(registerPath)
        parcel.writeString(registerCompletedPath)
        if (authAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            authAccount.writeToParcel(parcel, flags)
        }

    }

}
