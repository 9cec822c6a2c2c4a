package jp.tallevel.system

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * ホスト app_settings のURIで、端末の設定にあるこのアプリの画面（通知や位置情報の許可）を開く
 */
open class AppSettingsModule : UriModelListener {

    override fun getTargetUriId(): Int = R.string.app_host_app_settings

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        if (ResourceUtils.getString(getTargetUriId()) != hostName) return false
        return uriPageMoveListener?.getActivity()?.run {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            )
            true
        } ?: run {
            MGReLogger.w("activity is null")
            false
        }
    }

    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? = null

    companion object {
        private var instance: AppSettingsModule? = null

        fun get(): AppSettingsModule =
            instance ?: synchronized(this) {
                instance ?: AppSettingsModule().also { instance = it }
            }
    }
}
