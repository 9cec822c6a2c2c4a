/*
 * Plain web screen that shows a `BaseWebViewFragment` for the URI passed through `createIntent`.
 * The toolbar has no title and a close icon that finishes the activity. The back key first lets
 * the fragment step back in its own history, then closes the screen. Load progress from the
 * fragment drives the progress bar, which fades out at 100.
 */
package jp.tallevel.webview.ui.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityBaseWebBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.kotlin.ActivityBase

class BaseWebViewActivity : ActivityBase<ActivityBaseWebBinding>(), WebViewContainerInterface {

    override val viewResourceId: Int
        get() = R.layout.activity_base_web

    /**
     * Null when no fragment carries `FRAGMENT_TAG` or the tagged one is another type.
     */
    private val baseWebViewFragment: BaseWebViewFragment?
        get() {
            val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            return if (fragment is BaseWebViewFragment) {
                fragment
            } else null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        // Added only on first creation and only with a data URI; without one the container stays
        // empty.
        if (savedInstanceState == null && uri != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, BaseWebViewFragment.newInstance(uri.toString()), FRAGMENT_TAG)
                .addToBackStack(null)
                .commit()
        }
    }

    override fun setupViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The title is cleared both here and on the bound toolbar, and tapping the navigation icon
        // finishes the activity.
        toolbar.setTitle("")
        setSupportActionBar(toolbar)
        binding.toolbar.setTitle("")
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = baseWebViewFragment
            if (fragment != null) {
                // A true result means the page went back within the fragment, so the activity
                // stays open.
                if (fragment.goBack()) {
                    return false
                }
            }
            // Reached with no fragment or no page history; the event is reported as unhandled and
            // not passed to super.
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setIndicatorProgress(newProgress: Int) {
        // Same rules as elsewhere: values outside 0 to 100 are logged and ignored. A value of 0
        // restores opacity, and 100 fades the bar out over 400 ms.
        if (newProgress < 0 || newProgress > 100) {
            MGReLogger.d("newProgress value must be between %d and %d", 0, 100)
            return
        }
        if (binding.progressIndicator == null) return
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

    companion object {
        private val FRAGMENT_TAG = BaseWebViewFragment::class.java.name

        /**
         * Only the URI is carried, and `onCreate` reads it back from the intent data.
         */
        fun createIntent(uri: Uri): Intent {
            val intent = Intent(MGReBaseApplication.appContext, BaseWebViewActivity::class.java)
            intent.data = uri
            return intent
        }
    }
}
