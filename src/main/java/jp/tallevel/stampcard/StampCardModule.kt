/*
 * Routes stamp-card URIs to StampCardActivity and builds matching detail intents, acting as a
 * UriModelListener. It handles two hosts: the module's own host from app_host_stampcard and the
 * QR-reader launch host. For guests it shows a login prompt or returns a null intent instead. A
 * lazily created shared instance supplies the urlScheme property that other code uses to recognise
 * the module's URLs.
 */
package jp.tallevel.stampcard

import android.app.Activity
import android.content.Intent
import android.net.Uri

import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.stampcard.ui.StampCardActivity
import jp.tallevel.util.LoginAlertUtil

/**
 * The constructor defaults point at shared singletons, so tests can pass their own resources,
 * account manager or task queue.
 */
class StampCardModule(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val accountManager: AccountManager = AccountManager.getInstance(),
    private val stampCardTaskQueue: StampCardTaskQueue = StampCardTaskQueue.instance
) : UriModelListener {

  /**
   * The full prefix is the app scheme with slashes, followed by the module's host string.
   */
  val targetUrlScheme: String
    get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)

  private val launchQrReaderUri: String
    get() = ResourceUtils.getString(R.string.stampcard_url_scheme_host_launch_qr)

  override fun getTargetUriId(): Int = R.string.app_host_stampcard

  companion object {

    private var instance: StampCardModule? = null

    /**
     * The instance is created on first use under a lock on the companion, with a second null check
     * inside the lock so that only one instance is stored.
     */
    fun get(): StampCardModule {
      return instance
          ?: synchronized(this) { instance ?: StampCardModule().also { instance = it } }
    }

    val urlScheme: String
      get() = get().targetUrlScheme
  }

  private val isGuest: Boolean
    get() = accountManager.isGuest()

  override fun onTargetUri(
      uriPageMoveListener: UriPageMoveListener,
      hostName: String,
      uri: Uri
  ): Boolean {
    if (resourceUtils.getString(targetUriId) == hostName) {
      if (isGuest) {
        LoginAlertUtil.showDialog(uriPageMoveListener.getActivity())
      } else {
        // Only the stamp-card host clears the queued card before opening the screen; the QR-reader
        // path leaves it in place.
        stampCardTaskQueue.stampCard = null
        uriPageMoveListener.getActivity().startActivity(StampCardActivity.createIntent(
            title = SideMenuDataUtils.getStampCardHeaderTitle(), url = uri.toString()))
      }
    } else if (hostName == launchQrReaderUri) {
      if (isGuest) {
        LoginAlertUtil.showDialog(uriPageMoveListener.getActivity())
      } else {
        uriPageMoveListener.getActivity().startActivity(StampCardActivity.createIntent(
            title = SideMenuDataUtils.getStampCardHeaderTitle(), url = uri.toString()))
      }
    } else {
      // Returning false tells the caller that this listener does not handle the host.
      return false
    }

    return true
  }

  override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? {
    return if (resourceUtils.getString(targetUriId) == hostName) {
      if (isGuest) {
        null
      } else {
        // Unlike the QR-reader branch, this intent is created without a header title.
        StampCardActivity.createIntent(url = detailId)
      }
    } else if (hostName == launchQrReaderUri) {
      if (isGuest) {
        null
      } else {
        StampCardActivity.createIntent(
            title = SideMenuDataUtils.getStampCardHeaderTitle(), url = detailId)
      }
    } else {
      null
    }
  }
}
