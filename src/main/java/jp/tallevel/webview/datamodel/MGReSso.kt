/*
 * Bundles the SSO domain with the query parameters, headers and cookies to apply to it. The three
 * collections default to empty, so JSON may omit them.
 */
package jp.tallevel.webview.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MGReSso(
    val domain: String,
    val queryParameters: Map<String, String> = mapOf(),
    val headers: Map<String, String> = mapOf(),
    val cookies: List<MGReCookie> = listOf()
): Parcelable, DataModel
