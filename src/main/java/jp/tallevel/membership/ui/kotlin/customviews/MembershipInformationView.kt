/*
 * Shows a membership screen's information section: a RecyclerView of information items plus a
 * button that opens the full information list. factory builds a fresh instance with its own
 * binding and container listener. setupViews must then run before clear or loadMembership, because
 * both use the lateinit adapter it creates. loadMembership replaces the list contents, and a tap
 * on an item is routed by its view type to the detail activity, the web-site callback or the
 * URL-scheme callback of the container listener.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipInformationBinding
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.Membership
import jp.tallevel.datamodel.ViewType
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.information.ui.list.kotlin.InformationListActivity
import jp.tallevel.information.ui.list.kotlin.InformationListAdapter
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils

class MembershipInformationView: MembershipViewInterface.ItemListener, InformationListAdapter.OnClickListener{
    /**
     * Assigned only inside factory; the context getter reads through it, so touching either before
     * factory has run throws.
     */
    lateinit var binding: MembershipInformationBinding

    private val context: Context? get() = binding.root.context
    private var containerListener: MembershipViewInterface.ContainerListener? = null
    private lateinit var informationListAdapter: InformationListAdapter

    /**
     * Ignores the receiver's own state and returns a new instance; inflating with attachToParent
     * false leaves adding the root to a container up to the caller.
     */
    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        val view = MembershipInformationView()
         view.binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.membership_information,
            viewGroup,
            false
        )
        view.containerListener = containerListener
        return view
    }

    override fun setupViews() {
        val context = context?: return
        informationListAdapter = InformationListAdapter(context, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Disabling nested scrolling lets the list scroll together with the enclosing scrolling
        // container instead of on its own.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.isFocusable = false
        binding.recyclerView.adapter = informationListAdapter
    }

    /**
     * Hides the footer button and empties the adapter, which setupViews must already have created.
     */
    override fun clear() {
        binding.button.visibility = View.GONE
        informationListAdapter.reset()
    }


    override fun loadAccount(account: Account) {

    }

    override fun loadAccountError(error: MGReError) {

    }

    override fun loadMembership(membership: Membership) {
        setInformationList(membership.informationList)
    }

    override fun loadMembershipError(error: MGReError) {

    }

    override fun refresh() {

    }

    override fun start() {

    }

    override fun stop() {

    }

    override fun getView(): View {
        return binding.root
    }

    /**
     * InformationListAdapter.OnClickListener
     */
    override fun onDataClick(information: Information, position: Int) {
        moveToInformation(information)
    }

    private fun moveToInformation(information: Information) {
        // NATIVE starts the detail activity only when the container listener exposes a fragment;
        // WEBVIEW and URL_SCHEME do nothing when the item has no url; NONE ignores the tap.
        when(information.viewType) {
            ViewType.NATIVE -> {
                val intent = InformationDetailActivity.createIntent(information)
                containerListener?.fragment?.startActivity(intent)
            }
            ViewType.WEBVIEW -> {
                information.url?.let { url ->
                    containerListener?.callOpenWebSite(url)
                }
            }
            ViewType.URL_SCHEME -> {
                information.url?.let { url ->
                    containerListener?.callOpenUrlScheme(url)
                }
            }
            ViewType.NONE -> {}
        }
    }

    private fun setInformationList(informationList: List<Information>){
        if (this.context == null)
            return
        // Resetting before appending makes each load replace the previous items rather than add to
        // them.
        informationListAdapter.reset()
        informationListAdapter.append(informationList)

        // Drops the divider added by an earlier load so that dividers do not pile up when the list
        // is reloaded.
        for (i in 0 until binding.recyclerView.itemDecorationCount) {
            binding.recyclerView.removeItemDecorationAt(i)
        }

        // An empty list shows neither a divider nor the button.
        if (informationList.isEmpty()) {
            binding.button.visibility = View.GONE
        } else {
            // The orientation comes from a new default LinearLayoutManager, which is vertical like
            // the one set in setupViews.
            binding.recyclerView.addItemDecoration(ListDividerDecoration(context!!, LinearLayoutManager(context).orientation))
            binding.button.visibility = View.VISIBLE
            binding.button.setOnClickListener { moveToInformationList() }
            // The side-menu information label is formatted into the footer string, so the footer
            // names the same section as the side menu.
            binding.informationFooter.text = ResourceUtils.getString(R.string.membership_info_information_footer, ResourceUtils.getString(R.string.sidemenu_information))
        }
    }

    private fun moveToInformationList() {
        // The list screen is titled with the side-menu header title; if the container listener has
        // no fragment, nothing is started.
        val intent = InformationListActivity.createIntent(SideMenuDataUtils.getInformationHeaderTitle())
        containerListener?.fragment?.startActivity(intent)
    }
}
