/*
 * Hosts a web page fragment in a toolbar screen that is opened through `createIntent`. The URI,
 * screen view, navigation type, title and SSO flag are stored as intent extras. `onCreate` reads
 * them back through `newFragmentInstance` and the companion getters. The fragment reports load
 * progress back through `setIndicatorProgress`. The back key and the toolbar home item both close
 * the screen, except where the fragment can go back or the navigation type is
 * `NAVIGATION_BACK_CLOSE`. `moveUriEvent` either restarts the main activity or hands the move to
 * the application.
 */
package jp.tallevel.webview.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityBaseWebBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.MGReWebViewUserAgentInterface
import jp.tallevel.webview.ui.base.WebViewContainerInterface

/**
 * WebViewActivity.
 */
open class MGReWebViewActivity : ActivityBase<ActivityBaseWebBinding>(), WebViewContainerInterface, MGReWebViewUserAgentInterface, StartupCancelSetting, UriPageMoveListener {

    /**
     * While false, `onOptionsItemSelected` returns false for every item, so the home item no
     * longer closes the screen.
     */
    private var canHomeIconControllable = true

    /**
     * Read in `setupViews` to decide whether the header icon is shown; it is a var, so it can be
     * reassigned.
     */
    var resourceUtils = ResourceUtils

    override val viewResourceId: Int
        get() = R.layout.activity_base_web

    /**
     * Read from the intent on each access, and null when the caller passed no title.
     */
    private val titleString: String?
        get() = intent.getStringExtra(TITLE)


    /**
     * Returns whatever the default implementation in `MGReWebViewUserAgentInterface` builds from
     * the default agent.
     */
    override fun getCustomUserAgent(defaultUserAgent: String): String {
        return super<MGReWebViewUserAgentInterface>.getCustomUserAgent(defaultUserAgent)
    }

    /**
     * Passing false only clears the flag and leaves the current toolbar icon as it is; passing
     * true also reapplies the close icon.
     */
    override fun setNavigationControllable(controllable: Boolean) {
        canHomeIconControllable = controllable
        if (controllable) {
            initHomeIconSetting()
        }
    }

    /**
     * Null when no fragment carries `FRAGMENT_TAG` or when the tagged fragment is of another type.
     */
    private val baseWebViewFragment: MGReWebViewFragment?
        get() {
            val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            return if (fragment is MGReWebViewFragment) {
                fragment
            } else null
        }

    /**
     * Returns null when the intent has no data URI, and `onCreate` then adds no fragment;
     * subclasses can override this to supply their own fragment.
     */
    open fun newFragmentInstance(): MGReWebViewFragment? {
        val uri = intent.data ?: return null
        val screenView = getScreenView(intent)
        // 呼び出し元の指定がない場合は MENU_NAVIGATION にする
        val naviType = getNavigationType(intent) ?: MGReWebViewNavigationType.MENU_NAVIGATION
        val disableSso = disableSso(intent)

        return MGReWebViewFragment.newInstance(uri.toString(), screenView, naviType, disableSso = disableSso)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the tagged
        // fragment itself.
        if (savedInstanceState == null) {
            val newInstance = newFragmentInstance()
            if (newInstance != null) {
                // The factory comes from the new instance and is installed before the transaction,
                // so the fragment can be rebuilt by it later.
                supportFragmentManager.fragmentFactory = newInstance.createFragmentFactory()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, newInstance, FRAGMENT_TAG)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!canHomeIconControllable) {
            // A missing navigation type is not `NAVIGATION_BACK_CLOSE`, so with no type the home
            // item finishes the activity.
            return false
        } else if (getNavigationType(intent) != MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE
            && item.itemId == android.R.id.home
        ) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // A missing title leaves the toolbar blank.
        toolbar.title = titleString ?: ""
        setSupportActionBar(toolbar)

        // ホームアイコンの設定
        initHomeIconSetting()

        // The header icon shows only on a screen opened without a title and when the
        // `webview_show_header_icon_on_modal` flag is true.
        binding.iconImage.visibility = if (titleString == null && resourceUtils.getBoolean(R.bool.webview_show_header_icon_on_modal)) View.VISIBLE else View.GONE
    }

    /**
     * Shows the close icon as the toolbar navigation icon and turns off the action bar home and up
     * affordances.
     */
    private fun initHomeIconSetting() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        supportActionBar?.apply {
            setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the fragment can step back in its own history, the activity stays open and the
            // key is reported as unhandled.
            if (this.baseWebViewFragment?.goBack() == true) {
                return false
            }
            // With no fragment or no history left, back closes the screen; the key event is not
            // passed to super.
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setIndicatorProgress(newProgress: Int) {
        // Values outside 0 to 100 are logged and dropped without changing the bar.
        if (newProgress < 0 || newProgress > 100) {
            MGReLogger.d("newProgress value must be between %d and %d", 0, 100)
            return
        }
        // 0 marks a new load and restores full opacity after an earlier fade; for example 0 sets
        // opacity, then 40 and 80 fill the bar, and 100 fades it out over 400 ms while visibility
        // stays `VISIBLE`.
        if (newProgress == 0) {
            binding.progressIndicator.alpha = 1.0f
        }
        binding.progressIndicator.visibility = View.VISIBLE
        binding.progressIndicator.progress = newProgress
        if (newProgress == 100) {
            binding.progressIndicator.animate().alpha(0f)
                .setDuration(400)
        }
    }

    override fun getActivity(): Activity {
        return this
    }

    /**
     * A non-null `tabId` restarts the main activity in a fresh task with the given URI and a
     * timestamp extra; that path does not use `pageName`, `detailParam` or the tab number itself.
     * Otherwise the move is delegated to the application with this activity.
     */
    override fun moveUriEvent(pageName: String?, detailParam: String?, tabId: Int?, uri: Uri?) {
        if (tabId != null) {
            val intent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
            if (uri != null) {
                intent.data = uri
            }
            intent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } else {
            MGReBaseApplication.getInstance().moveUriEvent(activity, pageName, detailParam)
        }
    }

    companion object {
        /**
         * Same tag for adding and finding the fragment, so the two must stay in step.
         */
        private val FRAGMENT_TAG = MGReWebViewFragment::class.java.name
        private const val SCREENVIEW = "screenview"
        private const val NAVIGATION_TYPE = "navigation_type"
        private const val TITLE = "title"
        private const val DISABLE_SSO = "disable_sso"

        /**
         * Uri のみ指定
         */
        fun createIntent(uri: Uri): Intent {
            return createIntent(uri, null, null, null)
        }

        /**
         * screenView のみ指定
         */
        fun createIntent(uri: Uri, screenView: ScreenView?): Intent {
            return createIntent(uri, screenView, null, null)
        }

        /**
         * screenView と naviType のみ指定
         */
        fun createIntent(uri: Uri, screenView: ScreenView?, naviType: MGReWebViewNavigationType?): Intent {
            return createIntent(uri, screenView, naviType, null)
        }

        /**
         * screenView と naviType と title のみ指定
         */
        fun createIntent(uri: Uri, screenView: ScreenView?, naviType: MGReWebViewNavigationType?, title: String?): Intent {
            return createIntent(uri, screenView, naviType, title, false)
        }

        /**
         * Writes every extra, even null ones, so `hasExtra` is true for intents built here.
         */
        fun createIntent(uri: Uri, screenView: ScreenView? = null, naviType: MGReWebViewNavigationType? = null, title: String? = null, disableSso: Boolean = false): Intent {
            val intent = Intent(MGReBaseApplication.appContext, MGReWebViewActivity::class.java)
            intent.data = uri
            intent.putExtra(SCREENVIEW, screenView)
            // `as? Parcelable` yields null when `naviType` is null or not `Parcelable`, so
            // `getNavigationType` then returns null and the fragment falls back to
            // `MENU_NAVIGATION`.
            intent.putExtra(NAVIGATION_TYPE, naviType as? Parcelable)
            intent.putExtra(TITLE, title)
            intent.putExtra(DISABLE_SSO, disableSso)
            return intent
        }

        fun getScreenView(intent: Intent?): ScreenView? {
            return if (intent != null && intent.hasExtra(SCREENVIEW)) {
                intent.getParcelableExtra(SCREENVIEW)
            } else null
        }

        fun getNavigationType(intent: Intent?): MGReWebViewNavigationType? {
            return if (intent != null && intent.hasExtra(NAVIGATION_TYPE)) {
                intent.getParcelableExtra(NAVIGATION_TYPE)
            } else null
        }

        /**
         * False when the intent is null or lacks the extra.
         */
        fun disableSso(intent: Intent?): Boolean {
            return if (intent != null && intent.hasExtra(DISABLE_SSO)) {
                intent.getBooleanExtra(DISABLE_SSO, false)
            } else false
        }
    }
}
