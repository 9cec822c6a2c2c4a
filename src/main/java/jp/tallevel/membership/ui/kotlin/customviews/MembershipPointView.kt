/*
 * Displays an account's point balance and a point gauge, animating both when the account has a
 * gauge. A factory method is called on one instance and returns a new instance with its own
 * inflated binding. The container then drives that new instance through setupViews, start,
 * loadAccount and stop. loadAccount feeds setPoint, which fixes the label width and, after a
 * delay, plays a balance count-up together with a bar fill. Registration-completed events, clear
 * and stop route to clearPoint or resetPoint, which cancel the animation and hide the values.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipPointBinding
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.MGReColorUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.cassette.Link
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.ui.extensions.getShouldShowPointAndHistoryPart
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ec.FutureShopRegistrationCompletedEvent
import jp.tallevel.webview.ui.MGReWebViewActivity
import kotlin.math.roundToInt

class MembershipPointView : MembershipViewInterface.ItemListener {

    companion object {
        const val ANIMATION_DELAY = 500L
        const val ANIMATION_DURATION = 1500L
    }

    /**
     * Read once per instance and may be null, in which case history clicks open the web view
     * directly.
     */
    private val customizeListener =
        MGReBaseApplication.getInstance().membershipServiceLocator.membershipCustomizeListener

    /**
     * Holds only the registration-completed subscription, so its size also serves as the "already
     * subscribed" flag.
     */
    private val dispose = CompositeDisposable()

    /**
     * Assigned only inside the factory methods on the new instance, so reading it on the prototype
     * instance throws.
     */
    lateinit var binding: MembershipPointBinding
    private var containerListener: MembershipViewInterface.ContainerListener? = null
    private var cassetteListener: MembershipCassetteListenerInterface? = null
    /**
     * The set scheduled by the latest setPoint, kept so a later setPoint or resetPoint can cancel
     * it.
     */
    private var animationSet: AnimatorSet? = null

    /**
     * Returns a new instance rather than this; attachToParent is false, so viewGroup only supplies
     * layout params and the caller adds getView() itself.
     */
    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        return MembershipPointView().apply {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.membership_point,
                viewGroup,
                false
            )
            this.containerListener = containerListener
        }
    }

    /**
     * No container listener is set here, so fragment lookups fall back to getFragment and history
     * clicks go to the cassette listener as a web link.
     */
    fun factoryForCassette(
        context: Context,
        parent: ViewGroup? = null,
        listener: MembershipCassetteListenerInterface? = null
    ): MembershipViewInterface.ItemListener {
        return MembershipPointView().apply {
            cassetteListener = listener
            binding =
                DataBindingUtil.inflate<MembershipPointBinding>(
                    LayoutInflater.from(context),
                    R.layout.membership_point,
                    parent,
                    false
                ).also {
                    // The click handler is installed in a runnable posted to the root view, so it
                    // exists only once that runnable has run.
                    it.root.post {
                        it.pointHistory.setOnDebounceClickListener {
                            // The URL is read from the binding at click time, so a click does
                            // nothing until loadAccount has bound an account with a history URL.
                            it.account?.point?.history?.url?.let { url ->
                                cassetteListener?.onClickLink(Link.Web(url))
                            }
                        }
                    }
                }
        }
    }

    override fun setupViews() {
        // History clicks go through onClickPointHistory, which lets the customize listener take
        // over first.
        binding.pointHistory.setOnClickListener { onClickPointHistory() }

        subscribeRegistrationCompleted()
    }

    private fun subscribeRegistrationCompleted() {
        // Prevents a second subscription when both setupViews and start run; after stop clears the
        // disposable, start subscribes again.
        if (dispose.size() > 0) return
        RxEventBus.toFlowable(FutureShopRegistrationCompletedEvent::class.java)
            .subscribe {
                clearPoint()
            }.addTo(dispose)
    }

    override fun start() {
        subscribeRegistrationCompleted()
    }

    override fun stop() {
        // clear rather than dispose keeps the CompositeDisposable usable, so a later start can add
        // a new subscription.
        dispose.clear()
        resetPoint()
    }

    override fun refresh() {
    }

    override fun loadMembership(membership: Membership) {
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun clear() {
        clearPoint()
    }

    override fun loadAccount(account: Account) {
        setPoint(account)
    }

    override fun loadAccountError(error: MGReError) {
    }

    override fun getView(): View {
        return binding.root
    }

    private fun setPoint(account: Account) {
        // Stops any earlier animation from writing the label and bar before this account is shown.
        this.animationSet?.cancel()
        binding.account = account

        val balanceCountUp = ValueAnimator.ofFloat(0f, 1f)

        val balance = account.point?.balance?.amount
        binding.pointNumber.text =
            ResourceUtils.getString(R.string.membership_info_point_format, balance)
        // UNSPECIFIED specs give the natural width of the full balance text; pinning that width
        // later keeps the label from shrinking while the count-up shows shorter numbers, such as
        // 12 on the way to 12345.
        binding.pointNumber.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val width = binding.pointNumber.measuredWidth

        // Without a gauge there is no animation: the full balance text stays, and the width is
        // pinned only when a balance exists.
        if (account.point?.gauge == null) {
            account.point?.balance?.let {
                binding.pointNumber.layoutParams =
                    binding.pointNumber.layoutParams.apply { this.width = width }
            }
            return
        }

        binding.pointNumber.text = null
        val fragment = containerListener?.fragment ?: getFragment()
        val isAlive = fragment?.isAdded == true

        balanceCountUp.addUpdateListener { valueAnimator ->
            if (isAlive && balance != null) {
                val anim = valueAnimator.animatedValue as Float
                binding.pointNumber.text = ResourceUtils.getString(
                    R.string.membership_info_point_format,
                    (balance * anim).toLong()
                )
            }
        }

        (binding.progress.layoutParams as LinearLayout.LayoutParams).topMargin =
            if (getShouldShowPointAndHistoryPart(account)) {
                // Uses a smaller gap above the bar when the point and history part is shown, and a
                // larger gap otherwise.
                ResourceUtils.getDimensionPixelSize(R.dimen.default_mini_margin)
            } else {
                ResourceUtils.getDimensionPixelSize(R.dimen.default_large_margin)
            }

        val progressPoint = ValueAnimator.ofFloat(0f, 1f)
        // Sets the percentage times the fraction, rounded; 80 at 0.5 gives 40. The !! operators
        // hold because the early return left only accounts with a gauge.
        progressPoint.addUpdateListener {
            if (isAlive) {
                binding.progress.setProgress(
                    (account.point!!.gauge!!.percentage * it.animatedValue as Float).roundToInt()
                )
            }
        }

        val set = AnimatorSet()
        set.playTogether(balanceCountUp, progressPoint)
        set.interpolator = DecelerateInterpolator()
        set.duration = ANIMATION_DURATION
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Layer 0 of the base drawable is tinted with the gauge background color, and
                // layers 1 and 2 with the drawing color, each only if the layer exists and the
                // color parses.
                val context = binding.root.resources
                val drawable =
                    ResourcesCompat.getDrawable(context, R.drawable.point_progress_base, null)
                        ?.let { it as? LayerDrawable }
                        ?.also { d ->
                            val bgColorInt =
                                MGReColorUtils.parseColorInt(account.point!!.gauge?.backgroundColor)
                            bgColorInt?.let { color ->
                                if (d.numberOfLayers > 0) {
                                    d.getDrawable(0).colorFilter =
                                        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                                }
                            }
                            val drawingColorInt =
                                MGReColorUtils.parseColorInt(account.point!!.gauge?.drawingColor)
                            drawingColorInt?.let { color ->
                                if (d.numberOfLayers > 1) {
                                    d.getDrawable(1).colorFilter =
                                        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                                }
                                if (d.numberOfLayers > 2) {
                                    d.getDrawable(2).colorFilter =
                                        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                                }
                            }
                        }
                binding.progress.progressDrawable = drawable
                binding.account = account
                binding.pointNumber.layoutParams =
                    binding.pointNumber.layoutParams.apply { this.width = width }
            }

            override fun onAnimationEnd(animation: Animator) {
                animationSet = null
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                // The default implementation forwards to the one-argument onAnimationEnd, which
                // clears animationSet.
                super.onAnimationEnd(animation, isReverse)
                // Show the exact balance once the count-up has finished
                account.point!!.balance?.let {
                    binding.pointNumber.text = ResourceUtils.getString(
                        R.string.membership_info_point_format,
                        it.amount.toLong()
                    )
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                animationSet = null
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        val handler = Handler(Looper.getMainLooper())
        // Fragment state is checked again once the delay elapses, so the set is not started if the
        // fragment has been removed in the meantime.
        handler.postDelayed({
            val f = containerListener?.fragment ?: getFragment()
            if (f?.isAdded == true) {
                set.start()
            }
        }, ANIMATION_DELAY)
        this.animationSet = set
    }

    private fun resetPoint() {
        animationSet?.cancel()
        binding.progress.setProgress(0)
        val hasPoint = binding.account?.point?.balance
        // INVISIBLE keeps the space for the number and unit while a bound account has a balance;
        // without a balance they become GONE.
        val point_state = if (hasPoint != null) View.INVISIBLE else View.GONE
        binding.pointNumber.visibility = point_state
        binding.pointUnit.visibility = point_state
    }

    private fun clearPoint() {
        // Unbinding first means resetPoint sees no balance and makes the number and unit GONE.
        binding.account = null
        binding.progress.visibility = View.INVISIBLE
        binding.nextRankMessage.visibility = View.INVISIBLE
        binding.expirationMessage.visibility = View.INVISIBLE
        binding.extraMessage.visibility = View.INVISIBLE
        resetPoint()
    }

    private fun onClickPointHistory() {
        var callMoveToHistory = false
        // The customize listener returns true when it has handled the click; otherwise the default
        // web view opens.
        customizeListener?.let {
            callMoveToHistory = it.onClickPointHistory(binding.root)
        }

        if (!callMoveToHistory) {
            moveToPointHistoryList()
        }
    }

    private fun moveToPointHistoryList() {
        // Needs a history URL and the container fragment; instances from factoryForCassette have
        // no container listener, so nothing starts for them.
        binding.account?.point?.history?.url?.let {
            val eaView =
                ScreenView(ResourceUtils.getString(R.string.ea_membership_point))
            val intent = MGReWebViewActivity
                .createIntent(it, eaView)

            containerListener?.fragment?.startActivity(intent)
        }
    }

    /**
     * Returns the first fragment whose view shares the root's context, or null when there is no
     * manager or no match.
     */
    private fun getFragment(context: Context = binding.root.context): Fragment? {
        val c = binding.root.context
        val fragmentManager = MGReViewUtils.getFragmentManager(c)

        fragmentManager?.let {
            for (frag in it.fragments) {
                if (frag.view?.context == c) {
                    return frag
                }
            }
        }

        return null
    }
}
