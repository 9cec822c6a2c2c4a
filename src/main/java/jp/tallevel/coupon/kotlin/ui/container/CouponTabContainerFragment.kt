/*
 * Hosts a two-page ViewPager2 of coupon tabs with a tab strip and a "use multiple" button that
 * slides in and out. setupViews observes the view model's button text and builds the pager, unless
 * the view is restored. Favorite-brand, coupon-setting and account-status events rebuild the pager
 * at once if the fragment is bound and added. Otherwise the rebuild waits for onResume through
 * shouldRecreateViews. A deeplink event selects the active page. Bus subscriptions live in a
 * CompositeDisposable that is disposed only in onDestroy, so they outlast view recreation, while
 * LiveData observation follows each view's lifecycle.
 */
package jp.tallevel.coupon.kotlin.ui.container

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import com.google.android.material.tabs.TabLayoutMediator

import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.event.CouponDeeplinkEvent
import jp.tallevel.app.event.CouponSettingChangeEvent
import jp.tallevel.app.event.FavoriteBrandChangeEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentCouponContainerBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.coupon.kotlin.ui.multipleuse.confirm.CouponMultipleUseConfirmActivity
import jp.tallevel.util.setOnDebounceClickListener

class CouponTabContainerFragment :
    FragmentBase<CouponTabContainerContract.View, CouponTabContainerContract.Presenter, FragmentCouponContainerBinding>(),
    CouponTabContainerContract.View {

    /**
     * Replaced with a new adapter on every pager rebuild.
     */
    private lateinit var pagerAdapter: CouponTabContainerFragmentPagerAdapter

    private var layoutParams: CoordinatorLayout.LayoutParams? = null

    override val viewResourceId: Int
        get() = R.layout.fragment_coupon_container

    private val disposable = CompositeDisposable()

    /**
     * Order defines page positions: ACTIVE is page 0 and FAVOROITE is page 1. getCouponTabInfo and
     * the offscreen limit both derive from this list.
     */
    private val tabTypes = listOf(
        CouponTabType.ACTIVE,
        CouponTabType.FAVOROITE,
    )

    /**
     * Set when an event arrives while the fragment is not bound or added; onResume then rebuilds
     * the pager and clears it.
     */
    private var shouldRecreateViews: Boolean = false
    private val viewModel: CouponViewModel by lazy {
        CouponViewModel.getInstance()
    }

    private var rootView: ViewGroup? = null

    override fun createPresenter(): CouponTabContainerContract.Presenter {
        return CouponTabContainerPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
        // Subscriptions made earlier stay active until onDestroy, so a restored view does not
        // subscribe again and avoids duplicate rebuilds.
        if (!isViewRestored) {
            subscribeEvent()
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldRecreateViews) {
            setupViewPager()
            shouldRecreateViews = false
        }
    }

    override fun onDestroy() {
        // Disposed before super so no event handler can touch the binding during teardown.
        disposable.dispose()
        super.onDestroy()
    }

    override fun setupViews() {
        // Runs even for a restored view, because LiveData observers bound to viewLifecycleOwner
        // end with each old view.
        observeLiveData()

        // 画面回転、ピクチャインピクチャモードへの切り替えなどでViewが再生成される場合はViewpager2の再生成を行わない
        if (isViewRestored) {
            return
        }
        requireActivity().invalidateOptionsMenu()
        setupViewPager()
    }

    /**
     * Returns null for a type absent from tabTypes; otherwise its title and position, e.g.
     * FAVOROITE gives index 1.
     */
    override fun getCouponTabInfo(tabType: CouponTabType): CouponTabContainerContract.CouponTabInfo? {
        val index = tabTypes.indexOf(tabType)
        if (index < 0) {
            return null
        }
        return CouponTabContainerContract.CouponTabInfo(tabType.title, index)
    }

    private fun setupViewPager() {

        // A fresh adapter makes the pager recreate its pages, which is how event-driven refreshes
        // reload tab content.
        pagerAdapter = CouponTabContainerFragmentPagerAdapter(this, tabTypes)
        binding.viewPager.adapter = pagerAdapter

        // タブを2つ作成ので、キャッシュするViewの保持数を2に設定する
        // xmlのandroid:idがついているとデフォルトで最後に選択したタブが保存されるため、 binding.viewPager.isSaveEnabled = falseとしている
        binding.viewPager.offscreenPageLimit = tabTypes.size
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Titles come from the adapter's own list by position, so tabs and pages stay in the same
        // order.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = pagerAdapter.tabTypes[position].title
        }.attach()

        // Cleared here as well, so an immediate rebuild also cancels any rebuild still waiting for
        // onResume.
        shouldRecreateViews = false

        binding.useMultipleButton.setOnDebounceClickListener {
            startActivity(CouponMultipleUseConfirmActivity.createIntent())
        }
    }

    private fun observeLiveData() {
        // The current value is applied without animation: null hides the layout, any text shows
        // it. LiveData then delivers that same value to the observer, where showHideAnimate
        // returns early because the visibility already matches.
        val headerText = viewModel.multipleUseButtonText.value
        binding.useMultipleButton.text = headerText
        binding.multipleUseLayout.visibility = if (headerText == null) View.GONE else View.VISIBLE

        viewModel.multipleUseButtonText.observe(viewLifecycleOwner) { header ->
            binding.useMultipleButton.text = header
            showHideAnimate(binding.multipleUseLayout, header != null)
        }
    }


    /**
     * Showing makes the view visible, offsets it down by height and slides it to 0 over 300 ms.
     * Hiding slides it down by height and sets it GONE only when the animation ends.
     */
    private fun animate(toAnimate: View, show: Boolean, height: Float) {
        toAnimate.animate()
            .setDuration(300)
            .translationY(if (show) 0f else height)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (show) {
                        toAnimate.visibility = View.VISIBLE
                        toAnimate.translationY = height
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!show) {
                        toAnimate.visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
    }

    private fun showHideAnimate(view: View, show: Boolean) {
        // These checks make repeated show or hide requests no-ops once the view is already in that
        // state.
        if (show && view.visibility == View.VISIBLE) return
        if (!show && view.visibility != View.VISIBLE) return
        val bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.coupon_multiple_use_button_bottom_margin)
        // The distance to slide is the measured height plus the bottom margin, so the view moves
        // fully off the bottom edge.
        var height = view.measuredHeight + bottomMargin.toFloat()
        // A view that was never measured, such as one GONE from the start, has height 0, so the
        // estimate becomes margin plus 52dp. It is then shown offset, and the slide starts 200 ms
        // later.
        if (height <= bottomMargin) {
            height = bottomMargin.toFloat() + DisplayUtils.convertDpToPx(52)
            if (show) {
                view.visibility = View.VISIBLE
                view.translationY = height
                view.postDelayed({
                    animate(view, show, height)
                }, 200)
            }
        } else {
            animate(view, show, height)
        }
    }

    @SuppressLint("CheckResult")
    private fun subscribeEvent() {

        // The three event types share one handler, and observeOn puts it on the main thread before
        // it touches views.
        Flowable.merge(
            RxEventBus.toFlowable(FavoriteBrandChangeEvent::class.java),
            RxEventBus.toFlowable(CouponSettingChangeEvent::class.java),
            RxEventBus.toFlowable(AccountStatusChangeEvent::class.java)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // When bound and added, the pager rebuilds now with a notice; otherwise the
                // rebuild is left for onResume.
                if (isBinding && isAdded) {
                    showSnackbar(ResourceUtils.getString(R.string.content_news_tab_updating_message))
                    setupViewPager()
                } else {
                    shouldRecreateViews = true
                }
            }
            .addTo(disposable)

        RxEventBus
            .toFlowable(CouponDeeplinkEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isBinding && isAdded) {
                    // The enum ordinal is used as the page position, so ACTIVE's ordinal must
                    // equal its index in tabTypes. A deeplink arriving while the fragment is
                    // unbound is dropped.
                    binding.viewPager.currentItem = CouponTabType.ACTIVE.ordinal
                }
            }
            .addTo(disposable)
    }

    companion object {
        fun newInstance(): CouponTabContainerFragment {
            return CouponTabContainerFragment()
        }
    }
}
