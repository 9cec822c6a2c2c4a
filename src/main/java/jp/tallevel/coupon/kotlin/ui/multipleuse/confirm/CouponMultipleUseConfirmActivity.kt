/*
 * Hosts the multiple-coupon confirmation screen as a modal. The container base class inflates the
 * modal layout and places the fragment from createFragment into the content view. The toolbar's
 * close icon routes to the normal back action.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.confirm

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting

class CouponMultipleUseConfirmActivity : FragmentContainerActivity<ActivityEapModalBinding>(), StartupCancelSetting {

    override val viewResourceId: Int = jp.tallevel.core.R.layout.activity_eap_modal


    override val containerViewResourceId: Int = jp.tallevel.core.R.id.content

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(jp.tallevel.core.R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.toolbar.title = getString(jp.tallevel.core.R.string.coupon_multiple_use_title)

    }

    override fun createFragment(): Fragment {
        return CouponMultipleUseConfirmFragment.newInstance()
    }

    companion object {

        /**
         * Built from the application context, so callers need no Activity at hand. Only the target
         * class is set, and no extras are passed.
         */
        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, CouponMultipleUseConfirmActivity::class.java)
        }
    }
}
