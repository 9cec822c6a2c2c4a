/*
 * Retrofit definitions for the notice list, a single notice and the unread count on the CORE
 * realm; every call requires the current token.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.InformationList
import jp.tallevel.datamodel.InformationUnreadCount

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * お知らせ
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.NECESSARY)
interface InformationApi {
    /**
     * Expects a map such as ApiPagingReceiver.pagingParameters, e.g. offset 40 and limit 20 sent
     * as offset=40&limit=20; the response carries the paging for the next request.
     */
    @GET("v1/information")
    fun getList(@QueryMap paging: Map<String, Int>): Single<ApiPagingResponse<InformationList>>

    /**
     * The id is inserted into the path, so 15 requests v1/information/15.
     */
    @GET("v1/information/{id}")
    fun get(@Path("id") id: Long): Single<ApiResponse<Information>>

    /**
     * [lastUpdatedAt]（秒）より後に公開されたお知らせの件数。null なら全件。
     */
    @GET("v1/information/unread_count")
    fun getUnreadCount(@Query("last_updated_at") lastUpdatedAt: Long?): Single<ApiResponse<InformationUnreadCount>>
}
