/*
 * A Parcelable token response read from JSON: access_token and token_type are required strings,
 * and expires_in is a nullable Long.
 */
package jp.tallevel.datamodel

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Authorization(
    @Json(name = "access_token")
    val accessToken: String,
    @Json(name = "expires_in")
    val expiresIn: Long?,
    @Json(name = "token_type")
    val tokenType: String) : Parcelable, DataModel
