/*
 * Holds the access token from an access_token JSON field. Moshi generates its adapter and
 * Parcelize lets it be passed in Android bundles.
 */
package jp.tallevel.datamodel.ec

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class EcbeingResponse(
        @Json(name = "access_token")
        val accessToken: String?
) : DataModel, Parcelable
