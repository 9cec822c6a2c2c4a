package jp.tallevel.app.datamodel

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.FaceResponse
import jp.tallevel.datamodel.ec.EcbeingResponse

import kotlinx.parcelize.Parcelize

/**
 * 登録詳細データモデル
 *
 * @property authorization 認証詳細
 * @property account アカウント詳細
 * @property newUser 新しいユーザー
 * @property appConfigurations App Configurationsデータモデル
 * @property sso Ssoデータモデル
 * @property originalResponse オリジナルデータモデル
 * @property faceResponse Faceレスポンスデータモデル
 * @property ecbeingResponse ECBeingレスポンスデータモデル
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class Provision(
    val authorization: Authorization,
    val account: AuthAccount,
    @Json(name = "new_user")
    val newUser: Boolean,
    @Json(name = "app_configurations")
    val appConfigurations: AppConfigurations,
    val sso: List<Sso>?,
    @Json(name = "original_response")
    val originalResponse: OriginalResponse?,
    @Json(name = "face_response")
    val faceResponse: FaceResponse?,
    @Json(name = "ecbeing_response")
    val ecbeingResponse: EcbeingResponse?
) : DataModel, Parcelable
