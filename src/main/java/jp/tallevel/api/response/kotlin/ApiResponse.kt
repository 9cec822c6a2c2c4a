/*
 * Carries a required result and optional typed content from one API reply, without paging.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class ApiResponse<T : DataModel>(
    override val result: ApiResponseResult,
    override val content: T?
) : ApiBaseResponse<T>
