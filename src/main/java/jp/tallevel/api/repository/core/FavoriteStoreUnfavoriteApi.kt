/*
 * Retrofit definition for removing several favourite stores in one call on the CORE realm,
 * requiring the current token and returning the favourite stores that remain.
 */
package jp.tallevel.api.repository.core

import com.squareup.moshi.Json

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.FavoriteStores

import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap

/**
 * 複数店舗のお気に入り解除。残ったお気に入り店舗を返す。
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.NECESSARY)
interface FavoriteStoreUnfavoriteApi {
    /**
     * Retrofit's plain DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody set sends the store IDs.
     */
    @HTTP(method = "DELETE", path = "v1/favorite_stores", hasBody = true)
    fun unfavorite(
        @Body parameters: UnfavoriteParameters,
        @HeaderMap headers: Map<String, String>
    ): Single<ApiResponse<FavoriteStores>>

    /**
     * Sent as {"store_ids": [...]}, e.g. [3, 7] removes both stores at once.
     */
    data class UnfavoriteParameters(
        @Json(name = "store_ids") val storeIds: List<Long>
    )
}
