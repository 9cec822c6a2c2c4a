/*
 * Carries a required result, optional paging data and optional typed content from one API reply.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class ApiPagingResponse<T : DataModel>(
    override val result: ApiResponseResult,
    val paging: ApiResponsePaging?,
    override val content: T?
) : ApiBaseResponse<T>
