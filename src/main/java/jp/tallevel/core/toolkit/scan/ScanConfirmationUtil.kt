/*
 * Turns a scanned string into a destination Uri using a configured template, and reads the same
 * template to decide whether to ask before opening. The singleton holds no state. convertUri
 * builds the target, shouldShowConfirmationDialog checks the template's query, and createDialog
 * builds an OK/Cancel prompt that runs a callback on OK.
 */
package jp.tallevel.core.toolkit.scan

import android.net.Uri
import java.net.URLEncoder
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * 読み取った文字列から開く先を作り、開く前の確認ダイアログを出す
 *
 * 開く先の設定URLは、読み取った文字列を入れる場所に [PLACEHOLDER] を書く。[PLACEHOLDER] がない場合は、
 * 読み取った文字列そのもの（QRコードのURL）を開く。設定URLにクエリ [KEY_CONFIRM]=true があると、開く前に確認する。
 */
class ScanConfirmationUtil private constructor() {

    /**
     * @return 開く先。設定URLがない場合や、読み取った文字列がURLでない場合はnull
     */
    fun convertUri(uri: Uri?, detectedString: String): Uri? {
        // Without a template there is no destination at all, even when the scanned text is itself
        // a URL.
        val template = uri?.toString() ?: return null
        val converted = if (template.contains(PLACEHOLDER)) {
            // The scanned text is URL-encoded before it is inserted, e.g. "a b&c" becomes
            // "a+b%26c", so its characters don't split the template's query.
            Uri.parse(template.replace(PLACEHOLDER, URLEncoder.encode(detectedString, "utf-8")))
        } else {
            Uri.parse(detectedString)
        }
        // A result with no scheme, such as plain text "12345" parsed on the else branch, gives
        // null.
        return converted.takeIf { !it.scheme.isNullOrEmpty() }
    }

    /**
     * @return 設定URLが開く前の確認を求めている場合true
     */
    fun shouldShowConfirmationDialog(uri: Uri?): Boolean =
        uri != null && !uri.isOpaque && uri.getQueryParameter(KEY_CONFIRM)?.toBoolean() == true

    /**
     * [destination] を開いてよいか確かめるダイアログ。OKで [onConfirmed] を呼ぶ
     */
    fun createDialog(destination: String, onConfirmed: () -> Unit): AlertDialogFragment =
        AlertDialogFragment.newInstance(
            ResourceUtils.getString(R.string.scan_confirmation_title),
            destination,
            ResourceUtils.getString(R.string.dialog_ok),
            ResourceUtils.getString(R.string.dialog_cancel),
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    onConfirmed()
                }

                // Cancel calls nothing.
                override fun onNegativeButtonClick() {
                }
            }
        )

    companion object {
        const val PLACEHOLDER = "__SCAN_TEXT__"
        const val KEY_CONFIRM = "scan_confirm"

        private val instance = ScanConfirmationUtil()

        @JvmStatic
        fun getInstance(): ScanConfirmationUtil = instance
    }
}
