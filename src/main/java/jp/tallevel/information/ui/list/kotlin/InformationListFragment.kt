/*
 * Shows the paged information list and carries out the presenter's commands. onViewCreated and
 * onStart are forwarded to the presenter. setupViews builds the RecyclerView with its adapter,
 * divider, paging scroll and pull-to-refresh, and loaded pages are appended to the adapter. Taps
 * pass from the adapter through this fragment to the presenter, which picks the detail screen, a
 * web view or a URL scheme.
 */
package jp.tallevel.information.ui.list.kotlin

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.InformationReadEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.InformationListBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.Information
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity

class InformationListFragment :
    FragmentBase<InformationListContract.View, InformationListContract.Presenter, InformationListBinding>(),
    InformationListContract.View,
    InformationListAdapter.OnClickListener,
    UriPageMoveListener {
    override val viewResourceId: Int = R.layout.information_list
    /**
     * Assigned only in setupViews, so onDidLoad, reset or a tap that arrives before that first
     * call would throw on access.
     */
    private lateinit var adapter: InformationListAdapter

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_information_list)))
    }

    override fun createPresenter(): InformationListContract.Presenter = InformationListPresenter(this)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        // On a restored view the earlier setup is kept, so the adapter, decoration and listeners
        // are not added twice.
        if (isViewRestored) return

        val context = requireContext()
        adapter = InformationListAdapter(context, this)

        val dividerItemDecoration = ListDividerDecoration(
            context,
            LinearLayoutManager(activity).orientation
        )
        binding.listView.addItemDecoration(dividerItemDecoration)
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.isNestedScrollingEnabled = true
        binding.listView.setHasFixedSize(true)
        binding.listView.adapter = adapter
        val layoutManager = binding.listView.layoutManager
        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Request the next page once the last item becomes visible
                val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return
                // Example: with 20 items and position 19 visible, 19 >= 19 asks for more. With no
                // items, itemCount - 1 is -1 and RecyclerView reports -1 for no position, so the
                // check also passes. It holds on each scroll callback while the end stays visible,
                // so onLoadMore can be called repeatedly.
                if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.itemCount - 1) {
                    presenter.onLoadMore()
                }
            }
        })
        binding.refreshingView.setOnRefreshListener { presenter.onRefresh() }
        binding.listView.setPadding(
            0,
            0,
            0,
            ResourceUtils.getDimensionPixelSize(R.dimen.default_bottom_margin)
        )
        // With clipToPadding off, items scroll through the bottom padding, and the last item can
        // still rise above it.
        binding.listView.clipToPadding = false
    }

    override fun onDidLoad(informationList: List<Information>, lastUpdatedAt: Date?) {
        lastUpdatedAt?.let {
            // Stored in whole seconds, so 1,234,567 ms becomes 1,234. The read event is posted
            // only when a date came with the page.
            SharedPreferencesManager.getInstance().informationLastUpdatedAt = it.time / 1000
            RxEventBus.post(InformationReadEvent())
        }
        // append keeps earlier pages and only reset empties the adapter, so a refresh shows new
        // data alone only if reset runs before its first page is appended.
        adapter.append(informationList)
    }

    override fun onDidLoad(informationList: List<Information>) {
        adapter.append(informationList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.refreshingView.isRefreshing = refreshing
    }

    override fun reset() {
        adapter.reset()
    }

    override fun moveToDetail(information: Information) {
        sendEvent(information)
        startActivity(InformationDetailActivity.createIntent(information))
    }

    override fun moveToWebView(url: Uri) {
        openWebSite(url)
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
    }

    /**
     * Records the tap under the link category and action, with the item's title and its id as text
     * in the last two fields.
     */
    protected fun sendEvent(information: Information) {
        val event = Event(
            ResourceUtils.getString(R.string.ea_information_link_category),
            ResourceUtils.getString(R.string.ea_information_link_action),
            information.title,
            information.id.toString()
        )
        sendEvent(event)
    }

    override fun onDataClick(information: Information, position: Int) {
        presenter.onDataClick(information)
    }

    override fun moveUriEvent(name: String?, id: String?, selectTabId: Int?, uri: Uri?) {
        // A tab id restarts the main activity. The uri, if there is one, becomes the intent data,
        // and the scheme name goes into the url_scheme extra. Without a tab id the application
        // handles the name and id.
        if (selectTabId != null) {
            MGReBaseApplication.getInstance().activityLocator.mainActivityIntent.apply {
                uri?.run { data = this }
                putExtras(Bundle().apply { putString("url_scheme", name) })
                putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
                // CLEAR_TASK takes effect with NEW_TASK only: the existing task is cleared.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                requireActivity().startActivity(this)
            }
        } else {
            MGReBaseApplication.getInstance().moveUriEvent(activity, name, id)
        }
    }

    companion object {
        fun newInstance() = InformationListFragment()
    }
}
