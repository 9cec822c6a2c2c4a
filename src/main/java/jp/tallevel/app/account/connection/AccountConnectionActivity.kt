/*
 * Hosts the account connection screen in a progress-modal layout. The container asks
 * createFragment for one fragment, and AccountConnectionType.useType decides which variant it is.
 * The activity then copies its launch extras into that fragment's arguments. The toolbar title
 * comes from an extra, with a string resource as the fallback. showProgress toggles the shared
 * progress overlay.
 */
package jp.tallevel.app.account.connection

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.custom.AccountConnectionEnterpriseFragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityProgressModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.login.AccountConnectionStandardFragment

class AccountConnectionActivity : FragmentContainerActivity<ActivityProgressModalBinding>(),
    CommonViewFeatureInterface {

    override val viewResourceId: Int = R.layout.activity_progress_modal

    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        binding.toolbar.apply {
            // A missing or null title extra, as from the URL overload of createIntent, falls back
            // to the default account connection title.
            title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.account_connection_title)
            setNavigationIcon(R.drawable.ic_close_accent_24dp)
            // The close icon goes through onBackPressed, so it acts like the system back action.
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun createFragment(): Fragment {
        // The when has no else branch, so every AccountConnectionType value must map to a fragment
        // here; a new value needs a new branch.
        val fragment = when (AccountConnectionType.useType) {
            AccountConnectionType.CLASSIC -> AccountConnectionFragment()
            AccountConnectionType.STANDARD -> AccountConnectionStandardFragment()
            AccountConnectionType.ENTERPRISE -> AccountConnectionEnterpriseFragment()
        }
        // Arguments reuse the intent keys, so each fragment reads the same names; an intent from
        // the title overload passes a null URL and false.
        fragment.arguments = Bundle().apply {
            putString(PARAMETER_URL, getParameterUrl(intent))
            putBoolean(IS_WEB_VIEW_SCHEME_HOOKED, getIsWebViewHooked(intent))
        }
        return fragment
    }

    override fun showProgress(show: Boolean) {
        // Shows or hides the whole overlay with no counting, so the last call wins.
        binding.progressLayout.isVisible = show
    }

    companion object {
        private const val PARAMETER_URL = "parameter_url"
        private const val IS_WEB_VIEW_SCHEME_HOOKED = "is_web_view_scheme_hooked"

        private const val KEY_TITLE = "key_title"

        private fun getParameterUrl(intent: Intent): String? {
            return intent.getStringExtra(PARAMETER_URL)
        }
        private fun getIsWebViewHooked(intent: Intent): Boolean {
            // A missing extra, or one stored as null by createIntent, reads back as false.
            return intent.getBooleanExtra(IS_WEB_VIEW_SCHEME_HOOKED, false)
        }
        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }

        /**
         * Sets only the title, so the fragment later gets a null URL and a false hooked flag.
         */
        fun createIntent(
            title: String? = null
        ): Intent {
            return Intent(MGReBaseApplication.appContext, AccountConnectionActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
            }
        }
        /**
         * Sets no title, so the toolbar shows the default string; a null isWebViewHooked is stored
         * as null and read back as false.
         */
        fun createIntent(
            parameterUrl: String? = null,
            isWebViewHooked: Boolean? = null
        ): Intent {
            return Intent(MGReBaseApplication.appContext, AccountConnectionActivity::class.java).apply {
                putExtra(PARAMETER_URL, parameterUrl)
                putExtra(IS_WEB_VIEW_SCHEME_HOOKED, isWebViewHooked)
            }
        }
    }
}
