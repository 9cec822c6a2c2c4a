/*
 * Shows a banner about unused coupons, styled from the coupon data in `Membership`, and opens the
 * coupon list when tapped. `loadMembership` tints the banner, sets its text color and label, then
 * shows it only if a coupon exists and the resource flag allows it. When shown, the banner grows
 * from zero height after a delay. `stop` collapses it. A tap navigates through the hosting
 * activity when that activity implements `UriPageMoveListener`.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipCouponNotificationBinding
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.str.MGReColorUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.coupon.CouponModule
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.datamodel.TextColorStyle
import jp.tallevel.util.setOnDebounceClickListener

/**
 * クーポン未利用表示を担当するView
 */
internal class MembershipCouponNotificationView : MembershipViewInterface.ItemListener {

    /**
     * Read from resources once, when the instance is created.
     */
    private val showCouponLink = ResourceUtils.getBoolean(R.bool.membership_card_show_coupon_link)

    lateinit var binding: MembershipCouponNotificationBinding

    private var containerListener: MembershipViewInterface.ContainerListener? = null

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        // Builds and sets up a new instance. The receiver's own fields stay unset.
        return MembershipCouponNotificationView().apply {
            this.binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.membership_coupon_notification,
                viewGroup,
                false
            )
            this.containerListener = containerListener
        }
    }

    override fun setupViews() {
        binding.availableCouponNotification.setOnDebounceClickListener { moveToCouponList() }
    }

    override fun start() {
    }

    override fun stop() {
        // Leaves the banner GONE with zero height, so the next show animates from collapsed again.
        showLinkToCouponList(false)
    }

    override fun refresh() {
    }

    override fun clear() {
    }

    override fun loadAccount(account: Account) {
    }

    override fun loadAccountError(error: MGReError) {
    }

    override fun loadMembership(membership: Membership) {
        // If there is no coupon or its color cannot be parsed, color and label are left as they
        // were, but visibility is still updated below.
        membership.coupon?.let { coupon ->
            MGReColorUtils.parseColorInt(coupon.backgroundColor)?.let { backgroundColor ->
                val shape = binding.availableCouponNotificationBackground.background as? LayerDrawable
                shape?.let {
                    if (it.numberOfLayers > 0) {
                        val colorFilter = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
                        val layer = it.getDrawable(0)
                        layer.colorFilter = colorFilter
                    }
                }

                // Only BLACK gives black text. Every other style, null included, gives white.
                val textColor = when (coupon.textColorStyle) {
                    TextColorStyle.BLACK -> Color.BLACK
                    else -> Color.WHITE
                }
                binding.message.setTextColor(textColor)

                binding.message.text = coupon.label
            }
        }
        // A null coupon or a false flag hides the banner.
        showLinkToCouponList(membership.coupon?.hasCoupon == true && showCouponLink)
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun getView(): View {
        return binding.root
    }

    private fun moveToCouponList() {
        // A missing fragment, or an activity that is not a `UriPageMoveListener`, makes the tap do
        // nothing.
        var activity = containerListener?.fragment?.activity
        val listener = activity as? UriPageMoveListener

        listener?.let {
            UriPageMoveManager.openUri(CouponModule.urlScheme, listener)
        }
    }

    private fun showLinkToCouponList(show: Boolean) {
        binding.availableCouponNotification.apply {
            visibility = if (show) View.VISIBLE else View.GONE
            // Height is reset to 0 on every call, so each show starts from collapsed and a hidden
            // banner takes no space.
            layoutParams.height = 0
            if (show) {
                // Measuring without limits gives the banner's natural height, which is the
                // animation's target.
                measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val toHeight = measuredHeight
                // After 334 ms, height grows over 200 ms in step with the animation fraction. For
                // example, a target of 90 px at fraction 0.5 gives 45 px, with a layout request on
                // each frame.
                postDelayed({
                    val va = ValueAnimator.ofFloat(0f, 1f)
                    va.duration = 200L
                    va.addUpdateListener {
                        layoutParams.height = (toHeight * it.animatedFraction).toInt()
                        requestLayout()
                    }
                    va.start()
                }, 334)
            }
        }
    }
}
