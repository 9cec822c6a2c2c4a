/*
 * Shows login dialogs on the current activity: a prompt that leads to the account-connection
 * screen, and a login-completed notice. Both first resolve an activity and quietly give up when
 * none is available. The prompt uses the fragment-based AlertDialogFragment when a fragment
 * manager can be found. Otherwise it falls back to a plain AlertDialog built directly on the
 * activity.
 */
package jp.tallevel.util

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AlertDialog

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils

/**
 *　ログインアラート関連のUtil
 */
object LoginAlertUtil {

    /***
     * ログインアラート発動(AlertDialogFragment使用ver.)
     *
     * @param context コンテキスト
     * @param title アカウント連携画面のIntent生成時に渡す値
     * @param onClickPositive ログインページ遷移ボタンを押下した際の処理
     */
    fun showDialog(
        context: Context,
        title: String? = null,
        onClickPositive: (() -> Boolean)? = null
    ) {

        // Tries the activity behind the given context first, then the application's current
        // activity; with neither, no dialog is shown.
        val activity: Activity =
            MGReViewUtils.getActivity(context)
                ?: MGReBaseApplication.getInstance().currentActivity
                ?: return
        val message = ResourceUtils.getString(R.string.login_request_alert_message)
        val positiveButtonLabel =
            ResourceUtils.getString(R.string.login_request_alert_positive_button_label)
        val negativeButtonLabel =
            ResourceUtils.getString(R.string.dialog_cancel)

        val dialogTitle = ""

        // The title argument goes only into the account-connection intent, not into the dialog
        // itself.
        val intent =
            MGReBaseApplication.getInstance().activityLocator.getAccountConnectionIntent(title)

        MGReViewUtils.getFragmentManager(activity)?.let {
            AlertDialogFragment.newInstance(
                dialogTitle,
                message,
                positiveButtonLabel,
                negativeButtonLabel,
                object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        // With no callback, or one that returns true, the account-connection
                        // screen opens; only an explicit false stops navigation.
                        if (onClickPositive?.invoke() != false)
                            activity.startActivity(intent)
                    }

                    override fun onNegativeButtonClick() {
                        // 何もしない
                    }
                }
            ).showDialog(it, null)
        } ?: run {
            // Used only when no fragment manager is found; here the positive button opens the
            // account-connection screen directly.
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.login_request_alert_positive_button_label) { _, _ ->
                    activity.startActivity(intent)
                }
                .setNegativeButton(R.string.dialog_cancel, null)
                .show()
        }
    }

    /**
     * ログイン完了ダイアログを表示する。
     */
    fun showLoginCompletedDialog(
        activity: Activity? = MGReBaseApplication.getInstance().currentActivity,
        message: String = ResourceUtils.getString(R.string.account_connection_login_succeeded_message),
        block: () -> Unit = {},
    ) {
        if (activity == null) {
            return
        }
        // A destroyed or finishing activity cannot host a new dialog, so nothing is shown.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }

        val fragmentManager = MGReViewUtils.getFragmentManager(activity) ?: return
        val dialog = AlertDialogFragment.newInstance(
            message,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    block.invoke()
                }

                override fun onNegativeButtonClick() {
                    // NOP
                }
            }
        ).apply {
            // Back presses and outside touches do not dismiss it, so the user has to answer
            // through a button.
            isCancelable = false
        }
        dialog.showDialog(fragmentManager, dialog.tag)
    }
}
