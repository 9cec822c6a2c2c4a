package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonClass
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorID

/**
 * API の処理結果。[statusCode] は HTTP のステータスコード、[code] はエラーの種類。
 */
@JsonClass(generateAdapter = true)
data class ApiResponseResult(
    val statusCode: Int,
    val code: Int,
    val message: String?
) {
    /**
     * 成功（2xx）なら null、それ以外は [code] のエラー
     */
    val error: MGReError?
        get() = if (statusCode in 200..299) null else MGReAPIError(MGReAPIErrorID(code), message)
}
