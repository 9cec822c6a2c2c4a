/*
 * Describes one cookie that can travel as Moshi JSON or in an Android Parcel, and renders it as a
 * single cookie header string. Only name and value are required. Every other attribute is appended
 * only when it is set. hostOnly defaults to true, so domain is left out unless the JSON says
 * otherwise.
 */
package jp.tallevel.webview.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MGReCookie(
    val domain: String? = null,
    val name: String,
    val value: String,
    val path: String? = null,
    val expires: String? = null,
    @Json(name = "max_age")
    val maxAge: Long? = null,
    val secure: Boolean? = null,
    @Json(name = "http_only")
    val httpOnly: Boolean? = null,
    @Json(name = "same_site")
    val sameSite: String? = null,
    @Json(name = "hostonly")
    val hostOnly: Boolean? = true
) : Parcelable, DataModel {

    val cookieString: String
        get() {
            val attrs = mutableListOf<String>()
            attrs.add("$name=$value")

            // Domain is written only when hostOnly is false or null and domain has non-blank text,
            // so a default instance yields a host-only cookie.
            if (this.hostOnly != true) {
                if (!this.domain.isNullOrBlank()) { attrs.add("domain=$domain") }
            }

            if (!this.path.isNullOrEmpty()) {
                attrs.add("path=$path")
            }

            if (!this.expires.isNullOrBlank()) {
                // Numeric expires values are epoch seconds and get formatted as an HTTP date
                val e = this.expires.toLongOrNull()
                // "0" becomes "Thu, 01 Jan 1970 00:00:00 GMT". Negative numbers and non-numeric
                // text, such as an already formatted date, pass through unchanged.
                val exp = if (e != null && e >= 0) {
                    val instant = Instant.ofEpochSecond(e)
                    DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'")
                        .withZone(ZoneOffset.UTC)
                        .withLocale(Locale.ENGLISH)
                        .format(instant)
                } else this.expires

                attrs.add("expires=$exp")
            }

            this.maxAge?.let {
                attrs.add("max-age=$it")
            }

            if (this.secure == true) {
                attrs.add("secure")
            }

            if (this.httpOnly == true) {
                attrs.add("httponly")
            }

            this.sameSite?.let{ sameSite ->
                if (sameSite.isNotEmpty()) { attrs.add("SameSite=$sameSite") }
            }

            // Attributes are joined with ";" and no space, for example
            // "a=b;path=/;secure;httponly".
            return attrs.joinToString(";")
        }
}
