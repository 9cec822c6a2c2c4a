/*
 * Hosts CouponTabContainerFragment in a modal-style activity. Its toolbar shows a title passed in
 * through the launching intent and falls back to the coupon title resource when none was given.
 */
package jp.tallevel.coupon.kotlin.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.coupon.kotlin.ui.container.CouponTabContainerFragment

class CouponTopActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * タイトルを編集できる
         */
        fun createIntent(title: String? = null): Intent {
            return Intent(MGReBaseApplication.appContext, CouponTopActivity::class.java).apply {
                // A null title stores a null extra; getStringExtra then returns null and
                // setupViews uses the resource string.
                putExtra(KEY_TITLE, title)
            }
        }

        fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }

    override val viewResourceId: Int = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        binding.toolbar.apply {
            title = getHeaderTitle(intent)
                ?: ResourceUtils.getString(R.string.coupon_title)
            setNavigationIcon(R.drawable.ic_close_accent_24dp)
            setNavigationOnClickListener {
                // The close icon goes through onBackPressed, so it follows the same path as the
                // system back action.
                onBackPressed()
            }
        }
    }

    override fun createFragment(): Fragment = CouponTabContainerFragment()
}
