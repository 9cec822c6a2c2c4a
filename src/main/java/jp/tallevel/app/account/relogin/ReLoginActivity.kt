/*
 * Hosts ReLoginFragment in a modal layout with a toolbar and a progress overlay. Callers build the
 * launch Intent with createIntent, whose optional title extra setupViews reads back for the
 * toolbar. The fragment shows and hides the overlay through showProgress.
 */
package jp.tallevel.app.account.relogin

import android.content.Intent
import android.view.View
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityProgressModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class ReLoginActivity: FragmentContainerActivity<ActivityProgressModalBinding>(), CommonViewFeatureInterface {

    override val viewResourceId = R.layout.activity_progress_modal
    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        // A null or absent extra falls back to the default re-login title; createIntent() with no
        // argument therefore shows that default.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(jp.tallevel.app.R.string.re_login_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): ReLoginFragment = ReLoginFragment()

    override fun showProgress(show: Boolean) {
        // ReLoginFragment.showProgress forwards here whenever its host implements
        // CommonViewFeatureInterface.
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(title: String? = null): Intent {
            // Uses the application context, so any caller can build this Intent without holding an
            // Activity.
            return Intent(MGReBaseApplication.appContext, ReLoginActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
            }
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }
}
