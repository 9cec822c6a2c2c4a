/*
 * Shared shape of API replies, typed by their DataModel content.
 */
package jp.tallevel.api.response.kotlin

import jp.tallevel.core.data.DataModel

/**
 * API レスポンスの共通部分。
 */
interface ApiBaseResponse<T : DataModel> {
    val result: ApiResponseResult
    val content: T?
}
