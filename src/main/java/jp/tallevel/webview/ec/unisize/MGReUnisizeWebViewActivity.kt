/*
 * Shows a web page on its own screen whose header and progress display are set from app resources,
 * and builds the launch intent that carries the URI, screen view, navigation type, title and SSO
 * flag. On creation, the base activity asks newFragmentInstance for the fragment that shows the
 * page. The companion's resultMsg is shared state: the listener sets it when a page asks for a new
 * window, and the fragment consumes and clears it. When the header is shown, destroying the screen
 * posts a close event that listeners react to by reloading.
 */
package jp.tallevel.webview.ec.unisize

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.view.View

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.MGReWebViewFragment

class MGReUnisizeWebViewActivity : MGReWebViewActivity() {

    companion object {
        /**
         * Only one pending new-window request fits here at a time, because it lives in the
         * companion; a second request before a fragment consumes the first overwrites it.
         */
        var resultMsg: Message? = null

        private const val SCREENVIEW = "screenview"
        private const val NAVIGATION_TYPE = "navigation_type"
        private const val TITLE = "title"
        private const val DISABLE_SSO = "disable_sso"

        /**
         * JvmOverloads lets Java callers pass only the leading arguments; the safe cast stores
         * null under the navigation key when the value is not Parcelable.
         */
        @JvmOverloads
        fun createIntent(
                uri: Uri,
                screenView: ScreenView? = null,
                navigationType: MGReWebViewNavigationType? = null,
                title: String? = null,
                disableSso: Boolean = false
        ): Intent {
            return Intent(MGReBaseApplication.appContext, MGReUnisizeWebViewActivity::class.java).apply {
                data = uri
                putExtra(SCREENVIEW, screenView)
                putExtra(NAVIGATION_TYPE, navigationType as? Parcelable)
                putExtra(TITLE, title)
                putExtra(DISABLE_SSO, disableSso)
            }
        }
    }

    /**
     * Read from resources on every access, so onCreate and onDestroy see the same configured
     * value.
     */
    private val shouldShowHeader: Boolean
        get() = ResourceUtils.getBoolean(R.bool.ec_unisize_show_header)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.visibility = if(shouldShowHeader) View.VISIBLE else View.GONE
        binding.progressIndicator.visibility = View.GONE
        // If the Unisize-specific color lookup throws, the general app header colors are used
        // instead.
        val backGroundColor = try {
            ResourceUtils.getColor(R.color.unisize_header_background_color)
        } catch (error: Throwable) {
            ResourceUtils.getColor(R.color.app_header_background)
        }
        val contentColor = try {
            ResourceUtils.getColor(R.color.unisize_header_button_color)
        } catch (error: Throwable) {
            ResourceUtils.getColor(R.color.app_header_content)
        }

        binding.toolbar.setBackgroundColor(backGroundColor)
        // Only an existing navigation icon is tinted; without one, this line does nothing.
        binding.toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(contentColor, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onDestroy() {
        // Posted before super.onDestroy, and only with the header shown;
        // MGReUnisizeWebViewListener.onCustomEventReceived reloads its WebView when it receives
        // this event.
        if (shouldShowHeader) {
            RxEventBus.post(CustomEvent(CloseUnisizePageEvent()))
        }
        super.onDestroy()
    }

    override fun newFragmentInstance(): MGReWebViewFragment? {
        // An intent without a URI yields no fragment.
        val uri = intent.data ?: return null
        val screenView = getScreenView(intent)
        // MENU_NAVIGATION is used when the intent gives no navigation type.
        val navigationType = getNavigationType(intent) ?: MGReWebViewNavigationType.MENU_NAVIGATION

        return MGReUnisizeWebViewFragment.newInstance(
                url = uri.toString(),
                screenView = screenView,
                navigationType = navigationType,
                disableSso = disableSso(intent)
        )
    }

    override fun setIndicatorProgress(newProgress: Int) {
        // The progress indicator is not shown on this screen.
    }

}
