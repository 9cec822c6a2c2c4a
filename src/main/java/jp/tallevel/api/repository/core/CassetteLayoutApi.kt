package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.cassette.CassetteLayout

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * カセットレイアウト
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.OPTIONAL)
interface CassetteLayoutApi {
    /**
     * 指定したレイアウト（ids=1&ids=2 の形で送る）とレイアウトマップ
     */
    @GET("v1/layouts")
    fun getLayout(@Query("ids") ids: List<Long>): Single<ApiResponse<CassetteLayout>>
}
