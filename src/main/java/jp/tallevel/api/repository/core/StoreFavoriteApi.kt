/*
 * Retrofit interface that favorites and unfavorites a store in the CORE realm, with the token
 * marked NECESSARY. Both calls take extra request headers from the caller.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.StoreFavorite

import retrofit2.http.DELETE
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 店舗のお気に入り登録・解除
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.NECESSARY)
interface StoreFavoriteApi {
    /**
     * Each entry of headers becomes a request header, and id fills {id}.
     */
    @POST("v1/stores/{id}/favorite")
    fun favorite(@Path("id") id: Long, @HeaderMap headers: Map<String, String>): Single<ApiResponse<StoreFavorite>>

    /**
     * Uses the same path and headers as favorite, sent as DELETE.
     */
    @DELETE("v1/stores/{id}/favorite")
    fun unfavorite(@Path("id") id: Long, @HeaderMap headers: Map<String, String>): Single<ApiResponse<StoreFavorite>>
}
