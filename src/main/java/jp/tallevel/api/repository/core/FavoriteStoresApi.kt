/*
 * Retrofit definition for fetching the favourite store list on the CORE realm; the current token
 * is required.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.FavoriteStores

import retrofit2.http.GET
import retrofit2.http.HeaderMap

/**
 * お気に入り店舗一覧
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.NECESSARY)
interface FavoriteStoresApi {
    /**
     * Extra headers are passed per call through the map, alongside the token the interceptor adds.
     */
    @GET("v1/favorite_stores")
    fun getList(@HeaderMap headers: Map<String, String>): Single<ApiResponse<FavoriteStores>>
}
