/*
 * Retrofit interface for reading the cart in the TENANT realm, with the token marked NECESSARY.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Cart
import retrofit2.http.GET

/**
 * カートの中身（件数）
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.NECESSARY)
interface CartApi {
    /**
     * Sends GET v1/cart with no parameters and yields the Cart content.
     */
    @GET("v1/cart")
    fun get(): Single<ApiResponse<Cart>>
}
