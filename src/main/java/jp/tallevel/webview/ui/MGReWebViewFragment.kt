/*
 * Shows a web page in a fragment and connects the WebView to a combined MGReWebViewListener, which
 * gets the first say on navigation, permissions, windows, alerts and reloads. The arguments Bundle
 * built by newInstance/createBundle carries the URL, screen view, navigation type and flags, and
 * the lazy properties read it once. onCreate must build webViewListener before anything reads
 * navigationType, because that lazy value falls back to the listener. onViewCreated then installs
 * a WebViewClient and a WebChromeClient and loads the URL with SSO, unless the listener's
 * initialize hook already did. Page, error and progress callbacks drive the error layout,
 * currentUrl, the container's indicator and the navigation state, while runtime permission and
 * file-chooser requests park a callback in a field until the matching registered launcher returns.
 */
package jp.tallevel.webview.ui

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Lifecycle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentMgreWebviewBinding
import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ViewDataBindingFragment
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.MGReBaseWebViewClient
import jp.tallevel.webview.MGReDefaultWebViewListener
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.MGReWebViewUserAgentInterface
import jp.tallevel.webview.MGReWebViewViewInterface
import jp.tallevel.webview.PaymentCompleteDeeplinkModule
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.MGReWebViewTag
import jp.tallevel.webview.datamodel.WebViewDomainSetting
import jp.tallevel.webview.domain.usecase.WebViewUriActionUseCase
import jp.tallevel.webview.loadUrlWithSso
import jp.tallevel.webview.ui.analytics.MGReWebViewFragmentAnalyticsUtil
import jp.tallevel.webview.ui.base.WebViewContainerInterface

/**
 * Open so subclasses can override the hooks near the end (onPageStarted, onPageFinished,
 * updateTabs, shouldCreateView, onSwipeToRefresh) and the view-interface navigation methods that
 * report whether the WebView can go back or forward.
 */
open class MGReWebViewFragment : ViewDataBindingFragment<FragmentMgreWebviewBinding>(),
    MGReWebViewViewInterface,
    MGReWebViewUserAgentInterface {
    /**
     * The string constants are the Bundle keys shared by createBundle and the static getters, so a
     * container can read the same arguments with these getters.
     */
    companion object {
        const val CONTENT_URL = "content_url"
        const val SCREEN_VIEW = "screenview"
        const val NAVIGATION_TYPE = "navigation_type"
        private const val CAN_NESTED_SCROLLABLE = "can_nested_scrollable"
        private const val DISABLE_SSO = "disable_sso"

        /**
         * URLを指定して、MGReWebViewFragmentのインスタンスを生成する
         * @param url ロードするURL
         * @param screenView トラッキング用の画面情報
         * @param navigationType ナビゲーションの種類。null の場合は WebViewListener の設定を使う
         * @param disableSso (default: false) SSO を無効にする場合は true
         * */
        fun newInstance(
            url: String,
            screenView: ScreenView? = null,
            navigationType: MGReWebViewNavigationType? = null,
            canNestedHorizontalScrollable: Boolean = false,
            disableSso: Boolean = false
        ): MGReWebViewFragment {
            // The values go into fragment arguments rather than fields, so the framework hands the
            // same Bundle back when it recreates the fragment.
            return MGReWebViewFragment().apply {
                arguments = createBundle(url, screenView, navigationType, canNestedHorizontalScrollable, disableSso)
            }
        }

        /**
         * A null screenView or navigationType is stored as a null parcelable, and the matching
         * getter then returns null, so the caller's defaults apply.
         */
        fun createBundle(
            url: String,
            screenView: ScreenView? = null,
            navigationType: MGReWebViewNavigationType? = null,
            canNestedHorizontalScrollable: Boolean = false,
            disableSso: Boolean = false
        ): Bundle {
            return Bundle().apply {
                putString(CONTENT_URL, url)
                putParcelable(SCREEN_VIEW, screenView)
                putParcelable(NAVIGATION_TYPE, navigationType)
                putBoolean(CAN_NESTED_SCROLLABLE, canNestedHorizontalScrollable)
                putBoolean(DISABLE_SSO, disableSso)
            }
        }

        /**
         * Returns null when the bundle is null or has no URL entry; onViewCreated then skips all
         * WebView setup.
         */
        fun getUrl(bundle: Bundle?): String? = bundle?.getString(CONTENT_URL)

        fun getScreenView(bundle: Bundle?) = bundle?.getParcelable<ScreenView>(SCREEN_VIEW)

        fun getNavigationType(bundle: Bundle?) = bundle?.getParcelable<MGReWebViewNavigationType>(NAVIGATION_TYPE)

        /**
         * Both Boolean getters return false when no bundle is given, the same value as the factory
         * defaults.
         */
        fun canNestedHorizontalScrollable(bundle: Bundle?) = bundle?.getBoolean(CAN_NESTED_SCROLLABLE) ?: false

        fun disableSso(bundle: Bundle?) = bundle?.getBoolean(DISABLE_SSO) ?: false
    }

    override val viewResourceId = R.layout.fragment_mgre_webview

    open var webViewTag: MGReWebViewTag? = null

    private var screenView: ScreenView? = null
    private var faScreenName: String? = null
    /**
     * True only between onResume and onPause. setScreen checks it, so a screen set while the
     * fragment is not in front is stored and sent on the next onResume.
     */
    private var started: Boolean = false

    /**
     * Kept only for the three navigation types that inflate a menu; stays null otherwise, which
     * makes the MENU_NAVIGATION branch of updateNavigation do nothing.
     */
    private var menu: Menu? = null

    /**
     * Geolocation prompt waiting for the runtime permission result; origin and callback are stored
     * together and cleared together.
     */
    private var locationCallback: GeolocationPermissions.Callback? = null
    private var locationOrigin: String? = null

    // If you press not allow several times, it won't show the popup again.
    private var showRequestLocationAgain: Boolean = true

    /**
     * The WebView gets the answer with retain=false, so the grant is not remembered across
     * prompts. The flag takes the result: after a denial, the next prompt is refused without
     * asking and the flag goes back to true, so the prompt after that asks again.
     */
    private val requestLocation = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        locationCallback?.invoke(locationOrigin, granted, false)
        locationCallback = null
        locationOrigin = null
        showRequestLocationAgain = granted
    }

    /**
     * Read only in setupWebViewListener, so it must be set before onCreate (or before
     * reloadBaseUrl) to take effect.
     */
    var useDefaultAddOnListenersWhenCustomListerProvided = false
    /**
     * Also read in setupWebViewListener, so it must be assigned before onCreate. It is ignored
     * when SSO is disabled, because that branch wraps an empty listener instead.
     */
    protected var customListener: MGReWebViewListener? = null

    /**
     * Assigned in onCreate and replaced by reloadBaseUrl; every client callback below delegates to
     * whichever instance is current.
     */
    private lateinit var webViewListener: MGReWebViewListener
    /**
     * Falls back to a default WebViewDomainSetting when none can be read, so its basicAuthList can
     * be appended without a null check.
     */
    private val webViewDomainSetting: WebViewDomainSetting
            by lazy {
                MGReSsoUtils.getWebViewDomainSetting(MGReBaseApplication.appContext) ?: WebViewDomainSetting()
            }

    /**
     * Read from arguments once; later changes to the arguments do not affect it.
     */
    private val isSsoDisabled: Boolean
            by lazy {
                disableSso(arguments)
            }

    /**
     * The argument wins; otherwise the listener decides. Because the fallback reads the lateinit
     * webViewListener, the first access must come after setupWebViewListener, and the value is
     * cached, so rebuilding the listener in reloadBaseUrl does not change it.
     */
    private val navigationType: MGReWebViewNavigationType
            by lazy {
                getNavigationType(arguments) ?: webViewListener.getNavigationType()
            }

    // アプリ毎のカスタマイズをしたい場合は customListener を使う
    protected val addOnWebViewListeners: List<MGReWebViewListener>
            by lazy {
                // Cached on first use, so every call site shares the same list of add-on
                // listeners.
                MGReBaseApplication.getInstance().getWebViewLocator().getAddOnMGReWebViewListeners()
            }

    /**
     * Created in onCreate before subscribeEvents adds to it; onDestroy checks isInitialized before
     * clearing.
     */
    private lateinit var disposable: CompositeDisposable

    /**
     * Only one generic permission request can be pending: a second requestPermission call before
     * the result replaces the first callback, and only the second is answered.
     */
    private var requestPermissionCallback: ((Boolean) -> Unit)? = null
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        requestPermissionCallback?.invoke(granted)
        requestPermissionCallback = null
    }

    private var filePathCallbackForUpload: ValueCallback<Array<Uri>>? = null
    /**
     * parseResult turns a cancelled or empty result into null URIs. The callback is then cleared,
     * so the WebView gets exactly one answer per chooser.
     */
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val callback = filePathCallbackForUpload ?: return@registerForActivityResult
        callback.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        )
        filePathCallbackForUpload = null
    }

    /**
     * The raw error flag for the current load: onReceivedError sets it, and onPageStarted resets
     * it. It is copied to isWebViewError only in onPageFinished.
     */
    private var _isWebViewError = false
    /**
     * The error state as displayed. The setter shows or hides errorLayout only while a binding
     * exists, so it can be set at any time without touching a missing view.
     */
    private var isWebViewError: Boolean = false
        set(value) {
            if (isBinding) {
                binding.errorLayout.isVisible = value
            }
            field = value
        }

    /**
     * WebView permission request waiting for the CAMERA runtime result; answered and cleared by
     * the launcher below.
     */
    private var cameraRequest: PermissionRequest? = null

    /**
     * On grant, the WebView request gets all the resources it asked for; otherwise it is denied.
     * Either way the field is cleared for the next request.
     */
    private val cameraRequestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) cameraRequest?.grant(cameraRequest?.resources)
        else cameraRequest?.deny()
        cameraRequest = null
    }

    /**
     * Last URL that finished loading without error; until one does, the getter falls back to the
     * argument URL, so swipe-to-refresh always has a target if arguments do.
     */
    protected var currentUrl: String? = null
        get() = field ?: getUrl()

    /**
     * Builds this class through newInstance with the URL and screen view from this fragment's
     * arguments, or an empty URL when there is none. Navigation type, nested-scroll and SSO flags
     * fall back to their defaults.
     */
    open fun createFragmentFactory(): FragmentFactory = object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
            // このクラスの生成時は newInstance() を経由させる
            if (className == MGReWebViewFragment::class.java.name) {
                return MGReWebViewFragment.newInstance(
                    getUrl(arguments) ?: "",
                    getScreenView(arguments)
                )
            }
            // Every other class name goes through the default reflective instantiation.
            return super.instantiate(classLoader, className)
        }
    }

    /**
     * Order matters here: disposable must exist before subscribeEvents adds to it, and
     * setupWebViewListener must run before anything reads navigationType. setScreen at the end
     * only stores the screen, because started is still false; it is sent in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable = CompositeDisposable()
        setupWebViewListener()
        setHasOptionsMenu(true)
        subscribeEvents()
        getScreenView(arguments)?.apply {
            setScreen(this)
        }
    }

    /**
     * With SSO disabled, the listener wraps an empty base listener with no SSO or basic-auth
     * entries plus the default add-ons, and onFragmentCreate is not called. Otherwise the host is
     * customListener or the app-wide listener, its lists are extended with the saved SSO settings
     * and the domain's basic-auth list, and add-ons are dropped when a customListener is given and
     * the flag is false.
     */
    private fun setupWebViewListener() {
        if (isSsoDisabled) {
            webViewListener = MGReDefaultWebViewListener(
                object : MGReWebViewListener {},
                // ssoList is empty
                listOf(),
                // basicAuthList is empty
                listOf(),
                MGReBaseApplication.getInstance().getWebViewLocator().getAddOnDefaultMGReWebViewListeners()
            )
        } else {
            // customListener が提供される場合はその実装を使い、無ければアプリ共通の WebViewListener を使う
            val mHost = customListener
                ?: MGReBaseApplication.getInstance().getWebViewLocator().mGReWebViewListener
            // アプリ用WebViewListenerのSSOリストと、保存されているSSO設定を合わせる。
            val ssoList =
                mHost.getSsoList() + (SharedPreferencesManager.getInstance().ssoSettings ?: emptyList())
            // アプリ用WebViewListenerのBasic認証リストと、ドメイン設定のBasic認証リストを合わせる。
            val basicAuthList = mHost.getBasicAuthList() + webViewDomainSetting.basicAuthList

            // For example, customListener set and the flag false gives no add-ons; the flag true,
            // or no customListener, gives addOnWebViewListeners.
            val addOnListeners =
                if (customListener != null && !useDefaultAddOnListenersWhenCustomListerProvided) {
                    // customListener が提供され、デフォルトの addOn を使わない場合
                    emptyList()
                } else {
                    addOnWebViewListeners
                }

            MGReLogger.d("ssoList: $ssoList")
            // Only the count of basic-auth entries is logged, not the entries themselves.
            MGReLogger.d("basicAuthList: ${basicAuthList.size}")
            MGReLogger.d("addOnListeners: $addOnListeners")

            webViewListener = MGReDefaultWebViewListener(
                mHost,
                ssoList,
                basicAuthList,
                addOnListeners
            )

            // Fragmentの形態とかライフサイクル使うならonFragmentCreateに書く
            webViewListener.onFragmentCreate(this)
        }

    }

    /**
     * Joins the listener's SSO entries with each add-on's entries, in that order, without removing
     * duplicates. Returns an empty list when SSO is disabled.
     */
    private fun getSsoList(): List<MGReSso> {
        if (isSsoDisabled) {
            return listOf()
        }
        return mutableListOf<MGReSso>().apply {
            addAll(webViewListener.getSsoList())
            addOnWebViewListeners.forEach { addAll(it.getSsoList()) }
        }
    }

    private fun getUrl(): String? {
        return getUrl(arguments)
    }

    /**
     * The when takes the first matching flag, so menu navigation wins over reload, and reload over
     * back-close. Other types inflate nothing and leave menu null.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        when {
            navigationType.isMenuNavigation -> {
                inflater.inflate(R.menu.recipe_front_and_back, menu)
                this.menu = menu
            }
            navigationType.isReloadNavigation -> {
                inflater.inflate(R.menu.recipe_reload, menu)
                this.menu = menu
            }
            navigationType.isNavigationBackClose -> {
                inflater.inflate(R.menu.recipe_back_close, menu)
                this.menu = menu
            }
        }
    }

    /**
     * When the view is restored (shouldCreateView false) or the arguments have no URL, the method
     * returns before any client is installed or any URL is loaded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = getUrl()
        if (!shouldCreateView() || url == null) {
            binding.webView.clearFocus()
            return
        }
        // With SSO disabled, each add-on gets its own initialize hook first, before the combined
        // listener's onWebViewInitialize.
        if (isSsoDisabled) {
            addOnWebViewListeners.forEach { webViewListener ->
                webViewListener.onWebViewInitializeToDisableSso(binding.webView, url)
            }
        }

        // True means the listener has already taken care of the first load; the loadUrlWithSso at
        // the end of this method then does not run.
        val onWebViewInitializeCalled = webViewListener.onWebViewInitialize(binding.webView, url)

        // The base client gets webViewListener first; the overrides below add the fragment's own
        // UI updates around it.
        binding.webView.webViewClient = object : MGReBaseWebViewClient(webViewListener) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // webviewerrorからloadUrlしてpage遷移がはいるとき用に_isWebViewErrorを初期化
                _isWebViewError = false
                // A new navigation starts the container's indicator from 0 and refreshes
                // navigation and tabs before the subclass hook runs last.
                setIndicatorProgress(0)
                updateNavigation()
                updateTabs(canGoBack())
                webViewFragmentAnalyticsUtil.onPageStarted(view, url, favicon)
                this@MGReWebViewFragment.onPageStarted(view, url, favicon)
            }

            // The error flag set during this load decides the outcome. For example, a host lookup
            // failure sets it, so currentUrl keeps the previous good page, errorLayout is shown
            // and the WebView is hidden; pulling errorLayout then reloads that previous page.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // エラー時には currentUrl を更新しないことで、再試行した時に前回読み込み成功したページとして
                // 扱われないようにする
                if (!_isWebViewError) currentUrl = url
                isWebViewError = _isWebViewError
                binding.webView.isVisible = !isWebViewError
                updateNavigation()
                updateTabs(canGoBack())
                binding.swipeRefreshLayout.isRefreshing = false
                this@MGReWebViewFragment.onPageFinished(view, url)
            }

            // String overload: if the base client does not take the URL, it is routed by scheme.
            // No analytics call or payment check is made here.
            override fun shouldOverrideUrlLoading(view: WebView, request: String): Boolean {
                return if (super.shouldOverrideUrlLoading(view, request)) {
                    true
                } else {
                    val uri = request.toUri()
                    shouldOverrideUrlLoadingForUrlScheme(uri)
                }
            }

            // Analytics sees every request first. Only when the base client consumes the URL is it
            // passed to the payment-completion check; otherwise it is routed by scheme.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                webViewFragmentAnalyticsUtil.onShouldOverrideUrlLoading(view, request)
                // Fragment内の WebViewListener OR customListener (アプリ用WebViewListener)
                return if (super.shouldOverrideUrlLoading(view, request)) {
                    handlePaymentCompletionIfNeeded(request.url)
                    true
                } else {
                    // URL スキームによる画面遷移を処理
                    val uri = request.url
                    shouldOverrideUrlLoadingForUrlScheme(uri)
                }
            }

            // Only main-frame errors flip the error state, stop the refresh spinners and show a
            // message; subresource errors only refresh the tabs.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                if (request?.isForMainFrame == true) {
                    val description = error?.description
                    MGReLogger.d("error received: $description")

                    // Local helper that passes the fragment's simple class name as the dialog's
                    // tag.
                    fun showSimpleDialog(message: String) {
                        val simpleName = MGReWebViewFragment::class.java.simpleName
                        this@MGReWebViewFragment.showSimpleDialog(message, simpleName)
                    }
                    _isWebViewError = true
                    stopRefreshing()

                    // Connection and host-lookup failures get a fixed dialog text. Any other error
                    // shows its description in a snackbar, or nothing when there is no
                    // description.
                    val errorCode = error?.errorCode
                    when (errorCode) {
                        ERROR_CONNECT -> showSimpleDialog(resourceUtils.getString(R.string.error_unconnected))
                        ERROR_HOST_LOOKUP -> showSimpleDialog(resourceUtils.getString(R.string.error_network))
                        else -> description?.let {
                            showSnackbar(description.toString())
                        }
                    }
                }
                updateTabs(canGoBack())
            }

            // Consumed only when the activity implements UriPageMoveListener and the use case
            // returns true. Otherwise the tabs are refreshed and the WebView loads the URL itself.
            private fun shouldOverrideUrlLoadingForUrlScheme(uri: Uri): Boolean {
                val used = (activity as? UriPageMoveListener)?.let {
                    WebViewUriActionUseCase.uriPageMoveManagerAction(it, uri)
                } == true
                if (!used) {
                    updateTabs(canGoBack())
                }
                // If shouldOverrideUrlLoading returns false the webView will still load the url.
                // If it returns true, the webView will ignore the requested page.
                return used // true の場合はコンテンツロードをさせない(ignore the requested page)
            }

        }

        // The fields below hold the fullscreen custom view and the activity state it replaces, so
        // onHideCustomView can put that state back.
        binding.webView.webChromeClient = object : WebChromeClient() {
            private var customView: View? = null
            private var customViewCallback: CustomViewCallback? = null
            private var originalOrientation = 0
            // Saved and restored only below API 30; from API 30 on, the bars are shown and hidden
            // through the insets controller instead.
            private var originalUiVisibility: Int = 0 // 旧バージョン用

            // The listener can take the request by returning true. Only a request for exactly one
            // resource, video capture, while CAMERA is not yet granted, is held until the runtime
            // prompt answers; everything else reaches the grant below.
            override fun onPermissionRequest(request: PermissionRequest?) {
                if (webViewListener.onPermissionRequest(binding.webView, request)) return

                if (request?.resources?.size == 1
                    && request.resources[0] == PermissionRequest.RESOURCE_VIDEO_CAPTURE
                    && ContextCompat.checkSelfPermission(
                        this@MGReWebViewFragment.requireContext(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    cameraRequest = request
                    // Posted to the root view's queue, so the launch runs after this callback has
                    // returned.
                    binding.root.post {
                        cameraRequestPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                    return
                }

                // grant returns Unit, which is never null, so the super call runs only when the
                // request itself is null.
                request?.grant(request.resources)
                    ?: super.onPermissionRequest(request)
            }

            // Returning true tells the WebView that the listener will deliver the new window
            // through resultMsg.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // 新しいウィンドウの作成は WebViewListener に任せる
                return webViewListener.onCreateNewWindow(view, isDialog, isUserGesture, resultMsg)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // Progress reaches the container only while resumed; otherwise the indicator is
                // held at 0.
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    setIndicatorProgress(newProgress)
                    // A hidden WebView reappears once progress passes 20 with no error. For
                    // example, after an error page, a new load clears the flag in onPageStarted
                    // and the WebView shows at 21% instead of waiting for onPageFinished.
                    if (newProgress > 20 && !_isWebViewError && !binding.webView.isVisible) {
                        binding.webView.isVisible = true
                    }
                } else {
                    // 表示中でない場合はプログレスをリセットする
                    setIndicatorProgress(0)
                }
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // A listener exception is logged and turned into false, which lets the WebView
                // show its own alert.
                return try {
                    webViewListener.onJsAlert(view, url, message, result)
                } catch (e: Exception) {
                    MGReLogger.w(e)
                    false
                }
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Without an activity the callback is never invoked. With ACCESS_FINE_LOCATION
                // already granted, the origin is allowed at once, and the grant is not retained.
                val activity = activity ?: return
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    callback?.invoke(origin, true, false)
                    return
                }

                // See the launcher above: after a denial, this prompt is refused without asking
                // and the flag is reset to true.
                if (showRequestLocationAgain) {
                    requestLocationPermission(this@MGReWebViewFragment, origin, callback)
                } else {
                    // It will be true next time.
                    callback?.invoke(origin, false, false)
                    showRequestLocationAgain = true
                }
            }

            private fun requestLocationPermission(
                fragment: MGReWebViewFragment,
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // The flag drops to false before the launch. A second prompt that arrives while
                // the request is pending is denied at once, and the stored callback is kept.
                fragment.showRequestLocationAgain = false
                fragment.locationOrigin = origin
                fragment.locationCallback = callback
                requestLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            // A listener that returns true consumes the close. A listener exception is logged and
            // falls through to the default handling.
            override fun onCloseWindow(window: WebView?) {
                try {
                    if (webViewListener.onCloseWindow(window)) return
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
                super.onCloseWindow(window)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Any chooser still pending is answered with null first, so every callback the
                // WebView hands over gets exactly one answer.
                filePathCallbackForUpload?.onReceiveValue(null)
                filePathCallbackForUpload = filePathCallback
                val intent = fileChooserParams?.createIntent()
                val context = context
                if (intent == null || context == null) {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                }
                // When no app can handle the chooser's intent, its type is widened to any MIME
                // type.
                if (intent.resolveActivity(context.packageManager) == null) {
                    intent.type = "*/*"
                }
                // A launch failure shows a toast but still returns true. The stored callback is
                // then answered with null at the next chooser call.
                try {
                    fileChooserLauncher.launch(intent)
                } catch (e: Throwable) {
                    MGReLogger.w(e)
                    Toast.makeText(
                        context,
                        resourceUtils.getString(R.string.error_could_not_open_file),
                        Toast.LENGTH_LONG
                    ).show()
                }
                return true
            }

            /**
             * Custom view handling code - start
             */
            override fun onHideCustomView() {
                // Removes the fullscreen view and restores the saved orientation and system bars.
                // The WebView callback is notified and cleared even when there is no activity.
                val activity = activity
                if (activity != null) {
                    val root = activity.window.decorView as ViewGroup
                    root.removeView(customView)
                    customView = null

                    activity.requestedOrientation = originalOrientation
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // api30 以上
                        activity.window.insetsController?.show(
                            WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        activity.window.decorView.systemUiVisibility =
                            originalUiVisibility // api30 未満(旧API)
                    }
                }

                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // A second show request while a custom view is displayed hides the current one and
                // does not display the new view.
                if (customView != null) {
                    onHideCustomView()
                    return
                }
                customView = view

                val activity = activity ?: return
                customViewCallback = callback

                // The original orientation is saved before switching to sensor rotation, so
                // onHideCustomView can restore it.
                originalOrientation = activity.requestedOrientation
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

                val root = activity.window.decorView as ViewGroup // activity のルートビュー
                // The -1 values are MATCH_PARENT, so the custom view covers the whole decor view.
                root.addView(customView, ViewGroup.LayoutParams(-1, -1))

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // api30 以上
                    activity.window.insetsController?.hide(
                        WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                    )
                } else {
                    // Below API 30, the current flags are saved before the fullscreen immersive
                    // flags replace them.
                    @Suppress("DEPRECATION")
                    originalUiVisibility = activity.window.decorView.systemUiVisibility
                    @Suppress("DEPRECATION")
                    activity.window.decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_IMMERSIVE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN)
                }
            }

            // The WebView uses this 1x1 ARGB bitmap as the poster for videos that have none.
            override fun getDefaultVideoPoster(): Bitmap {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
        }

        // Both layouts reload the same way, so pulling the error screen retries the last good
        // page.
        binding.swipeRefreshLayout.setOnRefreshListener { onSwipeToRefresh() }
        binding.errorLayout.setOnRefreshListener { onSwipeToRefresh() }

        // Skipped when onWebViewInitialize reported that it already handled the initial load.
        if (!onWebViewInitializeCalled) {
            binding.webView.loadUrlWithSso(url, getSsoList())
        }
        binding.webView.clearFocus()
    }

    /**
     * updateNavigation acts only when the fragment is resumed, so at first start the onResume call
     * is the one that applies the navigation settings.
     */
    override fun onStart() {
        super.onStart()
        setCustomNavigationSetting(true)
    }

    /**
     * started is set before sendScreenNameIfAvailable, so a screen stored while paused is sent
     * now. The web-open event is sent for the argument URL on every resume.
     */
    override fun onResume() {
        super.onResume()

        started = true

        updateNavigation()
        updateTabs(canGoBack())

        binding.webView.onResume()

        sendScreenNameIfAvailable()

        sendEcEventIfAvailable()
    }

    /**
     * Gives navigation control back to the container and fills its indicator to 100 before the
     * fragment stops.
     */
    override fun onStop() {
        setCustomNavigationSetting(false)
        super.onStop()
    }

    /**
     * After this, setScreen only stores screens until the next onResume.
     */
    override fun onPause() {
        binding.webView.onPause()
        started = false
        super.onPause()
    }

    override fun onDestroy() {
        if (::disposable.isInitialized) disposable.clear()
        if (isBinding) {
            // The WebView is detached from its parent before destroy, and only while a binding
            // exists.
            binding.swipeRefreshLayout.removeView(binding.webView) // memory leakを防ぐ
            binding.webView.destroy()
        }
        super.onDestroy()
    }

    /**
     * Menu taps are ignored unless the fragment is resumed. Returning false lets the activity
     * handle the item, as happens for back with no history under NAVIGATION_BACK.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            return false
        }
        when (navigationType) {
            MGReWebViewNavigationType.NAVIGATION_BACK -> when (item.itemId) {
                android.R.id.home -> return goBack()
            }
            // With no history, back-close and back-only finish the activity instead of reporting
            // the item as unhandled.
            MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE -> when (item.itemId) {
                android.R.id.home -> if (canGoBack()) {
                    return goBack()
                } else {
                    activity?.finish()
                    return true
                }
                R.id.close -> {
                    activity?.finish()
                    return true
                }
            }
            MGReWebViewNavigationType.NAVIGATION_BACK_ONLY -> when (item.itemId) {
                android.R.id.home -> {
                    return if (canGoBack()) {
                        goBack()
                    } else {
                        activity?.finish()
                        true
                    }
                }
            }
            MGReWebViewNavigationType.MENU_NAVIGATION -> when (item.itemId) {
                R.id.back -> return goBack()
                R.id.front -> return goForward()
            }
            // Reload reloads the WebView's current page as is, unlike swipe-to-refresh, which
            // reloads currentUrl with SSO.
            MGReWebViewNavigationType.RELOAD_NAVIGATION -> when (item.itemId) {
                R.id.reload -> {
                    if (!isAdded) return false
                    binding.webView.reload()
                    return true
                }
            }
            else -> {
            }
        }
        return false
    }

    /**
     * Does nothing when the activity is not a WebViewContainerInterface.
     */
    open fun setIndicatorProgress(newProgress: Int) {
        // コンテナのアクティビティにIndicator更新を伝える
        (activity as? WebViewContainerInterface)?.setIndicatorProgress(newProgress)
    }

    /**
     * Only one request can be pending at a time; see the callback field above.
     */
    open fun requestPermission(permission: String, callback: (Boolean) -> Unit) {
        requestPermissionCallback = callback
        requestPermissionLauncher.launch(permission)
    }

    /**
     * 外部WebViewにおけるSwipeToRefresh処理
     */
    protected open fun onSwipeToRefresh() {
        // currentUrl is the last page that finished without error, or else the argument URL. The
        // listener can handle the reload itself; with no URL, only the spinners are stopped.
        val reloadedUrl = currentUrl
        if (reloadedUrl != null) {
            if (webViewListener.onReload(binding.webView, reloadedUrl)) {
                return
            }
            binding.webView.loadUrlWithSso(reloadedUrl, getSsoList())
        } else {
            // URL が無い場合は、リフレッシュインジケーターを消すだけ
            stopRefreshing()
        }
    }

    /**
     * Clears both refresh layouts, because a refresh can start from either one.
     */
    private fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.errorLayout.isRefreshing = false
    }

    /**
     * @return Return the result of webView#canGoBack
     */
    override fun goBack(): Boolean {
        // Any load in progress is stopped before moving. The return value is the state before the
        // move, while updateTabs gets the state after it.
        val canGoBack = canGoBack()
        if (canGoBack) {
            binding.webView.stopLoading()
            binding.webView.goBack()
            updateNavigation()
        }
        updateTabs(canGoBack())
        return canGoBack
    }

    /**
     * @return Return the result of webView#canGoBack
     */
    override fun canGoBack(): Boolean = binding.webView.canGoBack()

    /**
     * @return Return the result of webView#canGoForward
     */
    override fun canGoForward(): Boolean = binding.webView.canGoForward()

    /**
     * @return Return the result of webView#canGoForward
     */
    override fun goForward(): Boolean {
        // Same pattern as goBack: returns whether a forward move was possible and reports the back
        // state after the move.
        val canGoForward = canGoForward()
        if (canGoForward) {
            binding.webView.stopLoading()
            binding.webView.goForward()
            updateNavigation()
        }
        updateTabs(canGoBack())
        return canGoForward
    }

    /**
     * reloading base url
     */
    protected fun reloadBaseUrl() {
        // Does nothing without argument URL or binding. The listener is rebuilt so saved SSO
        // settings are re-read, but navigationType stays cached, and add-on SSO lists are not
        // added, unlike getSsoList.
        val url = getUrl(arguments) ?: return
        if (!isBinding) {
            return
        }
        // In the SSO-enabled branch, this also calls onFragmentCreate again on the new listener.
        setupWebViewListener()
        binding.webView.loadUrlWithSso(url, webViewListener.getSsoList())
    }

    /**
     * Updating the state of webView(Other WebView)
     * WebView Navigationを変える場合
     */
    protected fun updateNavigation() {
        // Runs only while added and resumed, so calls from page callbacks in other states are
        // dropped.
        if (!isAdded || !isResumed) return
        when (navigationType) {
            // The up arrow appears only when there is history. The container controls navigation
            // only when there is none; for example, after one link click, up is shown and
            // container control is off.
            MGReWebViewNavigationType.NAVIGATION_BACK -> {
                val canGoBack = canGoBack()
                (activity as? AppCompatActivity)?.supportActionBar?.run {
                    setDisplayHomeAsUpEnabled(canGoBack)
                    setDisplayShowHomeEnabled(canGoBack)
                }
                (activity as? WebViewContainerInterface)?.setNavigationControllable(!canGoBack)
            }
            // Back-close always shows up and leaves navigation control to the container; back-only
            // shows up but takes control away from it.
            MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE -> {
                (activity as? WebViewContainerInterface)?.setNavigationControllable(true)
                (activity as? AppCompatActivity)?.supportActionBar?.run {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(true)
                }
            }
            MGReWebViewNavigationType.NAVIGATION_BACK_ONLY -> {
                (activity as? AppCompatActivity)?.supportActionBar?.run {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(true)
                }
                (activity as? WebViewContainerInterface)?.setNavigationControllable(false)
            }
            // Swaps the back and front icons between enabled and disabled drawables to match the
            // history; does nothing when menu is null or an item is absent.
            MGReWebViewNavigationType.MENU_NAVIGATION -> {
                menu?.run {
                    if (findItem(R.id.back) != null) {
                        findItem(R.id.back).setIcon(
                            if (canGoBack()) {
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.ic_arrow_left,
                                    null
                                )
                            } else {
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.ic_arrow_left_disable,
                                    null
                                )
                            }
                        )
                    }
                    if (findItem(R.id.front) != null) {
                        findItem(R.id.front).setIcon(
                            if (canGoForward()) {
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.ic_arrow_right,
                                    null
                                )
                            } else {
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.ic_arrow_right_disable,
                                    null
                                )
                            }
                        )
                    }
                }
            }
            MGReWebViewNavigationType.NO_NAVIGATION -> {
            }
            else -> MGReLogger.d("some MGReWebViewNavigationType is not implemented")
        }
    }

    private fun setCustomNavigationSetting(set: Boolean) {
        if (set) {
            updateNavigation()
        } else {
            (activity as? WebViewContainerInterface)?.run {
                // When stopping, the container gets navigation control back and its indicator is
                // set to 100.
                setNavigationControllable(true)
                setIndicatorProgress(100)
            }
        }
    }

    /**
     * Custom events are delivered on the main thread and forwarded only while a binding exists.
     * The subscription ends when onDestroy clears the disposable.
     */
    private fun subscribeEvents() {
        disposable.add(
            RxEventBus.toFlowable(CustomEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (isBinding) {
                        webViewListener.onCustomEventReceived(binding.webView, it)
                    }
                }
        )
    }

    private fun handlePaymentCompletionIfNeeded(uri: Uri) {
        // The lambda loads the given URL and returns true only while the fragment is added;
        // otherwise it returns false without loading.
        PaymentCompleteDeeplinkModule.get().onPaymentStartedIfNeeded(uri) {
            if (isAdded) {
                binding.webView.loadUrl(it.toString())
                true
            } else {
                false
            }
        }
    }

    protected fun setScreen(
        screenView: ScreenView,
        faScreenName: String? = null,
        forceSet: Boolean = false
    ) {
        // Fields are always updated. The send happens only when the screen name differs (or
        // forceSet is true) and the fragment is started; for example, setting screen A twice sends
        // once.
        val same = this.screenView?.screenName == screenView.screenName && !forceSet
        this.screenView = screenView
        this.faScreenName = faScreenName

        // 同一画面の場合は無視する
        if (same) return
        // 表示中でない場合は送信しない
        if (started) sendScreenNameIfAvailable()
    }

    /**
     * Sends nothing when no screen has been set.
     */
    protected open fun sendScreenNameIfAvailable() {
        screenView?.let { sendScreen(it, faScreenName) }
    }

    private fun sendScreen(screenView: ScreenView, faScreenName: String? = null) {
        gaManager.trackingPage(screenView, faScreenName)
    }

    /**
     * Public and mutable: all tracking and string lookups go through whichever instance is
     * assigned when they run.
     */
    var gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()
    var resourceUtils: ResourceUtils = ResourceUtils
    var engagementAnalyticsUtil: EngagementAnalyticsUtil = EngagementAnalyticsUtil

    /**
     * Receives the page-start and URL-loading callbacks from the WebViewClient above.
     */
    private val webViewFragmentAnalyticsUtil = MGReWebViewFragmentAnalyticsUtil()

    private fun sendEcEventIfAvailable() {
        // Uses the argument URL, not currentUrl, so every resume reports the page the fragment was
        // opened with.
        val url = getUrl(arguments) ?: return
        engagementAnalyticsUtil.sendWebOpenEvent(url.toUri())
    }

    /**
     * managed by defining in super class
     */
    protected open fun shouldCreateView() = !isViewRestored

    /**
     * WebViewClientとのリンク用
     * @see MGReBaseWebViewClient.onPageFinished
     */
    open fun onPageFinished(view: WebView, url: String) {
    }

    /**
     * WebViewClientとのリンク用
     * @see MGReBaseWebViewClient.onPageStarted
     */
    open fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
    }

    /**
     * フラグメントでGoBack、GoForuwardなどのイベントを受け取る用
     */
    open fun updateTabs(canGoBack: Boolean) {
    }
}
