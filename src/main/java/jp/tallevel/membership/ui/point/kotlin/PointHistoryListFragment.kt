/*
 * Displays the paged point history in a RecyclerView and acts as the passive view for
 * PointHistoryListPresenter. Lifecycle events are forwarded to the presenter: onViewCreated leads
 * the presenter to call back setupViews, and onStart starts the first load. Scrolling to the last
 * row and pull-to-refresh are also routed to the presenter. The presenter answers through
 * onDidLoad, setRefreshing and reset. These callbacks touch the adapter built in setupViews, so
 * they must not arrive before it.
 */
package jp.tallevel.membership.ui.point.kotlin

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.PointHistoryListBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Point
import jp.tallevel.datamodel.PointHistory

class PointHistoryListFragment :
    FragmentBase<PointHistoryListContract.View, PointHistoryListContract.Presenter, PointHistoryListBinding>(),
    PointHistoryListContract.View {
    /**
     * Assigned only in setupViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PointHistoryListAdapter
    override val viewResourceId = R.layout.point_history_list

    init {
        // Runs at construction, so the screen name is registered before any lifecycle callback.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_point)))
    }

    override fun createPresenter(): PointHistoryListContract.Presenter {
        return PointHistoryListPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        adapter = PointHistoryListAdapter(requireContext())
        with(binding.recyclerView) {
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            // Inside with(...) a bare adapter would mean RecyclerView.adapter, so the fragment's
            // field is named explicitly.
            adapter = this@PointHistoryListFragment.adapter
            // The layout manager is read once here, when the listener is attached.
            val scrollLayoutManager = layoutManager
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Requests the next page once the last item becomes visible
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // With any other layout manager the listener returns early and paging
                        // never continues.
                        val manager = scrollLayoutManager as? LinearLayoutManager ?: return
                        // For example, with 20 rows the check passes once row 19 is visible. It
                        // fires on every scroll event while at the end, and the presenter's
                        // loading flag drops the repeats.
                        if (manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                            presenter.onLoadMore()
                        }
                    }
                }
            )
        }
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
    }

    /**
     * Used for the first page, which also carries the point summary.
     */
    override fun onDidLoad(pointHistoryList: List<PointHistory>, point: Point) {
        adapter.append(point, pointHistoryList)
    }

    override fun onDidLoad(pointHistoryList: List<PointHistory>) {
        adapter.append(pointHistoryList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    /**
     * Empties the list so a refresh starts from a blank list.
     */
    override fun reset() {
        adapter.reset()
    }
}
