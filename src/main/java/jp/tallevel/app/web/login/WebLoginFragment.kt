package jp.tallevel.app.web.login

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import jp.tallevel.app.R
import jp.tallevel.app.api.repository.AttachApi
import jp.tallevel.core.RetryAction
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.webview.ui.MGReWebViewFragment

/**
 * Shows the web login page. When the page, after a successful login, moves to the callback
 * address (web_login_callback_url) with a `token` query parameter, the token is attached to this
 * app's member and the screen closes with RESULT_OK.
 *
 * API errors go to the hosting activity (WebLoginActivity), which shows them.
 */
class WebLoginFragment : MGReWebViewFragment(), WebLoginContract.View, ApiErrorReceiver {

    private val presenter: WebLoginContract.Presenter by lazy { WebLoginPresenter(this) }

    /**
     * Null when the host activity is not an ApiErrorReceiver; API errors are then not shown.
     */
    private val activityErrorReceiver: ApiErrorReceiver?
        get() = activity as? ApiErrorReceiver

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Only the callback address is handled; every other page loads as usual.
        if (!url.startsWith(ResourceUtils.getString(R.string.web_login_callback_url))) return
        // A callback without a token is left to load like any other page.
        val token = Uri.parse(url).getQueryParameter(KEY_TOKEN) ?: return
        // Loading of the callback page stops before the token is attached.
        view.stopLoading()
        presenter.attach(AttachApi.AttachParameters(token))
    }

    override fun showLoading(show: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = show
    }

    override fun onLoginSuccess() {
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    //region ApiErrorReceiver

    override fun showSnackbar(message: String, retry: RetryAction?) {
        activityErrorReceiver?.showSnackbar(message, retry)
    }

    override fun showAlert(message: String) {
        activityErrorReceiver?.showAlert(message)
    }

    override fun showMaintenanceAlert(message: String) {
        activityErrorReceiver?.showMaintenanceAlert(message)
    }

    override fun showRestartApplicationAlert(message: String) {
        activityErrorReceiver?.showRestartApplicationAlert(message)
    }

    override fun checkForceUpdate() {
        activityErrorReceiver?.checkForceUpdate()
    }

    override fun showReLogin() {
        activityErrorReceiver?.showReLogin()
    }

    //endregion

    companion object {
        private const val KEY_TOKEN = "token"

        fun newInstance(): WebLoginFragment {
            return WebLoginFragment().apply {
                arguments = createBundle(ResourceUtils.getString(R.string.web_login_url))
            }
        }
    }
}
