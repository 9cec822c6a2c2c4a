/*
 * Drives the app's account screens under Robolectric against a local API server, reading results
 * back from the server's own view of the account. Screens are built with buildActivity and used
 * through view ids. The main looper is idled so posted work and dialogs run, and alerts are taken
 * as the latest showing AlertDialog. The access token saved in the shared preferences is what
 * serverAccount and later API calls send, so each test's login, guest start or token setting
 * decides whose account the assertions read.
 */
package jp.tallevel.account

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.IntentFilter
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import jp.tallevel.api.repository.core.ProfileApi
import jp.tallevel.api.repository.tenant.AccountApi
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.account.pointmerge.PointMergeActivity
import jp.tallevel.app.account.relogin.ReLoginActivity
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.membership.restore.RestoreActivity
import jp.tallevel.app.web.login.WebLoginActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import jp.tallevel.membership.ui.codepin.CodePinActivity
import jp.tallevel.membership.ui.profile.ProfileActivity
import jp.tallevel.membership.ui.profile.prefecture.PrefectureListActivity
import jp.tallevel.testing.AppTesting.texts
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The account jobs from the app's screens against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * The rule serves the API for each test, and its port is part of the web login page address
     * checked below.
     */
    @get:Rule
    val server = ApiServerRule(appPort = true)

    @Before
    fun bind() = AppTesting.bindSingletonsToThisApplication()

    private val prefs get() = SharedPreferencesManager.getInstance()

    /**
     * Advances the main looper's clock by 1.5 seconds by default, running the tasks that fall due
     * in that time.
     */
    private fun idle(millis: Long = 1500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The member's account as the server gives it for the app's current token. */
    private fun serverAccount() =
        server.create(AccountApi::class.java) { prefs.userAuthorization?.accessToken }.get().blockingGet().content!!

    /**
     * Joins the texts found under the window's decor view, one per line, so a contains check can
     * span the whole screen.
     */
    private fun shown(activity: Activity) = texts(activity.window.decorView).joinToString("\n")

    /** Waits until [activity] shows [text]; fails with what it shows. */
    private fun waitShown(activity: Activity, text: String) = runCatching { waitFor(text) { shown(activity).takeIf { it.contains(text) } } }
        .getOrElse { throw AssertionError("not shown: $text in\n${shown(activity)}") }

    /** The alert the app shows next. */
    private fun alert(): AlertDialog = waitFor("an alert") {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
    }

    private fun AlertDialog.message() = requireViewById<TextView>(android.R.id.message).text.toString()

    private fun AlertDialog.ok() {
        // The click is followed by idle so that the work it posts has run before the test
        // continues.
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * setup() takes the activity through create, start and resume to visible, so its views exist
     * when the test types or clicks.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun Activity.type(id: Int, text: String) = requireViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = requireViewById<View>(id).performClick()

    /**
     * Fills in the ID and password on the connection screen, presses the register button and
     * returns the screen for result checks.
     */
    private fun logInOnScreen(id: String, password: String) = open(AccountConnectionActivity::class.java).apply {
        type(R.id.id_edit_text, id)
        type(R.id.password_edit_text, password)
        click(R.id.register_button)
    }

    @Test
    fun firstRunWalksThePagesAndStartsAsANewMember() {
        // Pages through the walkthrough with three taps on next, idling after each, before
        // pressing start.
        val walk = open(WalkThroughActivity::class.java)
        repeat(3) {
            walk.click(R.id.next_button)
            idle()
        }
        walk.click(R.id.start_button)
        nextStarted("MainActivity")
        // Auth is the guest-regular type: the start joins as a guest.
        assertEquals(AccountStatus.GUEST, serverAccount().account.status)
        assertTrue(walk.isFinishing)
    }

    @Test
    fun loginWithIdAndPasswordConnectsTheMember() {
        val screen = logInOnScreen("hanako@example.com", "hanako1234")
        alert().ok()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("M00000001", serverAccount().account.code)
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndStaysLoggedOut() {
        logInOnScreen("hanako@example.com", "wrong")
        // Only the end of the message is compared, so any text the app puts before the server's
        // error message does not matter.
        assertTrue(alert().message().endsWith("The ID or password is incorrect."))
        assertFalse(AccountManager.isAuthorized())
    }

    @Test
    fun blankFieldsAreNamedWithoutCallingTheServer() {
        logInOnScreen("", "")
        val name = { id: Int -> AppTesting.app.getString(id) }
        // The expected message names both blank fields joined by と and then adds the suffix. For
        // field names A and B it reads AとB followed by the suffix text.
        val missing = name(R.string.account_connection_id) + "と" + name(R.string.account_connection_password)
        assertEquals(missing + name(R.string.account_connection_missing_error_message_suffix), alert().message())
        assertFalse(AccountManager.isAuthorized())
    }

    @Test
    fun webLoginAttachesTheMemberOfThePage() {
        // Another member is logged in first, so the final check shows the account code changing to
        // the page's member.
        logIn("taro@example.com", "taro1234")
        val screen = open(WebLoginActivity::class.java)
        val web = screen.requireViewById<WebView>(R.id.webView)
        // The screen is expected to load the server's web login page at this address.
        val page = shadowOf(web).lastLoadedUrl
        assertEquals("http://127.0.0.1:${server.port}/web/login", page)
        // The user logs in on the page; the page then moves to the callback address.
        val post = (URL("$page/submit").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            outputStream.write("login_id=hanako%40example.com&password=hanako1234".toByteArray())
        }
        // Takes the first url= value up to a double quote. For example, a body containing
        // url=/cb?code=1" yields /cb?code=1, the path the page moves to.
        val next = Regex("url=([^\"]+)").find(post.inputStream.reader().readText())!!.groupValues[1]
        // Calling onPageStarted on the screen's WebViewClient reports the callback page as
        // started, as the WebView would.
        shadowOf(web).webViewClient.onPageStarted(web, "http://127.0.0.1:${server.port}$next", null)
        // The screen finishes on its own after handling the callback, so the test waits for it to
        // do so.
        waitFor("the screen to close") { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("M00000001", serverAccount().account.code)
    }

    @Test
    fun theLoginDeepLinkOpensTheLoginScreenForAGuest() {
        open(WalkThroughActivity::class.java).apply { repeat(3) { click(R.id.next_button); idle() }; click(R.id.start_button) }
        nextStarted("MainActivity")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://login"))
        // The entry activity is expected to start MainActivity. That intent is used to open
        // MainActivity, which in turn should start the connection screen.
        open(DeepLinkEntryPointActivity::class.java, link)
        open(MainActivity::class.java, nextStarted("MainActivity"))
        nextStarted("AccountConnectionActivity")
    }

    @Test
    fun reLoginWhenTheServerAsksForIt() {
        // jiro's token is one the server asks to log in again with.
        prefs.userAuthorization = Authorization("local-token-jiro", null, "Bearer")
        prefs.userAccount = AuthAccount(AccountStatus.REGULAR, "M00000003", "3333")
        // Opening the profile makes a call that the server answers with a re-login request for
        // this token, and that request is expected to start the re-login screen.
        open(ProfileActivity::class.java, ProfileActivity.createIntent(false))
        val relogin = open(ReLoginActivity::class.java, nextStarted("ReLoginActivity"))
        relogin.type(R.id.id_edit_text, "jiro@example.com")
        relogin.type(R.id.password_edit_text, "jiro1234")
        relogin.click(R.id.register_button)
        // After the success alert is confirmed, MainActivity starts, and the account's point
        // balance is then read from the server.
        alert().ok()
        nextStarted("MainActivity")
        assertEquals(4800, serverAccount().point!!.balance!!.amount)
    }

    @Test
    fun theLoginDeepLinkTellsALoggedInMemberSo() {
        logIn()
        open(DeepLinkEntryPointActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://login")))
        open(MainActivity::class.java, nextStarted("MainActivity"))
        // For a member who is already logged in, the same deep link shows an alert instead of the
        // connection screen.
        assertEquals("You are already logged in.", alert().message())
    }

    @Test
    fun aWrongPinShowsTheServersErrorAndMovesNoPoints() {
        logIn()
        val screen = open(PointMergeActivity::class.java, PointMergeActivity.createIntent())
        screen.type(R.id.id_edit_text, "M00000002")
        screen.type(R.id.pin_edit_text, "9999")
        screen.click(R.id.register_button)
        assertTrue(alert().message().endsWith("The card number or PIN is incorrect."))
        // The refused merge leaves the balance at 1250, the same value the successful merge below
        // starts from.
        assertEquals(1250, serverAccount().point!!.balance!!.amount)
    }

    @Test
    fun pointMergeMovesThePointsOfTheCard() {
        logIn()
        val screen = open(PointMergeActivity::class.java, PointMergeActivity.createIntent())
        screen.type(R.id.id_edit_text, "M00000002")
        screen.type(R.id.pin_edit_text, "2222")
        screen.click(R.id.register_button)
        alert().ok()
        assertTrue(screen.isFinishing)
        // The card's 300 points are added to the 1250 balance, giving 1550, and the screen closes
        // once the alert is confirmed.
        assertEquals(1250 + 300, serverAccount().point!!.balance!!.amount)
    }

    @Test
    fun restoreWithCodeAndPinThenTheCodePinScreenShowsAndSharesThem() {
        val screen = open(RestoreActivity::class.java, RestoreActivity.createIntentForSideMenu())
        screen.type(R.id.idEdit, "M00000002")
        screen.type(R.id.pinEdit, "2222")
        screen.click(R.id.recoverbtn)
        alert().ok()
        // The server now reports the restored code for the app's token, so restoring switched the
        // saved token to that account.
        assertEquals("M00000002", serverAccount().account.code)

        val codePin = open(CodePinActivity::class.java, CodePinActivity.createIntent())
        assertTrue(shown(codePin), shown(codePin).contains("M00000002") && shown(codePin).contains("2222"))
        // A share target on the device.
        val target = ComponentName("share.app", "share.app.Share")
        // Registering an activity that accepts ACTION_SEND with text/plain lets the share intent
        // resolve to a target.
        shadowOf(codePin.packageManager).addActivityIfNotPresent(target)
        shadowOf(codePin.packageManager).addIntentFilterForActivity(target, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        codePin.click(R.id.sendbtn)
        idle()
        // With no started activity, the app is expected to have shown a dialog, and that dialog's
        // message becomes the failure text.
        val text = (shadowOf(codePin).nextStartedActivity ?: throw AssertionError((ShadowDialog.getLatestDialog() as? AlertDialog)?.message())).getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(text, text!!.contains("M00000002") && text.contains("2222"))
    }

    /** The side menu's row that shows [label]. */
    private fun sideMenuItem(main: MainActivity, label: String): View {
        val menu = main.requireViewById<RecyclerView>(R.id.side_menu_list)
        // measure and layout over a 1000 by 10000 area make the RecyclerView create its row views;
        // without a layout pass it has no children to search.
        menu.measure(0, 0); menu.layout(0, 0, 1000, 10000)
        val items = (0 until menu.childCount).map { menu.getChildAt(it) }
        return items.firstOrNull { texts(it).contains(label) } ?: throw AssertionError(items.map(::texts).toString())
    }

    @Test
    fun pointMergeAndFavouriteBrandsOpenFromTheSideMenu() {
        logIn()
        val main = open(MainActivity::class.java)
        sideMenuItem(main, "Point merge").performClick()
        nextStarted("PointMergeActivity")
        sideMenuItem(main, "Favourite brands").performClick()
        nextStarted("FavoriteBrandsActivity")
    }

    @Test
    fun aGuestFromTheLoginScreenCanLogInAfterwards() {
        open(AccountConnectionActivity::class.java).click(R.id.guest_start)
        waitFor("the guest") { prefs.userAuthorization }
        assertEquals(AccountStatus.GUEST, serverAccount().account.status)
        open(DeepLinkEntryPointActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://login")))
        open(MainActivity::class.java, nextStarted("MainActivity"))
        nextStarted("AccountConnectionActivity")
        // Logging in from the connection screen then replaces the guest with a member account.
        logInOnScreen("hanako@example.com", "hanako1234")
        alert().ok()
        assertEquals("M00000001", serverAccount().account.code)
    }

    @Test
    fun logoutFromTheSideMenuClearsTheAccountAndShowsTheWalkthrough() {
        logIn()
        // The token is kept before logout so the test can check afterwards that the server no
        // longer accepts it.
        val token = prefs.userAuthorization!!.accessToken
        sideMenuItem(open(MainActivity::class.java), "Log out").performClick()
        alert().ok()
        nextStarted("WalkThroughActivity")
        assertFalse(AccountManager.isAuthorized())
        // A failed call with the old token shows that logout also ended the session on the server.
        assertTrue(runCatching { server.create(AccountApi::class.java) { token }.get().blockingGet() }.isFailure)
    }

    @Test
    fun profileEditIsSavedOnTheServer() {
        logIn()
        val screen = open(ProfileActivity::class.java, ProfileActivity.createIntent(false))
        // Waiting for the prefecture text ensures the profile has loaded before anything is
        // edited.
        waitShown(screen, "東京都")
        screen.click(R.id.male)
        screen.click(R.id.address)
        val list = open(PrefectureListActivity::class.java, nextStarted("PrefectureListActivity"))
        val rows = list.requireViewById<RecyclerView>(R.id.recyclerView)
        // Scrolling and idling let the RecyclerView lay out the rows near position 28, where the
        // wanted prefecture row is expected.
        rows.scrollToPosition(28)
        idle()
        (0 until rows.childCount).map { rows.getChildAt(it) }.let { r -> r.firstOrNull { texts(it).contains("大阪府") } ?: throw AssertionError(r.map(::texts).toString()) }.performClick()
        // Robolectric does not pass results between activities, so the list screen's result is
        // delivered to the profile screen by hand.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        screen.click(R.id.registerButton)
        alert().ok()
        assertTrue(screen.isFinishing)
        val saved = server.create(ProfileApi::class.java) { prefs.userAuthorization?.accessToken }.get().blockingGet().content!!
        assertEquals("MALE", saved.gender.name)
        // The row chosen by name is read back as prefecture code 27.
        assertEquals(27, saved.address.prefecture?.code)
        // The birth date, no longer editable once set, is kept.
        assertNotNull(saved.birthDate)
    }
}
