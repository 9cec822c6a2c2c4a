/*
 * Lists the ways a screen shows API errors: a snackbar with optional retry, several alerts, a
 * force-update check and a re-login prompt.
 */
package jp.tallevel.core.ui

import jp.tallevel.core.RetryAction

/**
 * APIエラーを画面に表示する側
 */
interface ApiErrorReceiver {
    fun showSnackbar(message: String, retry: RetryAction?)

    fun showAlert(message: String)

    fun showMaintenanceAlert(message: String)

    fun showRestartApplicationAlert(message: String)

    fun checkForceUpdate()

    fun showReLogin()
}
