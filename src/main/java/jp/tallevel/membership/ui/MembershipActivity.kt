/*
 * Hosts the membership screen. The overrides give the base class the modal layout, the content
 * view id and a new MembershipFragment, and setupViews gives the toolbar a title and a close icon.
 */
package jp.tallevel.membership.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.membership.ui.kotlin.MembershipFragment

class MembershipActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    override val viewResourceId: Int
        get() = R.layout.activity_eap_modal

    override val containerViewResourceId: Int
        get() = R.id.content

    override fun setupViews() {
        binding.toolbar.title = ResourceUtils.getString(R.string.membership_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // The close icon calls onBackPressed, so closing takes the same path as the back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        return MembershipFragment()
    }

    companion object {
        /**
         * The intent is built from the application context, so callers need no context of their
         * own, and it carries no extras.
         */
        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, MembershipActivity::class.java)
        }
    }
}
