/*
 * Handles the storage-permission explanation dialog. The positive button opens this app's details
 * page in the system settings, where permissions can be changed; the negative button does nothing.
 */
package jp.tallevel.webview.download

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.fragment.app.FragmentActivity

import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * ストレージ権限の説明ダイアログ。OKでアプリの設定画面を開く
 */
internal class PermissionDialogListener(private val activity: FragmentActivity) : AlertDialogFragment.DialogListener {
    override fun onPositiveButtonClick() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }

    override fun onNegativeButtonClick() {}
}
