/*
 * Hosts ProfileFragment in a modal container with a close button. The intent from createIntent
 * starts from ProfileFragment.createIntent and may add a title extra. createFragment hands that
 * same intent back to ProfileFragment.createFromIntent. The toolbar shows the title extra or, when
 * it is absent, a default string.
 */
package jp.tallevel.membership.ui.profile

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class ProfileActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    override val viewResourceId = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        // A missing or null title extra falls back to the default string.
        binding.toolbar.title = getHeaderTitle(intent)
            ?: ResourceUtils.getString(R.string.sidemenu_membership_detail)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun createFragment(): Fragment {
        // Throws IllegalStateException if the activity has no intent.
        val intent = intent ?: throw IllegalStateException("intent must be needed.")
        return ProfileFragment.createFromIntent(intent)
    }

    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * A call with one argument resolves to this overload, because Kotlin prefers the candidate
         * that needs no default values.
         */
        fun createIntent(isFirst: Boolean): Intent {
            return ProfileFragment.createIntent(isFirst).apply {
                setClass(MGReBaseApplication.appContext, ProfileActivity::class.java)
            }
        }

        fun createIntent(isFirst: Boolean, title: String? = null): Intent {
            return createIntent(isFirst).apply {
                // A null title is stored as is, and getHeaderTitle then returns null, which
                // selects the default title.
                putExtra(KEY_TITLE, title)
            }
        }

        private fun getHeaderTitle(intent: Intent): String? = intent.getStringExtra(KEY_TITLE)
    }
}
