/*
 * Retrofit definitions for reading the brand list and saving favourite brands on the CORE realm;
 * both calls require the current token, so without one they fail before sending.
 */
package jp.tallevel.api.repository.core

import com.squareup.moshi.Json

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.BrandList
import jp.tallevel.datamodel.BrandsResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * ブランド一覧とお気に入りブランド
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.NECESSARY)
interface BrandApi {
    /**
     * ブランド一覧（お気に入りかどうかを含む）
     */
    @get:GET("v1/brands")
    val list: Single<ApiResponse<BrandList>>

    /**
     * お気に入りブランドを [BrandSaveParameters.ids] に置き換える
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/brands")
    fun save(@Body parameters: BrandSaveParameters): Single<ApiResponse<BrandsResult>>

    /**
     * Serialized under the JSON key brand_ids, so ids [1, 2] are sent as {"brand_ids": [1, 2]}.
     */
    data class BrandSaveParameters(
        @Json(name = "brand_ids") val ids: List<Long>
    )
}
