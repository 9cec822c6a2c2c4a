/*
 * Routes every MGReError to one user-facing reaction through an ApiErrorReceiver that the
 * implementer supplies. handleError picks a reaction by error class and then by id: some errors
 * show a snackbar that can carry a retry, and others show an alert, a restart or maintenance
 * notice, a force-update check or a re-login prompt. showErrorMessage is the shared snackbar path.
 * isSkipCacheError lets IO failures in the cache directory be logged without being shown.
 */
package jp.tallevel.core

import jp.tallevel.api.di.kotlin.ApiModule
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.DIFFERENT_ACCOUNT
import jp.tallevel.core.error.api.EMPTY_BEARER_TOKEN
import jp.tallevel.core.error.api.FORCE_UPDATE
import jp.tallevel.core.error.api.GATEWAY_TIMEOUT
import jp.tallevel.core.error.api.INCORRECT_ACCOUNT_STATUS
import jp.tallevel.core.error.api.INVALID_ACCOUNT
import jp.tallevel.core.error.api.INVALID_BEARER_TOKEN
import jp.tallevel.core.error.api.LIMIT_EXCEED
import jp.tallevel.core.error.api.RE_LOGIN_NEEDED
import jp.tallevel.core.error.api.SERVER_MAINTENANCE
import jp.tallevel.core.error.api.SERVICE_TEMPORARILY_UNAVAILABLE
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.error.application.ALERT_ERROR
import jp.tallevel.core.error.application.IO_ERROR
import jp.tallevel.core.error.http.MGReHttpError
import jp.tallevel.core.error.network.MGReNetworkError
import jp.tallevel.core.error.network.MGReNetworkErrorCase
import jp.tallevel.core.error.network.DISCONNECTED
import jp.tallevel.core.error.network.UNREACHABLE
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.ApiErrorReceiver

interface ApiErrorHandler {
    val apiErrorReceiver: ApiErrorReceiver

    /**
     * 共通エラー処理
     */
    fun handleError(error: MGReError, retry: RetryAction? = null) {
        MGReLogger.w("${javaClass.simpleName}: ${error.message}}")
        // The message is built once before branching, and each branch that shows text uses this
        // same string.
        val errorMsg = MGReErrorUtil.getErrorMessage(error)
        when (error) {
            is MGReApplicationError -> {
                MGReLogger.w(error)
                when (error.id) {
                    MGReApplicationErrorCase.ALERT_ERROR -> apiErrorReceiver.showAlert(errorMsg)
                    MGReApplicationErrorCase.IO_ERROR -> {
                        // A cache-directory IO failure is only logged, so the user sees no
                        // snackbar for it; other IO errors fall through to the snackbar.
                        if (isSkipCacheError(error)) {
                            MGReLogger.w(error)
                        } else {
                            showErrorMessage(errorMsg, retry)
                        }
                    }
                    else -> showErrorMessage(errorMsg, retry)
                }
            }
            is MGReNetworkError -> {
                when (error.id) {
                    // Both named network cases and any other network id end in the same snackbar,
                    // so the retry action is offered for every network error.
                    MGReNetworkErrorCase.DISCONNECTED -> showErrorMessage(errorMsg, retry)
                    MGReNetworkErrorCase.UNREACHABLE -> showErrorMessage(errorMsg, retry)
                    else -> showErrorMessage(errorMsg, retry)
                }
            }
            is MGReHttpError -> {
                MGReLogger.w(error)
                showErrorMessage(errorMsg, retry)
            }
            is MGReAPIError -> {
                when (error.id) {
                    MGReAPIErrorCase.INVALID_BEARER_TOKEN,
                    MGReAPIErrorCase.INVALID_ACCOUNT,
                    MGReAPIErrorCase.INCORRECT_ACCOUNT_STATUS,
                    MGReAPIErrorCase.DIFFERENT_ACCOUNT,
                    MGReAPIErrorCase.EMPTY_BEARER_TOKEN -> {
                        MGReLogger.w(error)
                        // These token and account errors all lead to a restart alert, and the
                        // retry action is not passed on.
                        apiErrorReceiver.showRestartApplicationAlert(errorMsg)
                    }
                    MGReAPIErrorCase.FORCE_UPDATE -> {
                        MGReLogger.w(error)
                        // 強制アップデートの確認開始
                        apiErrorReceiver.checkForceUpdate()
                    }
                    MGReAPIErrorCase.SERVER_MAINTENANCE -> {
                        MGReLogger.w(error)
                        apiErrorReceiver.showMaintenanceAlert(errorMsg)
                    }
                    MGReAPIErrorCase.SERVICE_TEMPORARILY_UNAVAILABLE, MGReAPIErrorCase.LIMIT_EXCEED -> {
                        MGReLogger.w(error)
                        apiErrorReceiver.showAlert(errorMsg)
                    }
                    // A gateway timeout uses the same maintenance alert as SERVER_MAINTENANCE.
                    MGReAPIErrorCase.GATEWAY_TIMEOUT -> {
                        MGReLogger.w(error)
                        apiErrorReceiver.showMaintenanceAlert(errorMsg)
                    }
                    MGReAPIErrorCase.RE_LOGIN_NEEDED -> {
                        MGReLogger.w(error)
                        apiErrorReceiver.showReLogin()
                    }
                    // その他のエラーの場合
                    else -> {
                        MGReLogger.w(error)
                        showErrorMessage(errorMsg, retry)
                    }
                }
            }
            // その他のエラーの場合
            else -> {
                // The cast to Throwable selects the logger overload that takes an exception, not a
                // message string.
                MGReLogger.w(error as Throwable)
                showErrorMessage(errorMsg, retry)
            }
        }
    }

    fun showErrorMessage(message: String, retry: RetryAction? = null) {
        // If retry is null, the snackbar is shown without a retry action.
        apiErrorReceiver.showSnackbar(message, retry)
    }

    /**
     * キャッシュ関連のエラーかどうか確認する
     *
     * @return キャッシュ関連エラーの場合はtrueを返す
     */
    fun isSkipCacheError(error: MGReError) =
        error is MGReApplicationError
                && error.id == MGReApplicationErrorCase.IO_ERROR
                && error.message?.let {
            // The message must start with "failed to" and contain the cache directory name. For
            // example, "failed to delete <cacheDirPathName>/x" gives true, while "failed to
            // connect" gives false, and a null message gives false through the elvis operator.
            it.startsWith("failed to") && it.contains(ApiModule.cacheDirPathName)
        } ?: false
}
