/*
 * Holds SSO settings that Moshi adapters read from JSON and that are passed as Parcelable, then
 * converts them to MGReSso and MGReCookie. Getters expose the raw key/value lists as maps, and
 * toMGReSso replaces every missing part with an empty value.
 */
package jp.tallevel.datamodel.shared

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.datamodel.MGReSso
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SsoBase(
    val domain: String?,
    @Json(name = "query_parameters") val queryParametersList: List<KeyValue>?,
    @Json(name = "headers") val headersList: List<KeyValue>?,
    @Json(name = "cookies") val cookiesList: List<KeyValueCookie>?
) : DataModel, Parcelable {
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class KeyValue(
        val key: String,
        val value: String
    ) : DataModel, Parcelable

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class KeyValueCookie(
        val key: String? = null,
        val value: String? = null,
        val domain: String? = null,
        val name: String? = null,
        val path: String? = null,
        val expires: String? = null,
        @Json(name = "max_age") val maxAge: Long? = null,
        val secure: Boolean? = null,
        @Json(name = "http_only") val httpOnly: Boolean? = null,
        @Json(name = "same_site") val sameSite: String? = null,
        @Json(name = "hostonly") val hostOnly: Boolean? = null,
    ) : DataModel, Parcelable {
        /**
         * The cookie's own domain wins over baseDomain, and the name is taken from name, then key,
         * then an empty string, so {key=sid} yields the name sid.
         */
        fun toMGReCookie(baseDomain: String? = null): MGReCookie {
            return MGReCookie(
                domain = domain ?: baseDomain,
                // キー名がnameにあたる（key属性はname属性の別名）
                name = name ?: key ?: "",
                value = value ?: "",
                path = path,
                expires = expires,
                maxAge = maxAge,
                secure = secure,
                httpOnly = httpOnly,
                sameSite = sameSite,
                hostOnly = hostOnly
            )
        }
    }

    /**
     * A null list gives null. With duplicate keys the later entry wins, so [a=1, a=2] becomes
     * {a=2}.
     */
    private fun listToMap(list: List<KeyValue>?): Map<String, String>? {
        return list?.associate { it.key to it.value }
    }

    /**
     * Recomputed from queryParametersList on every read rather than stored.
     */
    val queryParameters: Map<String, String>?
        get() = listToMap(queryParametersList)

    val headers: Map<String, String>?
        get() = listToMap(headersList)

    /**
     * No base domain is passed, so a cookie without its own domain keeps a null domain.
     */
    val cookies: List<MGReCookie>?
        get() = cookiesList?.map { it.toMGReCookie() }

    /**
     * Null parts become an empty string, map or list, so none of these four fields is null.
     */
    fun toMGReSso() = MGReSso(
        domain = domain ?: "",
        queryParameters = queryParameters ?: emptyMap(),
        headers = headers ?: emptyMap(),
        cookies = cookiesList?.map { it.toMGReCookie() }?.toList() ?: emptyList()
    )
}
