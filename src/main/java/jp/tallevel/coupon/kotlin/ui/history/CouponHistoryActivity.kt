/*
 * Shows the inactive-coupon list in a modal screen whose toolbar has a back arrow and a title.
 * Callers build the launch intent with a companion factory, which stores the title as an extra.
 * setupViews reads the title back and uses a string resource when it is absent.
 */
package jp.tallevel.coupon.kotlin.ui.history

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.coupon.kotlin.ui.list.inactive.CouponInactiveListFragment
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils

class CouponHistoryActivity : FragmentContainerActivity<ActivityEapModalBinding>(), StartupCancelSetting {
    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * The title comes from the side menu data, so the header matches that entry; the parameter
         * defaults to the SideMenuDataUtils object itself.
         */
        fun createIntent(sidemenuUtils: SideMenuDataUtils = SideMenuDataUtils): Intent =
            createIntent(sidemenuUtils.getCouponHistoryHeaderTitle())

        /**
         * The intent is built on the application context, and a null title is stored as is.
         */
        fun createIntent(title: String?): Intent {
            return Intent(MGReBaseApplication.appContext, CouponHistoryActivity::class.java)
                .putExtra(KEY_TITLE, title)
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }

    override val viewResourceId: Int get() = R.layout.activity_eap_modal

    override val containerViewResourceId: Int
        get() = R.id.content

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // A missing or null extra gives null here, which selects the coupon_history_title string
        // instead.
        binding.toolbar.title = getHeaderTitle(intent)
            ?: ResourceUtils.getString(R.string.coupon_history_title)
    }

    override fun createFragment(): Fragment {
        val fragment = CouponInactiveListFragment.newInstance()
        return fragment
    }
}
