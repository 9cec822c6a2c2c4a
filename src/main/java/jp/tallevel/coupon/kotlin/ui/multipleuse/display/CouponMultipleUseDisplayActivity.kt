/*
 * Hosts a single fragment in a modal layout whose toolbar close icon and back key both lead to the
 * same close routine. The fragment is built with a cancel flag read from the launching intent.
 * Closing is not done here: it is forwarded to every attached fragment that implements
 * CouponMultipleUseDisplayContract.View.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.display

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.coupon.kotlin.ui.CouponViewModel

class CouponMultipleUseDisplayActivity : FragmentContainerActivity<ActivityEapModalBinding>(),
    StartupCancelSetting {

    override val viewResourceId = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content


    override fun setupViews() {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_close_accent_24dp)
            setNavigationOnClickListener {
                doCloseAction()
            }
            title = getString(R.string.coupon_multiple_use_title)
        }
    }

    /**
     * super is not called, so the back key does not finish the activity here; what happens is left
     * to the fragments notified by doCloseAction.
     */
    override fun onBackPressed() = doCloseAction()

    override fun createFragment(): Fragment =
        CouponMultipleUseDisplayFragment.newInstance(isCancelEnabled(intent))

    private fun doCloseAction() {
        supportFragmentManager.fragments.forEach {
            (it as? CouponMultipleUseDisplayContract.View)?.onPageCloseActionDetected()
        }
    }

    companion object {
        private const val KEY_IS_CANCEL_ENABLED = "key_is_cancel_enabled"

        fun createIntent(isCancelEnabled: Boolean): Intent {
            return Intent(MGReBaseApplication.appContext, CouponMultipleUseDisplayActivity::class.java).apply {
                putExtra(KEY_IS_CANCEL_ENABLED, isCancelEnabled)
            }
        }

        /**
         * If the extra is missing, as with an intent not built by createIntent, the flag falls
         * back to the shared CouponViewModel's isCancelEnabled.
         */
        private fun isCancelEnabled(intent: Intent): Boolean = intent.getBooleanExtra(
            KEY_IS_CANCEL_ENABLED,
            CouponViewModel.getInstance().isCancelEnabled
        )
    }
}
