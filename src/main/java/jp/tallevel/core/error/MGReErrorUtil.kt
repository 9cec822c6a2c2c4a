/*
 * Turns an MGReError into the text shown to the user, choosing a string resource for each error
 * kind and case. Most paths go through getMessage, which logs the error, prefers the error's own
 * message over the resource text and prepends a code prefix from getPrefix. The two named network
 * cases return their resource text directly, with no logging and no prefix.
 */
package jp.tallevel.core.error

import jp.tallevel.core.R
import jp.tallevel.core.error.api.DIFFERENT_ACCOUNT
import jp.tallevel.core.error.api.FORCE_UPDATE
import jp.tallevel.core.error.api.GATEWAY_TIMEOUT
import jp.tallevel.core.error.api.INCORRECT_ACCOUNT_STATUS
import jp.tallevel.core.error.api.INVALID_ACCOUNT
import jp.tallevel.core.error.api.INVALID_BEARER_TOKEN
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.RE_LOGIN_NEEDED
import jp.tallevel.core.error.api.SERVER_MAINTENANCE
import jp.tallevel.core.error.api.SERVICE_TEMPORARILY_UNAVAILABLE
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.http.MGReHttpError
import jp.tallevel.core.error.network.DISCONNECTED
import jp.tallevel.core.error.network.MGReNetworkError
import jp.tallevel.core.error.network.MGReNetworkErrorCase
import jp.tallevel.core.error.network.UNREACHABLE
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * エラー関連の処理
 */
object MGReErrorUtil {

    /**
     * Both fields can be reassigned to swap the string lookup and the logging used for every
     * message.
     */
    var resourceUtils: ResourceUtils = ResourceUtils

    var logger: Logger = object : Logger {}

    /**
     * エラーメッセージを取得する
     *
     * @param error [MGReError]
     * @return エラーメッセージ
     */
    fun getErrorMessage(error: MGReError): String {
        return when (error) {
            is MGReApplicationError -> getMessage(error, R.string.error_general)
            is MGReNetworkError -> when (error.id) {
                // These two cases ignore error.message, so the user always sees the fixed offline
                // or unreachable text.
                MGReNetworkErrorCase.DISCONNECTED -> resourceUtils.getString(R.string.error_unconnected)
                MGReNetworkErrorCase.UNREACHABLE -> resourceUtils.getString(R.string.error_network)
                else -> getMessage(error, R.string.error_general)
            }
            is MGReHttpError -> getMessage(error, R.string.error_general)
            is MGReAPIError -> when (error.id) {
                MGReAPIErrorCase.INVALID_BEARER_TOKEN,
                MGReAPIErrorCase.INVALID_ACCOUNT,
                MGReAPIErrorCase.INCORRECT_ACCOUNT_STATUS,
                MGReAPIErrorCase.DIFFERENT_ACCOUNT -> getMessage(error, R.string.error_invalid_token)
                MGReAPIErrorCase.FORCE_UPDATE -> getMessage(error, R.string.error_force_app_update)
                MGReAPIErrorCase.SERVER_MAINTENANCE -> getMessage(error, R.string.error_maintenance)
                MGReAPIErrorCase.SERVICE_TEMPORARILY_UNAVAILABLE -> getMessage(error, R.string.error_general)
                MGReAPIErrorCase.GATEWAY_TIMEOUT -> getMessage(error, R.string.error_general)
                else -> getMessage(error, R.string.error_general)
            }
            else -> getMessage(error, R.string.error_general)
        }
    }

    private fun getMessage(error: MGReError, resourceId: Int): String {
        logger.log(error)
        val prefix = getPrefix(error)
        // Example: an API error whose id has ordinal 12 and a null message yields "[00012]"
        // followed by the resource text.
        return prefix + (error.message ?: resourceUtils.getString(resourceId))
    }

    private fun getPrefix(error: MGReError): String {
        return when (error) {
            is MGReAPIError -> when (error.id) {
                // These two cases and every non-API error get an empty prefix. RE_LOGIN_NEEDED
                // still receives the general message text from getErrorMessage.
                MGReAPIErrorCase.FORCE_UPDATE, MGReAPIErrorCase.RE_LOGIN_NEEDED -> ""
                else -> error.errorCodePrefix
            }
            else -> ""
        }
    }

    interface Logger {
        /**
         * The default implementation sends the error to MGReLogger.d, and implementers override
         * log to change this.
         */
        fun log(error: MGReError) {
            MGReLogger.d(error)
        }
    }
}
