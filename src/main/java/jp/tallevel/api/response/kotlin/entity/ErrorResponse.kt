package jp.tallevel.api.response.kotlin.entity

import com.squareup.moshi.JsonClass
import jp.tallevel.api.response.kotlin.ApiResponseResult

/**
 * エラー時のレスポンス本文
 */
@JsonClass(generateAdapter = true)
data class ErrorResponse(
    val result: ApiResponseResult
)
