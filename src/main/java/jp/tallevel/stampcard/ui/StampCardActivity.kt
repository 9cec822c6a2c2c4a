/*
 * Hosts the stamp card fragment under a toolbar. The fragment is built from a URL extra in the
 * launching intent. The toolbar title comes from a title extra, or from a default string when that
 * extra is absent. Back presses and how-to-use taps are forwarded to every attached fragment that
 * implements StampCardContainerInterface. The fragment can call back to show or hide the how-to
 * label and a progress overlay.
 */
package jp.tallevel.stampcard.ui

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStampcardBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.util.setOnDebounceClickListener

class StampCardActivity : FragmentContainerActivity<ActivityStampcardBinding>(),
    StampCardHeaderInterface, CommonViewFeatureInterface, StartupCancelSetting {
    override val viewResourceId = R.layout.activity_stampcard
    override val containerViewResourceId = R.id.content

    override fun onBackPressed() {
        // The default back behaviour runs only when no attached fragment handles the press, and if
        // several implement the interface, each one is notified.
        var backPressed = false
        supportFragmentManager.fragments.forEach {
            if (it is StampCardContainerInterface) {
                it.onTapBackButton()
                backPressed = true
            }
        }
        if (!backPressed) {
            super.onBackPressed()
        }
    }

    override fun setupViews() {
        binding.toolbar.apply {
            title = headerTitle ?: ResourceUtils.getString(R.string.stampcard_header_title)
            setNavigationIcon(R.drawable.ic_close_accent_24dp)
            // The close icon goes through onBackPressed, so it gets the same fragment-first
            // handling as the back key.
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        binding.howToUse.setOnDebounceClickListener {
            supportFragmentManager.fragments.forEach {
                if (it is StampCardContainerInterface) {
                    it.onTapHowToUseLabel()
                }
            }
        }
    }

    override fun createFragment(): Fragment {
        return StampCardFragment.newInstance(
            intent.getStringExtra(KEY_URL_SCHEME)
        )
    }

    override fun showHowToLabel() {
        binding.howToUse.visibility = View.VISIBLE
    }

    override fun hideHowToLabel() {
        binding.howToUse.visibility = View.GONE
    }

    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    private val headerTitle: String? get() {
        return intent.getStringExtra(KEY_TITLE)
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        const val KEY_URL_SCHEME = "key_url_scheme"

        /**
         * Both extras are put even when null, in which case getStringExtra returns null and the
         * header falls back to the default title string.
         */
        fun createIntent(
            context: Context = MGReBaseApplication.appContext,
            title: String? = null,
            url: String? = null
        ): Intent {
            val intent = Intent(
                context,
                StampCardActivity::class.java
            )
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_URL_SCHEME, url)
            return intent
        }
    }
}
