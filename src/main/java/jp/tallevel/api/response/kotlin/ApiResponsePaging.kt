package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonClass

/**
 * ページング情報。[offset] から [count] 件を返し、全部で [total] 件ある。
 */
@JsonClass(generateAdapter = true)
data class ApiResponsePaging(
    val total: Int,
    val offset: Int,
    val limit: Int,
    val count: Int
)
