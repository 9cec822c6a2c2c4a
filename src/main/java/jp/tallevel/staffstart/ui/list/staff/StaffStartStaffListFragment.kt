/*
 * Shows staff in a three-column grid, acting as the view half of a presenter pair. Its arguments
 * carry an empty-state setting, a query and a filter-bar flag, and the query is handed to the
 * presenter when it is created. onViewCreated asks the presenter to start, and the presenter calls
 * back into setupViews, which builds the grid, the paging scroll listener and swipe refresh.
 * Loaded pages arrive through onDidLoad and are appended to the adapter, and reset clears the
 * adapter before a first page. Tapping a staff opens its detail screen, and the filter bar opens
 * staff search.
 */
package jp.tallevel.staffstart.ui.list.staff

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.disposables.CompositeDisposable

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartStaffListBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.search.staff.StaffStartSearchStaffActivity
import jp.tallevel.util.setOnDebounceClickListener

open class StaffStartStaffListFragment : FragmentBase<StaffStartStaffListContract.View, StaffStartStaffListContract.Presenter, FragmentStaffstartStaffListBinding>(), StaffStartStaffListContract.View, StaffStartStaffListAdapter.OnClickListener {
    companion object {
        private const val TABLE_COLUMN = 3
        private const val KEY_EMPTY_SETTING = "key_empty_setting"
        private const val KEY_QUERY_PARAM = "key_query_param"
        private const val KEY_SHOW_FILTER_STATUS = "key_show_filter_status"

        /**
         * Writes the three options into the given bundle and returns it. When args is null nothing
         * is stored and null comes back, so callers must pass a bundle of their own.
         */
        fun appendArguments(
            args: Bundle?,
            emptySetting: StaffStartPageEmptySetting? = null,
            queryParam: StaffStartStaffQueryInterface? = null,
            showFilterStatus: Boolean = false,
        ) : Bundle? = args.apply {
            this?.putParcelable(KEY_EMPTY_SETTING, emptySetting)
            this?.putParcelable(KEY_QUERY_PARAM, queryParam)
            this?.putBoolean(KEY_SHOW_FILTER_STATUS, showFilterStatus)
        }

        fun newInstance(
            emptySetting: StaffStartPageEmptySetting? = null,
            queryParam: StaffStartStaffQueryInterface? = null,
            showFilterStatus: Boolean = false,
        ) = StaffStartStaffListFragment().apply {
            arguments = appendArguments(Bundle(), emptySetting, queryParam, showFilterStatus)
        }

        fun getEmptySetting(args: Bundle?) = args?.getParcelable<StaffStartPageEmptySetting>(KEY_EMPTY_SETTING)

        fun getQueryParam(args: Bundle?) = args?.getParcelable<StaffStartStaffQueryInterface>(KEY_QUERY_PARAM)

        /**
         * Returns false both when args is null and when the key was never written.
         */
        fun showFilterStatus(args: Bundle?) = args?.getBoolean(KEY_SHOW_FILTER_STATUS, false) ?: false
    }

    override val viewResourceId = R.layout.fragment_staffstart_staff_list

    /**
     * Cleared in onDestroy. clear disposes the held subscriptions but leaves the container usable,
     * so subclasses can keep adding to it.
     */
    protected val disposable = CompositeDisposable()

    protected lateinit var adapter: StaffStartStaffListAdapter

    /**
     * Null unless the host activity implements StaffStartActivityInterface, and in that case
     * onViewCreated skips setScreen.
     */
    protected open val screenView: ScreenView? by lazy() {
        val activityInterface = activity as? StaffStartActivityInterface ?: return@lazy null
        ScreenView(ResourceUtils.getString(R.string.ea_staffstart_staff_list), activityInterface.headerTitle)
    }

    override fun createPresenter(): StaffStartStaffListContract.Presenter = StaffStartStaffListPresenter(this, getQueryParam(arguments))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter answers by calling setupViews, so the views are bound before the screen is
        // recorded and before onStart triggers the first load.
        presenter.onViewCreated()
        screenView?.let { setScreen(it) }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // Returns early on a restored view, so the listeners and the adapter are wired only on the
        // first pass.
        if (isViewRestored) return
        binding.filterStatus.isVisible = showFilterStatus(arguments)
        binding.filterStatus.setOnDebounceClickListener {
            this@StaffStartStaffListFragment.startActivity(StaffStartSearchStaffActivity.createIntent())
        }

        // When no empty setting was passed, falls back to the default empty message with its other
        // two fields null.
        adapter = StaffStartStaffListAdapter(requireContext(), this@StaffStartStaffListFragment)
            .also { it.emptySetting = (getEmptySetting(arguments) ?: StaffStartPageEmptySetting(ResourceUtils.getString(R.string.staffstart_staff_empty_message), null, null)) }

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@StaffStartStaffListFragment.context, TABLE_COLUMN).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // With TABLE_COLUMN at 3, each item takes one span so three sit in a row.
                        // In EMPTY state the single empty cell takes all three spans and fills the
                        // width.
                        return when (this@StaffStartStaffListFragment.adapter.state) {
                            DataModelListAdapter.LoadingState.EMPTY -> 3 // EMPTYの時は横幅いっぱい
                            else -> 1
                        }
                    }
                }
            }
            adapter = this@StaffStartStaffListFragment.adapter
            setHasFixedSize(true)
            val scrollLayoutManager = layoutManager
            // 末尾までスクロールしたら次のページを読み込む
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val manager = scrollLayoutManager as? GridLayoutManager ?: return
                    // For example, with 30 items the load is asked for once index 29 is visible.
                    // This fires on every scroll event at the end, so the presenter's loading
                    // check in loadList keeps requests from stacking.
                    if (manager.findLastVisibleItemPosition() >= manager.itemCount - 1) {
                        presenter.onLoadMore()
                    }
                }
            })
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            // Shows the progress overlay at once, and the presenter's setRefreshing(false) hides
            // it again when the request completes.
            binding.progressLayout.isVisible = true
            presenter.onRefresh()
        }

        // With clipping off, rows can draw into the bottom padding, so the last row can scroll
        // clear of the default bottom margin.
        binding.recyclerView.clipToPadding = false
        binding.recyclerView.setPadding(0, 0, 0, (ResourceUtils.getDimensionPixelSize(R.dimen.default_bottom_margin)))

        // Hook for subclasses, called last so the adapter and listeners already exist when events
        // arrive.
        subscribeRefreshEvents()
    }

    override fun onDidLoad(staffList: List<Staff>?) {
        // A null list hides the grid and leaves the adapter unchanged. A non-null one, even an
        // empty one, shows the grid again.
        binding.recyclerView.isVisible = staffList != null
        staffList ?: return

        adapter.append(staffList)

        // データが無くなった場合はスクロールをトップに戻す
        if (staffList.isEmpty()) {
            // Posted so the scroll runs after the appended rows have been laid out.
            binding.recyclerView.post {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun setRefreshing(refresh: Boolean) {
        // Also drives progressLayout, which the swipe listener shows before refreshing.
        binding.progressLayout.isVisible = refresh
        binding.swipeRefreshLayout.isRefreshing = refresh
    }

    override fun showProgress(show: Boolean) {
        binding.progressLayout.isVisible = show
        binding.progress.isVisible = show
    }

    override fun reset() {
        // The presenter calls this on a first page, so old rows are dropped before the new page is
        // appended.
        binding.recyclerView.smoothScrollToPosition(0)
        adapter.reset()
    }

    override fun onDataClick(data: Staff, position: Int) {
        this.startActivity(StaffStartStaffDetailActivity.createIntent(data.id, data.name))
    }

    protected fun refreshAll() {
        reset()
        refreshPresenter()
        // Only asks for data while the fragment is added; otherwise the list is just cleared.
        if (this.isAdded) presenter.onRefresh()
    }

    // Observe, Subscribe
    protected open fun subscribeRefreshEvents() { }
}
