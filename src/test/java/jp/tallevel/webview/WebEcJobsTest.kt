package jp.tallevel.webview

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.EditText
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.R
import jp.tallevel.app.account.saveFutureShopSecret
import jp.tallevel.app.datamodel.Cart
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.views
import jp.tallevel.testing.AppTesting.app
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ec.unisize.MGReUnisizeWebViewActivity
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView that also keeps what it was asked to POST and, as a real one, has the UI thread's handler. */
@Implements(WebView::class)
class PostRecordingShadowWebView : ShadowWebView() {
    /**
     * This stays null until postUrl runs on this view. Tests read it through Shadow.extract on the
     * WebView.
     */
    var lastPost: Pair<String, String>? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        // The body is decoded with the platform default charset and compared as form-encoded text.
        lastPost = url to String(postData)
        // The view is also kept in the companion, because in the login-screen test the posting
        // view is hidden and cannot be found among shown views.
        posting = realView as WebView
    }

    /**
     * This is shared by all instances and across tests, so bind resets it to null before each
     * test.
     */
    companion object {
        /** The last WebView that posted, shown or not. */
        var posting: WebView? = null
    }

    /**
     * Every shadowed WebView gets a handler on the main looper, so work posted to it runs when the
     * tests idle that looper, as waitFor does.
     */
    @Implementation
    protected fun getHandler() = Handler(Looper.getMainLooper())
}

/** The EC integrations, each with its setting on, and the domain settings' basic auth. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostRecordingShadowWebView::class])
class WebEcJobsTest {

    @get:Rule
    val server = ApiServerRule(appPort = true)

    /**
     * This is ContextWrapper's private base-context field, opened by reflection so settings can
     * replace the Application's base and restore can put it back.
     */
    private val base = ContextWrapper::class.java.getDeclaredField("mBase").apply { isAccessible = true }
    /**
     * This holds the base context saved by settings. It stays null in tests that never call
     * settings, and then restore leaves the Application as it is.
     */
    private var appBase: Context? = null

    @Before
    fun bind() {
        // The app singletons are rebound to this test's Application before any login or screen is
        // built.
        AppTesting.bindSingletonsToThisApplication()
        PostRecordingShadowWebView.posting = null
    }

    @After
    fun restore() {
        // The saved base context goes back, so the overriding resources do not outlive the test on
        // this Application object.
        appBase?.let { base.set(app, it) }
        // Only one test sets this flag; resetting it here keeps it off for the others.
        CartManager.useTenantCartApi = false
    }

    /** The app's resources (as ResourceUtils reads them) answer [bools] true, and [ints] and [raw] with those values. */
    private fun settings(vararg bools: Int, ints: Map<Int, Int> = emptyMap(), raw: Map<Int, String> = emptyMap()) {
        // The current base is saved before it is wrapped. A second call in the same test would
        // save the wrapper instead, so each test here calls settings at most once.
        val original = (base.get(app) as Context).also { appBase = it }
        val res = original.resources
        // The overrides answer first, and every other read goes to the original resources'
        // implementation, shared through impl. For example, settings(R.bool.x) makes
        // getBoolean(R.bool.x) true while all other ids keep their real values.
        val answering = object : Resources(javaClass.classLoader) {
            // A listed id reads true and an unlisted one keeps its real value, so this can switch
            // a flag on but never off.
            override fun getBoolean(id: Int) = id in bools || res.getBoolean(id)
            override fun getInteger(id: Int) = ints[id] ?: res.getInteger(id)
            // Each call builds a fresh stream from the override string, so repeated reads of the
            // same raw id all start at the beginning.
            override fun openRawResource(id: Int) = raw[id]?.byteInputStream() ?: res.openRawResource(id)
        }.apply { impl = res.impl }
        // Only getResources is overridden, so every other call on the base context still reaches
        // the original.
        base.set(app, object : ContextWrapper(original) {
            override fun getResources() = answering
        })
    }

    /**
     * Uses first, which throws if no WebView under the window is shown yet.
     */
    private fun webView(screen: MGReWebViewActivity) = views(screen.window.decorView).filterIsInstance<WebView>().first { it.isShown }

    /**
     * This opens the web screen, then polls until its shown WebView has been given a URL, so later
     * assertions see the state of the loaded page.
     */
    private fun loaded(url: String): WebView = webScreen(url).let { screen ->
        waitFor("a loaded web view") { webView(screen).takeIf { shadowOf(it).lastLoadedUrl != null } }
    }

    @Test
    fun futureShopLogsTheMemberIntoTheShopWithAPostOfTheSavedShopLogin() {
        logIn()
        AccountManager.getInstance().saveFutureShopSecret(FutureShopSecret("hanako@example.com", "hanako1234"))
        // Only the shop SSO flag is switched on. The post is expected from the shown web view of
        // the screen opened next.
        settings(R.bool.sso_future_shop_enable)
        val screen = webScreen("https://127.0.0.1/mypage")
        // This polls until postUrl has been recorded on the shown view of that screen.
        val (url, body) = waitFor("the login post") { Shadow.extract<PostRecordingShadowWebView>(webView(screen)).lastPost }
        assertEquals("http://127.0.0.1:8090/web/futureshop/sso-login", url)
        // The body is form-encoded: the page URL's colon and slashes and the mail's @ are
        // percent-encoded, and the test pins the order of the keys.
        assertEquals("authkey=tallevel-local-authkey&url=https%3A%2F%2F127.0.0.1%2Fmypage&mail=hanako%40example.com&phrase=hanako1234", body)
    }

    @Test
    fun aShopLoginOnTheLoginScreenLinksTheAppToTheMemberHoldingThatShopId() {
        // The shop SSO flag is on and the authentication type code is set to AutoCode. Nobody logs
        // in first, so the link to the member comes only from this screen.
        settings(R.bool.sso_future_shop_enable, ints = mapOf(R.integer.app_authentication_type_code to AuthenticationType.AutoCode.code))
        val screen = Robolectric.buildActivity(AccountConnectionActivity::class.java).setup().get()
        screen.requireViewById<EditText>(R.id.id_edit_text).setText("hanako@example.com")
        screen.requireViewById<EditText>(R.id.password_edit_text).setText("hanako1234")
        screen.requireViewById<View>(R.id.register_button).performClick()
        // A hidden web view posts the shop login; the host loads the shop's page and the app reads its member id.
        val shop = waitFor("the shop login") { PostRecordingShadowWebView.posting }
        // The shadow WebView loads nothing, so the recorded URL and form body are replayed by hand
        // below.
        val (url, body) = Shadow.extract<PostRecordingShadowWebView>(shop).lastPost!!
        val page = (URL(url).openConnection() as HttpURLConnection).run {
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
            inputStream.bufferedReader().readText()
        }
        // The client is told the page finished loading, and the test then expects the app to
        // evaluate a script on this view.
        shadowOf(shop).webViewClient.onPageFinished(shop, url)
        // This takes the text from the member-info element's opening tag up to the next '<'. The
        // !! fails the test if the page has no such element.
        val info = Regex("id=\"mgre-ec-member-info\">([^<]*)<").find(page)!!.groupValues[1]
        // The script callback gets that text as a JSON string literal, the form in which
        // evaluateJavascript hands back string values.
        waitFor("the script") { shadowOf(shop).lastEvaluatedJavascriptCallback }.onReceiveValue(JSONObject.quote(info))
        // The shop id is the one the sample member holds: the app becomes that member and keeps the shop login.
        val prefs = SharedPreferencesManager.getInstance()
        // The shop login typed on the screen is expected to be saved as the member's shop secret.
        assertEquals(FutureShopSecret("hanako@example.com", "hanako1234"), waitFor("the shop login saved") { prefs.futureShopSecret })
        assertEquals("M00000001", prefs.userCode)
    }

    @Test
    fun ecbeingPagesGetTheSsoHeadersAndCookiesTheServerGivesTheMember() {
        logIn()
        settings(R.bool.ecbeing_enable)
        val url = "http://127.0.0.1:8090/web/ec/login"
        val page = loaded(url)
        assertEquals("M00000001", shadowOf(page).lastAdditionalHttpHeaders["X-Ec-Member"])
        val cookies = CookieManager.getInstance().getCookie(url)
        // getCookie returns every cookie for the URL as name=value pairs joined together, so a
        // substring check finds each one.
        assertTrue(cookies, "ec_session=session-M00000001" in cookies && "ec_member=M00000001" in cookies)
    }

    @Test
    fun amazonPayCheckoutGoesToTheProxyInACustomTab() {
        server.serve { getJSONObject("app_configurations").getJSONObject("options").getJSONObject("amazon_pay").put("enabled", true) }
        logIn()
        val page = loaded("http://127.0.0.1:8090/web/terms")
        val checkout = "https://payments.amazon.co.jp/checkout/initiate_auth?product_type=PAY_AND_SHIP&wid=w1"
        // A true result means the client took the navigation over instead of letting the WebView
        // load it.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, request(checkout)))
        val tab = nextStarted()
        // The started intent is pinned to one browser package, as a custom-tab intent is.
        assertEquals("com.android.chrome", tab.`package`)
        val proxy = tab.data!!
        // The query is cleared so the proxy path alone is compared; the query parameters are
        // checked one by one below.
        assertEquals("http://127.0.0.1:8090/amazon_pay/v1/pay_and_ship", proxy.buildUpon().clearQuery().build().toString())
        assertEquals(SharedPreferencesManager.getInstance().getAuthorizationHeader(), proxy.getQueryParameter("authorization"))
        // The original checkout URL travels whole as initiate_auth, and its wid value w1 is also
        // copied into its own parameter.
        assertEquals(checkout to "w1", proxy.getQueryParameter("initiate_auth") to proxy.getQueryParameter("wid"))
        assertTrue(proxy.getQueryParameter("token")!!.isNotEmpty())
    }

    @Test
    fun unisizePopupsOpenInTheirOwnScreenThatTakesTheNewWindow() {
        logIn()
        settings(R.bool.ec_unisize_enable)
        val page = loaded("http://127.0.0.1:8090/web/terms")
        // The transport is what onCreateWindow must fill; the popup screen's WebView is expected
        // to end up in it.
        val transport = page.WebViewTransport()
        // The message carries the transport as its obj, as WebView's window-creation callback
        // expects, and targets the main looper.
        val message = Message.obtain(Handler(Looper.getMainLooper()), 0, transport)
        // The call is not a dialog but is user-initiated, and true means the app accepted the new
        // window.
        assertTrue(shadowOf(page).webChromeClient.onCreateWindow(page, false, true, message))
        val popup = Robolectric.buildActivity(MGReUnisizeWebViewActivity::class.java, nextStarted("MGReUnisizeWebViewActivity")).setup().get()
        // assertSame requires the very WebView the popup screen shows, not just an equal one.
        assertSame(webView(popup), transport.webView)
    }

    @Test
    fun theCartCountComesFromTheServerOnLogin() {
        // The flag is set before login so the cart comes from the tenant cart API; restore turns
        // it off afterwards.
        CartManager.useTenantCartApi = true
        logIn()
        assertEquals(Cart(2, true), waitFor("the cart") { CartManager.cart })
    }

    @Test
    fun aSiteWithCredentialsInTheDomainSettingsGetsThemWhenItAsksForBasicAuth() {
        logIn()
        // The app's own domain settings file is read from source, and credentials are added to its
        // first website entry only.
        val domains = JSONObject(File("src/main/res/raw/webview_domain_setting.json").readText()).apply {
            getJSONArray("websites").getJSONObject(0).put("authentication", JSONObject().put("user", "staff").put("password", "s3cret"))
        }
        // The app reads this JSON in place of the packaged raw file while the override is in
        // place.
        settings(raw = mapOf(R.raw.webview_domain_setting to domains.toString()))
        val page = loaded("http://127.0.0.1:8090/web/terms")
        var given: Pair<String, String>? = null
        // The client's auth callback is driven directly, with a handler that only records what
        // proceed receives.
        shadowOf(page).webViewClient.onReceivedHttpAuthRequest(page, object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) { given = username to password }
        }, "127.0.0.1", "members")
        // A null here would mean proceed was never called for this host and realm.
        assertEquals("staff" to "s3cret", given)
    }
}
