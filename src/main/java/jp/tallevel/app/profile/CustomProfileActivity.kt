/*
 * Hosts the profile editing screen in a modal container with a toolbar. createIntent builds an
 * intent that carries the first-time flag and an optional header title. The activity reads that
 * title for its toolbar and passes the same intent on to CustomProfileFragment.createFromIntent to
 * build the fragment.
 */
package jp.tallevel.app.profile

import android.content.Intent
import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class CustomProfileActivity : FragmentContainerActivity<ActivityEapModalBinding>() {
    override val viewResourceId: Int = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content
    override fun setupViews() {
        // If no title extra was put, or it was null, the toolbar falls back to the
        // membership-detail string.
        binding.toolbar.title = getHeaderTitle(intent)
            ?: ResourceUtils.getString(R.string.sidemenu_membership_detail)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * A null intent throws here, and the fragment factory also rejects an intent that lacks the
     * first-time flag.
     */
    override fun createFragment(): Fragment = intent?.let {
        CustomProfileFragment.createFromIntent(it)
    } ?: run {
        throw IllegalStateException("intent must be needed.")
    }

    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * The intent is started from the fragment's own intent, so the flag is stored under the
         * fragment's key.
         */
        fun createIntent(isFirst: Boolean): Intent =
            CustomProfileFragment.createIntent(isFirst).apply {
                setClass(MGReBaseApplication.appContext, CustomProfileActivity::class.java)
            }

        /**
         * A call that passes only isFirst resolves to the overload above, so this one is reached
         * only when a title argument is given.
         */
        fun createIntent(isFirst: Boolean, title: String? = null): Intent =
            createIntent(isFirst).apply {
                putExtra(KEY_TITLE, title)
            }

        private fun getHeaderTitle(intent: Intent): String? = intent.getStringExtra(KEY_TITLE)
    }
}
