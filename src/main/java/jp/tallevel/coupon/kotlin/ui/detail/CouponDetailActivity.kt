/*
 * Hosts the coupon detail screen inside a modal layout with a back-arrow toolbar. The companion
 * factories build intents that carry either a full Coupon, optionally with the tab it was opened
 * from, or only a coupon ID. createFragment reads those extras back and builds the matching
 * CouponDetailFragment. Titles set on the activity are shown in the toolbar.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import android.content.Intent
import android.os.Parcelable

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.datamodel.Coupon

/**
 * クーポン詳細画面
 */
class CouponDetailActivity : FragmentContainerActivity<ActivityEapModalBinding>(),
    StartupCancelSetting {
    companion object {
        private const val KEY_COUPON = "key_coupon"
        private const val KEY_COUPON_ID = "key_coupon_id"
        /**
         * Public so other code can read the tab type that opened this screen.
         */
        const val KEY_CALL_BY = "key_call_by"

        fun createIntent(coupon: Coupon): Intent {
            return Intent(MGReBaseApplication.appContext, CouponDetailActivity::class.java).apply {
                putExtra(KEY_COUPON, coupon)
            }
        }

        fun createIntentCallByCouponTabType(coupon: Coupon, couponTabType: CouponTabType): Intent {
            return Intent(MGReBaseApplication.appContext, CouponDetailActivity::class.java).apply {
                putExtra(KEY_COUPON, coupon)
                // The enum is stored as a Serializable extra, which getCallByCouponTabType reads
                // back.
                putExtra(KEY_CALL_BY, couponTabType)
            }
        }

        fun createIntent(couponId: Long): Intent {
            return Intent(
                MGReBaseApplication.appContext,
                CouponDetailActivity::class.java
            ).apply {
                putExtra(KEY_COUPON_ID, couponId)
            }
        }

        /**
         * Returns null when the extra is missing or holds something other than a CouponTabType.
         */
        private fun getCallByCouponTabType(intent: Intent): CouponTabType? {
            val serializable = intent.getSerializableExtra(KEY_CALL_BY)
            serializable?.let {
                if (it is CouponTabType) {
                    return it
                }
            }
            return null
        }
    }

    override val viewResourceId: Int = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        binding.toolbar.apply {
            this.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            this.setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun createFragment(): Fragment {
        val intent = intent ?: throw IllegalStateException("intent must be needed.")

        val couponTabType = getCallByCouponTabType(intent)
        // If an intent carries both extras, the coupon wins; the ID path never passes a tab type
        // on.
        return if (intent.hasExtra(KEY_COUPON)) {
            // The extra is read as a plain Parcelable and then cast, so a non-Coupon value throws
            // ClassCastException.
            val coupon = checkNotNull(intent.getParcelableExtra<Parcelable>(KEY_COUPON)) as Coupon
            CouponDetailFragment.newInstance(coupon, couponTabType)
        } else if (intent.hasExtra(KEY_COUPON_ID)) {
            // getLong falls back to 0 if the value stored under the key is not a Long.
            val couponId = checkNotNull(intent.extras).getLong(KEY_COUPON_ID)
            CouponDetailFragment.newInstance(couponId)
        } else {
            throw IllegalStateException("either coupon or couponId must be needed")
        }
    }

    /**
     * Only the toolbar title changes; a null title leaves the current one in place.
     */
    override fun setTitle(title: CharSequence?) {
        title?.let { binding.toolbar.title = it }
    }
}
