/*
 * Shows a web page whose URL comes from the fragment arguments, in a WebView with a
 * pull-to-refresh layout and back and forward menu icons. The WebViewClient sends each navigation
 * decision to the presenter and reports progress to the host activity. It also stops the refresh
 * spinner when a page finishes and copies that page's cookies back into CookieManager. The menu is
 * only held once onCreateOptionsMenu has run, and the icon updates do nothing before then.
 * moveUriEvent either switches a bottom tab in a tab activity or restarts the main activity on a
 * fresh task.
 */
package jp.tallevel.webview.ui.base

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.res.ResourcesCompat

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentWebviewBaseBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.kotlin.MGReTabBaseActivity
import jp.tallevel.webview.CustomWebViewViewInterface

/**
 * AnalyticsWebInterfaceImplを組み込んだWebViewを表示するFragment
 */
open class BaseWebViewFragment :
    FragmentBase<BaseWebViewContract.View, BaseWebViewContract.Presenter, FragmentWebviewBaseBinding>(),
    BaseWebViewContract.View,
    CustomWebViewViewInterface {
    override val viewResourceId = R.layout.fragment_webview_base

    /**
     * The presenter is given this fragment, and shouldOverrideUrlLoadingAction passes the fragment
     * and the URI back to it.
     */
    override fun createPresenter() = BaseWebViewPresenter(this)

    /**
     * Stays null until onCreateOptionsMenu runs, so nextButton and updateButton return early
     * before that.
     */
    private var menu: Menu? = null

    companion object {
        /** WebViewで表示するコンテンツURL */
        val CONTENT_URL = "target_URL"
        /**
         * The URL is stored under CONTENT_URL, and onViewCreated reads it back from the arguments.
         */
        fun newInstance(url: String): BaseWebViewFragment {
            val fragment = BaseWebViewFragment()
            val bundle = Bundle()
            bundle.putString(CONTENT_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked and
        // the back and forward icons never appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.recipe_front_and_back, menu)
        this.menu = menu

        // Cookie acceptance is switched on here, when the menu is created, not when the WebView is
        // set up.
        CookieManager.getInstance().setAcceptCookie(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(CONTENT_URL)
        // Clients, the JavaScript bridge and the refresh listener are installed only on a fresh
        // view with a non-null URL. A restored view or a missing URL skips all of them.
        if (!this.isViewRestored && null != url) {
            binding.webView.apply {
                webViewClient = getWebViewClient()
                webChromeClient = getWebChromeClient()
                // Page scripts reach the bridge object under the global name
                // "AnalyticsWebInterface".
                addJavascriptInterface(AnalyticsWebInterfaceImpl(), "AnalyticsWebInterface")
                loadUrl(url)
            }
            binding.swipeRefreshLayout.setOnRefreshListener {
                // The spinner this starts is cleared in onPageFinished.
                binding.webView.reload()
            }
            MGReLogger.d("loadUrl: $url")
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the fragment lifecycle so the WebView resumes when the fragment does and pauses
        // in onPause.
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        if (binding.webView != null) {
            binding.webView.destroy()
        }

        super.onDestroy()
    }

    /**
     * WebViewClientを取得します
     */
    protected fun getWebViewClient(): WebViewClient {
        MGReLogger.d("WebViewClient:24:Build:" + Build.VERSION.SDK_INT)
        return object : WebViewClient() {
            // This String overload and the WebResourceRequest overload both route to
            // shouldOverrideUrlLoadingAction, so either callback gets the same decision.
            override fun shouldOverrideUrlLoading(view: WebView, request: String): Boolean {
                return shouldOverrideUrlLoadingAction(Uri.parse(request))
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return shouldOverrideUrlLoadingAction(request.url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.swipeRefreshLayout.isRefreshing = false

                // Cookies are copied for the finished page's URL, so each completed load updates
                // the stored cookies.
                saveCookies(url)
            }

            // Credentials are sent only when both resource strings are non-empty; otherwise the
            // request is cancelled, as the default handling does.
            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                setBasicHandler(handler)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Resets the host indicator at each page start, and onProgressChanged then raises
                // it.
                setIndicatorProgress(0)
            }
        }
    }

    /**
     * Before the presenter decides, the icons are set to back enabled and forward disabled.
     * Whatever the presenter returns goes straight back to the WebView as the override decision.
     */
    fun shouldOverrideUrlLoadingAction(uri: Uri): Boolean {
        nextButton()

        return presenter.shouldOverrideUrlLoadingAction(this, uri)
    }

    /**
     * WebChromeClientを取得します
     */
    protected fun getWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            // Progress
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                setIndicatorProgress(newProgress)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both items return true even with no history to move through, and updateButton then
            // redraws the icons from the WebView's current state.
            R.id.back -> {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                }
                this.updateButton()
                true
            }
            R.id.front -> {
                if (binding.webView.canGoForward()) {
                    binding.webView.goForward()
                }
                this.updateButton()
                true
            }
            else -> false
        }
    }

    /**
     * Basic認証
     */
    fun setBasicHandler(handler: HttpAuthHandler) {
        // Credentials come from string resources, so an empty resource value disables them.
        val id = ResourceUtils.getString(R.string.basic_auth_id)
        val password = ResourceUtils.getString(R.string.basic_auth_password)

        // idとパスワードどちらかが空の場合はBasic認証無効
        if (id.isNotEmpty() && password.isNotEmpty()) {
            handler.proceed(id, password)
        } else {
            handler.cancel()
        }
    }

    /**
     * 後退ボタンを有効、前進ボタンを無効の状態に
     */
    fun nextButton() {
        if (menu == null || !isAdded) {
            return
        }
        // The menu cannot be null here because of the guard above, but findItem depends on the
        // inflated menu containing these ids.
        val itemBack = menu!!.findItem(R.id.back)
        itemBack.icon = ResourcesCompat.getDrawable(this.resources, R.drawable.ic_arrow_left, null)

        val itemFront = menu!!.findItem(R.id.front)
        itemFront.icon = ResourcesCompat.getDrawable(this.resources, R.drawable.ic_arrow_right_disable, null)
    }

    /**
     * 前進、後退ボタンの状態をWebView遷移先の状態に合わせて更新
     */
    fun updateButton() {
        if (menu == null || !isAdded) {
            return
        }
        val itemBack = menu!!.findItem(R.id.back)
        val itemFront = menu!!.findItem(R.id.front)

        // Each icon shows its enabled or disabled drawable depending on whether the WebView can
        // move in that direction.
        if (binding.webView.canGoBack()) {
            itemBack.icon = ResourcesCompat.getDrawable(this.resources, R.drawable.ic_arrow_left, null)
        } else {
            itemBack.icon = ResourcesCompat.getDrawable(this.resources, R.drawable.ic_arrow_left_disable, null)
        }
        if (binding.webView.canGoForward()) {
            itemFront.icon = ResourcesCompat.getDrawable(this.resources, R.drawable.ic_arrow_right, null)
        } else {
            itemFront.icon = ResourcesCompat.getDrawable(this.resources, R.drawable.ic_arrow_right_disable, null)
        }
    }

    /**
     * Returns false when there is no history, and in that case nothing changes and the icons are
     * not updated.
     */
    override fun goBack(): Boolean {
        if (binding.webView == null) {
            return false
        }
        val canGoBack = binding.webView.canGoBack()
        if (canGoBack) {
            binding.webView.goBack()
            this.updateButton()
        }

        return canGoBack
    }

    override fun canGoBack(): Boolean {
        return super.canGoBack()
    }

    override fun canGoForward(): Boolean {
        return super.canGoForward()
    }

    override fun goForward(): Boolean {
        return super.goForward()
    }

    /**
     * Does nothing if the host activity does not implement WebViewContainerInterface. Subclasses
     * can override this to show progress elsewhere.
     */
    protected open fun setIndicatorProgress(newProgress: Int) {
        (activity as? WebViewContainerInterface?)?.setIndicatorProgress(newProgress)
    }

    override fun moveUriEvent(
        name: String?,
        value: String?,
        selectTabId: Int?,
        uri: Uri?
    ) {
        // Returns early, with a warning, when the fragment is not attached to an activity.
        if (activity == null) {
            MGReLogger.w("not attached to any activity, skip here")
            return
        }
        // In a tab activity, a non-null name goes to the application's moveUriEvent. Otherwise a
        // tab id, for example 2, makes the bottom navigation visible and selects item 2. If both
        // are null, nothing happens.
        if (activity is MGReTabBaseActivity) {
            if (name != null) {
                MGReBaseApplication.getInstance().moveUriEvent(activity!!, name, value)
            } else if (selectTabId != null) {

                (activity as MGReTabBaseActivity).bottomNavigationView?.visibility = View.VISIBLE
                (activity as MGReTabBaseActivity).bottomNavigationView?.selectedItemId = selectTabId
            }
        } else {
            if (selectTabId != null) {
                // Outside a tab activity, a tab id restarts the main activity instead. The uri
                // becomes the intent data, name goes under "url_scheme" even when it is null, and
                // the current time is added as a timestamp.
                val intent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent

                if (uri != null) {
                    intent.data = uri
                }
                val bundle = Bundle()
                bundle.putString("url_scheme", name)
                intent.putExtras(bundle)

                intent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
                // NEW_TASK and CLEAR_TASK are added to the flags already on the locator's intent, and
                // the activity task is cleared before the main activity starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            } else {
                MGReBaseApplication.getInstance().moveUriEvent(activity!!, name, value)
            }
        }
    }

    /**
     * cookieの保存
     */
    private fun saveCookies(url: String) {
        // An empty URL is skipped. Otherwise the cookie string is read back, set again for the
        // same URL, and flushed to persistent storage.
        if (TextUtils.isEmpty(url)) {
            return
        }
        val cookie = CookieManager.getInstance().getCookie(url)
        CookieManager.getInstance().setCookie(url, cookie)
        CookieManager.getInstance().flush()
    }
}
