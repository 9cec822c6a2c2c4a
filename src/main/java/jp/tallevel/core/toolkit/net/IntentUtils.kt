/*
 * Builds Play Store view intents for a fixed set of URI schemes. It also stores and reads a
 * boolean extra on an Intent that says whether the location permission dialog should be shown
 * first.
 */
package jp.tallevel.core.toolkit.net

import android.content.Intent
import android.net.Uri

object IntentUtils {

    /**
     * The same key is shared by the setter and the getter, so the flag only round-trips through
     * these two methods.
     */
    private const val KEY_SHOW_LOCATION_PERMISSION_DIALOG_FIRST =
        "key_show_location_permission_dialog_first"

    fun getGooglePlayIntent(uri: Uri): Intent? {
        // Only the two listed schemes produce an intent; any other scheme, including a null one,
        // returns null.
        when (uri.scheme) {
            "snssdk1180",
            "snssdk1233" -> {
                Intent(Intent.ACTION_VIEW).apply {
                    data =
                        Uri.parse("https://play.google.com/store/apps/details?id=com.ss.android.ugc.trill")
                }.also {
                    return it
                }
            }

            else -> {
                return null
            }
        }
    }

    /**
     * 位置情報の許諾ダイアログを最初に表示するかどうかのフラグをIntentのextraに設定する
     */
    fun setShowLocationDialogFirst(intent: Intent) {
        intent.putExtra(KEY_SHOW_LOCATION_PERMISSION_DIALOG_FIRST, true)
    }

    /**
     * 位置情報の許諾ダイアログを最初に表示するかどうか
     */
    fun isShowLocationDialogFirst(intent: Intent, removeKey: Boolean = false): Boolean {
        val showLocationDialogFirst =
            intent.getBooleanExtra(KEY_SHOW_LOCATION_PERMISSION_DIALOG_FIRST, false)
        // The value is read before the key is removed, so this call still reports true, and later
        // calls on the same intent report false.
        if (removeKey) {
            intent.removeExtra(KEY_SHOW_LOCATION_PERMISSION_DIALOG_FIRST)
        }
        return showLocationDialogFirst
    }
}
