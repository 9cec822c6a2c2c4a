/*
 * Shows a membership's banner list inside a separately inflated layout and turns banner taps into
 * navigation requests sent to the container listener. Callers use factory to get a working
 * instance, because only the returned object holds the binding and listener, and then call
 * setupViews on it before anything touches the banner view. loadMembership passes the banners to
 * the view, and the scroll listener tracks whether the banner strip is on screen. Most other
 * lifecycle and error callbacks are empty.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipBannersBinding
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.Membership

/**
 * An instance created with the no-arg constructor is only good for calling factory, since its
 * lateinit binding stays unset until factory assigns it on a new object.
 */
class MembershipBannersView : MembershipViewInterface.ItemListener {
    lateinit var binding: MembershipBannersBinding
    private var containerListener: MembershipViewInterface.ContainerListener? = null
    /**
     * Last visibility sent to hintVisibility; starting at false means the first scroll that
     * reveals the banner triggers a call.
     */
    private var visibleState = false

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        parent: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        // A fresh instance is configured instead of this one; attachToParent is false, so adding
        // the root to parent is left to whoever calls getView.
        val benefit = MembershipBannersView()
        benefit.binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.membership_banners,
            parent,
            false
        )
        benefit.containerListener = containerListener

        return benefit
    }

    override fun loadAccount(account: Account) {
    }

    override fun loadAccountError(error: MGReError) {
    }

    override fun loadMembership(membership: Membership) {
        setBannerList(membership.bannerList)
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun clear() {
    }

    override fun getView(): View {
        return binding.root
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun refresh() {
    }

    override fun setupViews() {
        binding.membershipBanner.onClickListener = object : BannerClickListener {
            override fun onBannerClicked(banner: Banner) {
                openBanner(banner)
            }
        }

        // If the banner's grandparent is not a NestedScrollView, no listener is installed and
        // hintVisibility is never called.
        getParentScrollView()?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val isVisible = Rect().let{
                binding.membershipBanner.getGlobalVisibleRect(it)
            }

            // Only changes are forwarded, so repeated scroll events with the same visibility cost
            // nothing.
            if (isVisible != visibleState) {
                visibleState = isVisible
                binding.membershipBanner.hintVisibility(isVisible)
            }
        }
    }

    private fun setBannerList(banners: List<Banner>) {
        // Bottom padding is on for two or more banners, e.g. 1 banner gives false and 3 give true.
        binding.setBottomPadding(banners.size >= 2)
        binding.membershipBanner.banners = banners
    }

    private fun openBanner(banner: Banner) {
        val urlString = banner.url

        // Without a url the tap does nothing at all, not even the analytics event.
        if (urlString == null) {
            return
        }

        // The event exists only when the banner has an id, so id-less banners still navigate but
        // are not tracked.
        val event = banner.id?.let {
            Event(
                ResourceUtils.getString(R.string.ea_content_news_banner_category),
                ResourceUtils.getString(R.string.ea_content_news_banner_tap_action),
                urlString.toString(),
                it.toString()
            )
        }

        when (banner.viewType) {
            Banner.ViewType.WEBVIEW -> {
                event?.let {
                    sendEvent(it)
                }
                containerListener?.callOpenWebSite(urlString)
            }

            Banner.ViewType.URL_SCHEME -> {
                event?.let {
                    sendEvent(it)
                }
                containerListener?.callOpenUrlScheme(urlString)
            }

            // NONE banners neither send an event nor navigate.
            Banner.ViewType.NONE -> Unit
        }
    }

    /**
     * Every call here uses the default, so the event is always sent with withFaEvent true.
     */
    private fun sendEvent(event: Event, withFaEvent: Boolean = true) {
        MGReBaseApplication.getGAManagerInterface().trackingEvent(event, withFaEvent)
    }

    private fun getParentScrollView() =
        runCatching {
            // as? gives null for any other parent type; a missing parent throws, is logged, and
            // also ends as null.
            binding.membershipBanner.parent.parent as? NestedScrollView
        }.onFailure {
            MGReLogger.w(it)
        }.getOrNull()
}
