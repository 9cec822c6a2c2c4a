/*
 * Describes a banner as a Moshi-parsed, parcelable value. The JSON keys media_type and view_type
 * map to enum fields, and id, media and mediaType have defaults that are used when the JSON omits
 * them.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Banner(
        val id: Int? = null,
        val media: Uri = Uri.EMPTY,
        @Json(name = "media_type")
        val mediaType: MediaType = MediaType.IMAGE,
        val image: Uri?,
        val url: Uri?,
        @Json(name = "view_type")
        val viewType: ViewType,
        val width: Int,
        val height: Int,
) : DataModel, Parcelable {

    enum class ViewType {
        @Json(name = "webview")
        WEBVIEW,

        @Json(name = "url_scheme")
        URL_SCHEME,

        @Json(name = "none")
        NONE
    }

    enum class MediaType {
        @Json(name = "image")
        IMAGE,

        @Json(name = "video")
        VIDEO,

        UNNKOWN
    }
}
