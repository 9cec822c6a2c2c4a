/*
 * Sends URIs whose host matches the version host resource to the version screen. It opens the
 * screen through the page-move listener's activity and passes the side menu's version header
 * title. It gives no detail intent. get() returns one shared instance, created lazily.
 */
package jp.tallevel.version

import android.app.Activity
import android.content.Intent
import android.net.Uri

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils

open class VersionModule : UriModelListener {

    override fun getTargetUriId(): Int = R.string.app_host_version

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // Any other host is declined with false before an activity is looked up.
        if (ResourceUtils.getString(getTargetUriId()) != hostName) return false
        return uriPageMoveListener?.getActivity()?.run {
            startActivity(VersionActivity.createIntent(SideMenuDataUtils.getVersionHeaderTitle()))
            true
        } ?: run {
            // With no listener or no activity, nothing opens and false is returned.
            MGReLogger.w("activity is null")
            false
        }
    }

    override fun getTargetDetailIntent(
        activity: Activity?,
        hostName: String?,
        detailId: String?,
    ): Intent? = null

    companion object {
        private var instance: VersionModule? = null

        fun get(): VersionModule {
            // The second null check inside the lock stops concurrent first callers from each
            // building an instance.
            return instance ?: synchronized(this) {
                instance ?: VersionModule().also {
                    instance = it
                }
            }
        }
    }
}
