/*
 * Shows a single coupon in a modal screen, with the toolbar titled by the coupon and the body
 * supplied by CouponBarcodeQrFragment. Callers build the launch Intent with createIntent, which
 * stores the coupon and cancel flag as extras; createFragment reads them back. Both the back key
 * and the toolbar close icon go to doCloseAction, which notifies the hosted fragments rather than
 * finishing the activity here.
 */
package jp.tallevel.coupon.kotlin.ui.barcodeqr

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.coupon.kotlin.ui.CouponCancelableInterface
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon

/**
 * クーポンデータ表示用画面(Activity)
 */
class CouponBarcodeQrActivity :
    FragmentContainerActivity<ActivityEapModalBinding>(),
    StartupCancelSetting {

    override val viewResourceId: Int
        get() = R.layout.activity_eap_modal

    override val containerViewResourceId: Int
        get() = R.id.content

    /**
     * Super is not called, so back does not finish the activity by itself; closing is left to the
     * notified fragments.
     */
    override fun onBackPressed() {
        doCloseAction()
    }

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp);
        binding.toolbar.setNavigationOnClickListener {
            doCloseAction()
        }
        // Title becomes null when the coupon extra is absent.
        binding.toolbar.title = getCoupon(intent)?.title
    }

    override fun createFragment(): Fragment {
        // Fails at startup if the activity was not launched with a coupon extra, as createIntent
        // supplies.
        val coupon = getCoupon(intent) ?: throw IllegalStateException("could not extract coupon")
        val isCancelEnabled = isCancelEnabled(intent)
        return CouponBarcodeQrFragment.newInstance(coupon, isCancelEnabled)
    }

    /**
     * 閉じるボタンの動作が押下された場合の処理を行います。
     */
    private fun doCloseAction() {
        // Fragments that do not implement the interface are skipped by the safe cast.
        supportFragmentManager.fragments.map {
            val fragment = (it as? CouponCancelableInterface.View)
            fragment?.onPageCloseActionDetected()
        }
    }

    companion object {

        private const val KEY_COUPON = "key_coupon"
        private const val KEY_IS_CANCEL_ENABLED = "key_is_cancel_enabled"

        /**
         * このActivityを起動するためのIntentを作成します。
         *
         * @param coupon クーポン情報
         * @param isCancelEnabled キャンセル可否
         *
         * @return intent
         */
        fun createIntent(coupon: Coupon, isCancelEnabled: Boolean): Intent {
            val intent = Intent(MGReBaseApplication.appContext, CouponBarcodeQrActivity::class.java)
            intent.putExtra(KEY_COUPON, coupon)
            intent.putExtra(KEY_IS_CANCEL_ENABLED, isCancelEnabled)
            return intent
        }

        private fun getCoupon(intent: Intent): Coupon? {
            return intent.getParcelableExtra(KEY_COUPON)
        }

        private fun isCancelEnabled(intent: Intent): Boolean {
            // When the extra is missing, the flag falls back to the shared CouponViewModel
            // instance's current value.
            return intent.getBooleanExtra(KEY_IS_CANCEL_ENABLED, CouponViewModel.getInstance().isCancelEnabled)
        }
    }
}
