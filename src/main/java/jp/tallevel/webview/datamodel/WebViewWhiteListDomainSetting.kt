package jp.tallevel.webview.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * MGReWebViewのホワイトリスト設定
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WebViewWhiteListDomainSetting(
    val websites: List<MGReWebsite> = listOf(),
    @Json(name = "webview_white_list") val webviewWhiteList: List<String> = listOf()
) : Parcelable, DataModel
