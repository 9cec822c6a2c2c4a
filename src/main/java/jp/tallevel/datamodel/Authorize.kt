/*
 * A deprecated Parcelable payload read from JSON, with required token, code and pin strings plus a
 * nested, required app_configurations object.
 */
package jp.tallevel.datamodel

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

@Deprecated("old code")
@Parcelize
@JsonClass(generateAdapter = true)
data class Authorize(
        val token: String,
        val code: String,
        val pin: String,
        @Json(name = "app_configurations")
        val appConfigurations: AppConfigurations
) : Parcelable, DataModel
