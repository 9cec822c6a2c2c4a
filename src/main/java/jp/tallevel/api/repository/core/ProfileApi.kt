/*
 * Reads the signed-in user's profile and sends a PATCH update; both calls answer with the
 * resulting Profile in an ApiResponse.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single

import java.util.Locale

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Gender
import jp.tallevel.datamodel.Prefecture
import jp.tallevel.datamodel.Profile

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH

@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.NECESSARY)
interface ProfileApi {
    @GET("v1/profile")
    fun get(
    ): Single<ApiResponse<Profile>>

    @Headers("Accept: application/json", "Content-type: application/json")
    @PATCH("v1/profile")
    fun update(
        @Body parameters: UpdateParameters
    ): Single<ApiResponse<Profile>>

    data class UpdateParameters(
        val gender: String,
        val birth_year: Int?,
        val birth_month: Int?,
        val birth_day: Int?,
        val nickname: String?,
        val prefecture_code: Int?
    ) {
        // Converts model types to wire values: the Gender enum name is lowercased, so a constant
        // named ABC is sent as abc. Locale.ROOT keeps that casing independent of the device
        // language. A null prefecture becomes a null prefecture_code.
        constructor(
            gender: Gender,
            birth_year: Int?,
            birth_month: Int?,
            birth_day: Int?,
            nickname: String?,
            prefecture: Prefecture?
        ) : this(
            gender.name.lowercase(Locale.ROOT),
            birth_year,
            birth_month,
            birth_day,
            nickname,
            prefecture?.code
        )
    }
}
