/*
 * Runs debug-only checks and stops the app when any check reports a problem. Each check returns an
 * error message or null. check() registers the checks and runs them in order, and the first
 * non-null message goes to showErrorDialogAndExit. That method either shows a toast and throws at
 * once, or shows a dialog that cannot be cancelled and whose buttons both throw
 * IllegalStateException.
 */
package jp.tallevel.core.debug

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * 削除したリソースを利用しているか判定し、利用している場合はエラーを表示して例外を投げる.
 */
object DebugRemovedApiCheck {

    private val checkList = mutableListOf<() -> String?>()

    /**
     * Returns null while the old array resource is empty, and returns the replacement message once
     * the array holds any entry.
     */
    private val check_urls_to_be_opened_in_system_browser: () -> String? = {
        if (ResourceUtils.getStringArray(R.array.urls_to_be_opened_in_system_browser).isEmpty()) {
            null
        } else {
            "urls_to_be_opened_in_system_browser is removed. replace with urls_to_be_opened_in_system_browsers."
        }
    }

    fun check() {
        if (!DevelopDebugBuildConfig.DEBUG) {
            return
        }
        checkList.add(check_urls_to_be_opened_in_system_browser)
        checkList.forEach {
            it()?.run {
                showErrorDialogAndExit(this)
            }
        }
    }

    private fun exit(message: String) {
        throw IllegalStateException(message)
    }

    private fun showErrorDialogAndExit(message: String) {
        // Without a current FragmentActivity no dialog can be shown, so a toast carries the
        // message before the throw.
        val activity = MGReBaseApplication.getInstance().currentActivity as? FragmentActivity
        if (activity == null) {
            Toast.makeText(MGReBaseApplication.getInstance(), message, Toast.LENGTH_LONG).show()
            exit(message)
            return
        }
        val dialogFragment = AlertDialogFragment.newInstance(message, object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                exit(message)
            }

            override fun onNegativeButtonClick() {
                exit(message)
            }
        })
        dialogFragment.isCancelable = false
        dialogFragment.showDialog(activity.supportFragmentManager, dialogFragment.tag)
    }
}
