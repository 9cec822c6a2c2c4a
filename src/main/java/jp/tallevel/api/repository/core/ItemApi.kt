package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.ItemCategoryList
import jp.tallevel.datamodel.ItemDetail
import jp.tallevel.datamodel.ItemList

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 商品とカテゴリー
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.OPTIONAL)
interface ItemApi {
    /**
     * カテゴリー一覧
     */
    @get:GET("v1/item_categories")
    val categoryList: Single<ApiResponse<ItemCategoryList>>

    /**
     * 商品一覧（categoryId が null なら全カテゴリー）
     */
    @GET("v1/items")
    fun getList(
        @QueryMap paging: Map<String, Int>,
        @Query("category_id") categoryId: Long?
    ): Single<ApiPagingResponse<ItemList>>

    /**
     * 商品詳細。この呼び出しだけは共通の result/content で包まず、商品詳細そのものを返す。
     */
    @GET("v1/items/{id}")
    fun getItemDetail(@Path("id") id: Long): Single<ItemDetail>
}
