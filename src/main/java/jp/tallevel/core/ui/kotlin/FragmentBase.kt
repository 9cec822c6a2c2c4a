/*
 * Base fragment that owns a presenter, sends screen and event tracking through gaManager, and
 * implements the ApiErrorReceiver callbacks. The presenter is created in onCreate and can be
 * rebuilt with refreshPresenter. setScreen stores the current screen but sends it only while the
 * fragment is resumed, and onResume sends the stored screen again on each resume. The error
 * callbacks show snackbars or non-cancelable dialogs in childFragmentManager and return quietly
 * when the fragment is detached. The URL helpers log failures and show an error alert instead of
 * throwing.
 */
package jp.tallevel.core.ui.kotlin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.databinding.ViewDataBinding

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.snackbar.SnackbarManager
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.core.ui.util.UriPageMoveListener

@Suppress("MemberVisibilityCanPrivate")
abstract class FragmentBase<V : ViewInterface<V, P>, P: PresenterInterface<V, P>, B : ViewDataBinding> : ViewDataBindingFragment<B>(), ApiErrorReceiver {

    private var _presenter: P? = null
    /**
     * Throws if accessed before onCreate.
     */
    val presenter: P get() = _presenter ?: throw UninitializedPropertyAccessException("presenter")

    protected abstract fun createPresenter(): P

    /**
     * Replaces the presenter with a new one from createPresenter; any state the old presenter held
     * is not carried over.
     */
    protected fun refreshPresenter() {
        _presenter = createPresenter()
    }

    private var screenView: ScreenView? = null
    private var faScreenName: String? = null
    /**
     * True only between onResume and onPause, and used to decide whether setScreen sends right
     * away.
     */
    private var started: Boolean = false
    /**
     * Public vars initialised from the application singletons when the fragment is constructed;
     * assigning another instance redirects tracking or logout.
     */
    var gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()
    var accountManager: AccountManager = AccountManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _presenter = createPresenter()
    }

    override fun onResume() {
        super.onResume()
        started = true
        sendScreenNameIfAvailable()
    }

    override fun onPause() {
        started = false
        super.onPause()
    }

    override fun startActivity(intent: Intent) {
        // A null result means no activity can handle the intent, so instead of an
        // ActivityNotFoundException the user sees the cannot-display alert. requireActivity throws
        // when the fragment is detached.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            super.startActivity(intent)
        } else {
            MGReLogger.w(ActivityNotFoundException(intent.toString()))
            showAlert(ResourceUtils.getString(R.string.error_can_not_display))
        }
    }

    fun openUrlScheme(url: Uri) {
        // The user code is substituted into the URI before it is routed.
        val uri = url.replaceWithUserCode()
        // Activities that implement UriPageMoveListener route the URI through UriPageMoveManager;
        // other hosts get MGReViewUtils.startActivityForActionView.
        when (activity) {
            is UriPageMoveListener -> {
                UriPageMoveManager.openUri(uri, activity as UriPageMoveListener, true)
            }
            else -> {
                MGReViewUtils.startActivityForActionView(activity, uri)
            }
        }
    }

    fun openWebSite(uri: Uri) {
        val url = uri.replaceWithUserCode()
        // Any failure to open the site is logged and shown as the same cannot-display alert.
        try {
            MGReWebHandler.openWebSite(requireContext(), url)
        } catch (e: ActivityNotFoundException) {
            MGReLogger.w(e)
            showAlert(ResourceUtils.getString(R.string.error_can_not_display))
        } catch (e: Exception) {
            MGReLogger.w(e)
            showAlert(ResourceUtils.getString(R.string.error_can_not_display))
        }
    }

    /**
     * Does nothing until setScreen has stored a screen or after clearScreenView.
     */
    protected open fun sendScreenNameIfAvailable() {
        screenView?.let {
            sendScreen(it, faScreenName)
        }
    }

    private fun sendScreen(screenView: ScreenView, faScreenName: String? = null) {
        gaManager.trackingPage(screenView, faScreenName)
    }

    protected fun setScreen(screenView: ScreenView, faScreenName: String? = null, forceSet: Boolean = false) {
        // Example: with no stored screen, null differs from the new name, so the screen is sent if
        // the fragment is resumed; a second call with the same name and forceSet false only stores
        // it, and it is sent on the next onResume.
        val changed = this.screenView?.screenName != screenView.screenName || forceSet
        this.screenView = screenView
        this.faScreenName = faScreenName
        if (changed && started) {
            sendScreenNameIfAvailable()
        }
    }

    /**
     * After clearing, onResume sends nothing until setScreen is called again.
     */
    fun clearScreenView() {
        this.screenView = null
        this.faScreenName = null
    }

    /**
     * GAManagerにイベントを送る。
     */
    protected fun sendEvent(event: Event, faAutoSend: Boolean = true) {
        gaManager.trackingEvent(event, faAutoSend)
    }

    @Deprecated(message = "不要なため削除予定", replaceWith = ReplaceWith("sendEvent(event, sendEvent)"))
    protected fun sendFaEvent(contentType: String, itemId: String? = null, itemName: String? = null) {
        gaManager.trackingFaEvent(contentType, itemId, itemName)
    }

    override fun showSnackbar(message: String, retry: RetryAction?) {
        // Needs both a host activity and an attached fragment; the snackbar is anchored to the
        // activity's coordinator_layout view.
        val activity = activity ?: return
        if (!isAdded) {
            return
        }
        if (retry == null) {
            SnackbarManager.getInstance().show(
                activity.findViewById(R.id.coordinator_layout),
                message
            )
        } else {
            SnackbarManager.getInstance().show(
                activity.findViewById(R.id.coordinator_layout),
                message,
                SnackbarManager.Action(ResourceUtils.getString(R.string.retry)) {
                    retry.retry()
                }
            )
        }
    }

    override fun showAlert(message: String) {
        if (!isAdded) {
            MGReLogger.w("[showAlert] fragment is not attached: $message")
            return
        }
        // OK dismisses the dialog; because it is not cancelable, back or an outside tap cannot
        // close it.
        val dialog =
            AlertDialogFragment.newInstance(message).also {
                it.setDialogListener(object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        it.dismiss()
                    }

                    override fun onNegativeButtonClick() {
                        // NOP
                    }
                })
            }
        dialog.setCancelable(false)
        dialog.showDialog(childFragmentManager, dialog.tag)
    }

    override fun showMaintenanceAlert(message: String) {
        if (!isAdded) return
        // Both listener callbacks are empty and the dialog cannot be cancelled.
        val dialog =
            AlertDialogFragment.newInstance(null, message, null, null, object :
                AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    // NOP
                }

                override fun onNegativeButtonClick() {
                    // NOP
                }
            })
        dialog.setCancelable(false)
        dialog.showDialog(childFragmentManager, dialog.tag)
    }

    override fun showRestartApplicationAlert(message: String) {
        val activity = activity ?: return
        if (!isAdded) {
            return
        }
        val dialog =
            AlertDialogFragment.newInstance(null, message, null, null, object :
                AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    // Order: log out, then finish this activity and start the starting activity
                    // with FLAG_ACTIVITY_CLEAR_TOP.
                    accountManager.onLogout() // ログアウト処理
                    val intent =
                        MGReBaseApplication.getInstance().activityLocator.startingActivityIntent
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.finish()
                    activity.startActivity(intent)
                }

                override fun onNegativeButtonClick() {
                    // NOP
                }
            })
        dialog.setCancelable(false)
        dialog.showDialog(childFragmentManager, dialog.tag)
    }

    override fun checkForceUpdate() {
        // Runs without checking whether the fragment is attached.
        MGReBaseApplication.getInstance().checkForceUpdate()
    }

    override fun showReLogin() {
        val activity = activity ?: return
        if (!isAdded) {
            return
        }
        val intent = MGReBaseApplication.getInstance().activityLocator.getReLoginIntent()
        // When no re-login screen is provided, a warning is logged and nothing opens.
        if (intent == null) {
            MGReLogger.w("[warn] getReLoginIntent() returns null")
            return
        }
        activity.startActivity(intent)
    }
}
