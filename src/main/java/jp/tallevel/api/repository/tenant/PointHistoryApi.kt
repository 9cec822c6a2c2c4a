/*
 * Retrofit interface for the point history in the TENANT realm, with the token marked NECESSARY;
 * the history is returned one page at a time.
 */
package jp.tallevel.api.repository.tenant

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.datamodel.PointHistoryList

import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * ポイント履歴（新しい順）
 */
@ApiInterface(realm = ApiRealm.TENANT, tokenSetting = ApiTokenSetting.NECESSARY)
interface PointHistoryApi {
    /**
     * The paging entries become query parameters, and the ApiPagingResponse carries that page's
     * PointHistoryList.
     */
    @GET("v1/point_histories")
    fun getList(@QueryMap paging: Map<String, Int>): Single<ApiPagingResponse<PointHistoryList>>
}
