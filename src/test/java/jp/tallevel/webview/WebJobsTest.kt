package jp.tallevel.webview

import android.app.Activity
import android.app.DownloadManager
import android.app.KeyguardManager
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.R
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.splash.SplashActivity
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.views
import jp.tallevel.testing.AppTesting.app
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.ec.MGReWebLoginUtil
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.base.MGReWebviewInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/** What the app's web views are handed (URL, headers, cookies, bridges) and what they start. */
@RunWith(RobolectricTestRunner::class)
class WebJobsTest {

    @get:Rule
    val server = ApiServerRule(appPort = true)

    /**
     * This runs before each test, so logins and preferences land on this test's Application.
     */
    @Before
    fun bind() = AppTesting.bindSingletonsToThisApplication()

    /** The shown web view of [activity] once it was given a page. */
    private fun web(activity: Activity): WebView = waitFor("a loaded web view") {
        // Only a shown view that has been given a URL counts, so hidden or unloaded WebViews keep
        // waitFor polling.
        views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull { it.isShown && shadowOf(it).lastLoadedUrl != null }
    }

    private fun main(): MainActivity {
        // The splash screen is expected to start MainActivity. Its intent is taken from the
        // started-activity queue and built into the returned screen.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup().get()
    }

    private fun link(uri: String) {
        // The entry activity is only set up; what the link does is read afterwards from the
        // started activities.
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup()
    }

    /**
     * The !! throws if no authorization header is stored, so this is read only after logIn.
     */
    private val authorization get() = SharedPreferencesManager.getInstance().getAuthorizationHeader()!!

    @Test
    fun theWebTabsLoadTheirPagesWithTheSsoHeadersAndSendBrowserLinksOut() {
        logIn()
        val main = main()
        val flyers = web(main)
        // The first web tab is expected to load flyers, with the login's authorization and the
        // core realm key as extra headers.
        assertEquals("http://127.0.0.1:8090/web/flyers", shadowOf(flyers).lastLoadedUrl)
        val headers = shadowOf(flyers).lastAdditionalHttpHeaders
        assertEquals(authorization, headers["X-Authorization"])
        assertEquals("local-core-api-key", headers["x-api-key"])
        val out = "http://127.0.0.1:8090/web/browser/shop"
        // A browser link is taken over, not loaded, and comes back as a started intent whose data
        // is that same URL.
        assertTrue(shadowOf(flyers).webViewClient.shouldOverrideUrlLoading(flyers, request(out)))
        assertEquals(Uri.parse(out), nextStarted().data)
        // Several WebViews may exist once the tab changes, so the news one is found by its loaded
        // URL.
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_news
        assertEquals("http://127.0.0.1:8090/web/news", waitFor("the news tab") {
            views(main.window.decorView).filterIsInstance<WebView>().mapNotNull { shadowOf(it).lastLoadedUrl }.firstOrNull { "news" in it }
        })
    }

    @Test
    fun aWebviewDeepLinkOpensTheInAppWebView() {
        logIn()
        // The entry activity is expected to go through MainActivity, which then starts the web
        // screen. Each is built from the queue in that order.
        link("tallevel://webview?url=http://127.0.0.1:8090/web/terms")
        Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup()
        val screen = Robolectric.buildActivity(MGReWebViewActivity::class.java, nextStarted("MGReWebViewActivity")).setup().get()
        assertEquals("http://127.0.0.1:8090/web/terms", shadowOf(web(screen)).lastLoadedUrl)
        assertEquals(authorization, shadowOf(web(screen)).lastAdditionalHttpHeaders["X-Authorization"])
    }

    @Test
    fun thePaymentCompleteDeepLinkReloadsThePayingPage() {
        logIn()
        val flyers = web(main())
        // The payment start goes through this view's client first, and the completion link below
        // is expected to reload this same view.
        shadowOf(flyers).webViewClient.shouldOverrideUrlLoading(flyers, request("http://127.0.0.1:8090/payments/start"))
        link("tallevel://payment_completed?silent=true&url=http://127.0.0.1:8090/web/flyers&order=7")
        // takeIf skips the earlier flyers load and keeps polling until a URL with the order is
        // recorded; order=7 from the link ends up appended to the given url.
        assertEquals("http://127.0.0.1:8090/web/flyers?order=7", waitFor("the reload") { shadowOf(flyers).lastLoadedUrl.takeIf { "order" in it } })
    }

    @Test
    fun theJsBridgeOpensDeepLinksAndReportsAccountUpdates() {
        logIn()
        val main = main()
        // A page outside the tenant's domain gets the app's own bridge: deep links.
        val page = web(webScreen("http://localhost:8090/web/terms"))
        val bridge = shadowOf(page).getJavascriptInterface(MGReWebviewInterface.TAG) as MGReWebviewInterface
        // The content is a JSON string nested inside the message, hence the escaped quotes.
        bridge.postMessage("""{"name": "deeplink", "content": "{\"path\": \"coupon?coupon_id=1\"}"}""")
        // The test times out here if the coupon screen is never started.
        nextStarted("CouponDetailActivity")
        // The tenant's pages get the tenant's bridge: an account update is confirmed.
        val tenant = shadowOf(web(main)).getJavascriptInterface(MGReWebviewInterface.TAG) as MGReWebviewInterface
        tenant.postMessage("""{"name": "updateAccount", "content": "{}"}""")
        // The first AlertDialogFragment found is cast to DialogFragment and null keeps waitFor
        // polling.
        val dialog = waitFor("the dialog") { main.supportFragmentManager.fragments.firstOrNull { it is AlertDialogFragment } as DialogFragment? }
        assertTrue(views(dialog.dialog!!.window!!.decorView).filterIsInstance<android.widget.TextView>()
            .any { it.text.toString() == "Your account information has been updated." })
    }

    @Test
    fun aWebLoginIsSavedAfterTheUserAgreesAndFilledInAfterTheBiometricPrompt() {
        logIn()
        // The device is marked secure before the login page opens.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val screen = webScreen("http://localhost:8090/web/login")
        val page = web(screen)
        // This delegates to the GET request helper and overrides only the method, giving a POST to
        // the submit URL.
        shadowOf(page).webViewClient.shouldInterceptRequest(page, object : WebResourceRequest by request("http://localhost:8090/web/login/submit") {
            override fun getMethod() = "POST"
        })
        // The page's form values are read, and kept only after the user agrees.
        waitFor("the form read") { shadowOf(page).lastEvaluatedJavascriptCallback }.onReceiveValue("\"hanako@example.com&pass&word\"")
        // Nothing is saved until the dialog's positive button is pressed.
        assertNull(MGReWebLoginUtil.getWebLoginAccountInfo())
        val dialog = waitFor("the save dialog") { screen.supportFragmentManager.fragments.firstOrNull { it is AlertDialogFragment } as DialogFragment? }
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The looper is idled so the click's work runs before the saved login is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val saved = MGReWebLoginUtil.getWebLoginAccountInfo()!!
        assertEquals("hanako@example.com" to "pass&word", saved.id to saved.password)
        // The login page's id field asks the bridge; after the prompt the saved login is filled in.
        (shadowOf(page).getJavascriptInterface(MGReWebviewInterface.TAG) as MGReWebviewInterface).focusLoginId()
        waitFor("the prompt") { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // The fill script is found by the password it carries, and it must also name the id
        // selector and the JSON-quoted id.
        val fill = waitFor("the fill") { shadowOf(page).lastEvaluatedJavascript.takeIf { "pass&word" in it } }
        assertTrue(fill.contains("#login_id") && fill.contains("\"hanako@example.com\""))
    }

    @Test
    fun aDownloadGoesToTheDownloadManagerWithCookiesAndUserAgent() {
        logIn()
        val page = web(webScreen("http://127.0.0.1:8090/web/terms"))
        // The cookie is set for the file's URL before the download starts, so the request is
        // expected to carry it.
        CookieManager.getInstance().setCookie("http://127.0.0.1:8090/files/menu.pdf", "session=abc")
        // The arguments are the file URL, a user agent, no content disposition, the mime type and
        // a length of 10.
        shadowOf(page).downloadListener.onDownloadStart("http://127.0.0.1:8090/files/menu.pdf", "TestAgent/1", null, "application/pdf", 10)
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        // The last enqueued request is the download's, and its header pairs are turned into a
        // name-to-value map.
        val headers = shadowOf(manager.getRequest(manager.requestCount - 1L)).requestHeaders.associate { it.first to it.second }
        assertTrue(headers["Cookie"]!!.contains("session=abc"))
        assertEquals("TestAgent/1", headers["User-Agent"])
    }

    @Test
    fun theDomainsDecideHeadersCookiesAndWhereAPageOpens() {
        logIn()
        // This saved SSO entry for localhost carries one query parameter and one cookie.
        SharedPreferencesManager.getInstance().ssoSettings = listOf(
            MGReSso("localhost", queryParameters = mapOf("member" to "1"), cookies = listOf(MGReCookie(name = "sso_token", value = "t1")))
        )
        // The tenant's headers stay on its domain; the saved SSO of another domain gives its query and cookie.
        val page = web(webScreen("http://localhost:8090/web/official"))
        // member=1 comes from the saved SSO query parameters and is appended to the loaded URL.
        assertEquals("http://localhost:8090/web/official?member=1", shadowOf(page).lastLoadedUrl)
        assertFalse(shadowOf(page).lastAdditionalHttpHeaders.containsKey("X-Authorization"))
        assertTrue(CookieManager.getInstance().getCookie("http://localhost:8090/web/official").contains("sso_token=t1"))
        // A deep link to a page outside the allowed domains is refused with a message.
        val main = main()
        // The target is outside the allowed domains.
        link("tallevel://webview?url=https://example.com/")
        val again = Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup().get()
        waitFor("the refusal") { again.supportFragmentManager.fragments.firstOrNull { it is DialogFragment } }
        // This drains every queued started activity, and none of them may be the web screen.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith("MGReWebViewActivity") == true })
        main.finish()
    }
}

/** The in-app web view screen opened on [url], as the app opens it. */
internal fun webScreen(url: String): MGReWebViewActivity =
    Robolectric.buildActivity(MGReWebViewActivity::class.java, MGReWebViewActivity.createIntent(Uri.parse(url))).setup().get()

/** A main-frame GET of [url] that a tap gave. */
internal fun request(url: String) = object : WebResourceRequest {
    // The request is main-frame, with a gesture and no redirect, as a tap on a link would be, and
    // it has no headers.
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
