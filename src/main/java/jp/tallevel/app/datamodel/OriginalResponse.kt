package jp.tallevel.app.datamodel

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

/**
 * オリジナルレスポンス
 * @property externalToken 外部トークン
 * @property sso オリジナルレスポンスSsoデータモデル
 */
@JsonClass(generateAdapter = true)
@Parcelize
@Keep
data class OriginalResponse(
    @Json(name = "external_token")
    val externalToken: String,
    val sso: OriginalResponseSso
) : DataModel, Parcelable {
    /**
     * オリジナルレスポンスSsoデータモデル
     * @property expires 有効期限
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    @Keep
    data class OriginalResponseSso(
        @Json(name = "expires")
        val expires: Int
    ) : DataModel, Parcelable
}
