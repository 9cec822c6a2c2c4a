/*
 * Shows coordinates in a two-column grid and acts as the view for a presenter that loads them page
 * by page. newInstance puts the empty-list setting and the query param into the arguments, and
 * createPresenter reads the query param back out of them. On view creation the presenter calls
 * back setupViews, which builds the adapter and grid. Loads then start from onStart, from
 * scrolling to the end (onLoadMore) and from swipe-to-refresh (onRefresh). The presenter answers
 * through onDidLoad, reset, setRefreshing and showProgress, and item taps open the coordinate or
 * staff detail screens.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartCoordinatesListBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryInterface
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.StaffStartGridItemDecoration
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListFragment

open class StaffStartCoordinatesListFragment : FragmentBase<StaffStartCoordinatesListContract.View, StaffStartCoordinatesListContract.Presenter, FragmentStaffstartCoordinatesListBinding>(),
    StaffStartCoordinatesListContract.View,
    StaffStartCoordinateListAdapter.OnItemClickListener {
    override val viewResourceId: Int = R.layout.fragment_staffstart_coordinates_list

    companion object {
        private const val KEY_EMPTY_SETTING = "key_empty_setting"
        private const val KEY_QUERY_PARAM = "key_query_param"

        /**
         * If queryParam is left null, the presenter's queryParam is null too, so it falls back to
         * the unfiltered searchCoordinates call.
         */
        fun newInstance(emptySetting: StaffStartPageEmptySetting?, queryParam: StaffStartCoordinatesQueryInterface? = null) =
            StaffStartCoordinatesListFragment().apply {
                arguments =
                    appendEmptySetting(
                        Bundle(),
                        emptySetting,
                        queryParam,
                    )
            }

        /**
         * Returns null when bundle is null; otherwise it writes into and returns the same bundle.
         * Null values are still stored under their keys, so reading them back gives null.
         */
        fun appendEmptySetting(
            bundle: Bundle?,
            emptySetting: StaffStartPageEmptySetting?,
            queryParam: StaffStartCoordinatesQueryInterface? = null,
        ) = bundle?.apply {
            putParcelable(KEY_EMPTY_SETTING, emptySetting)
            putParcelable(KEY_QUERY_PARAM, queryParam)
        }

        /**
         * Returns null for a null bundle or a missing key, just as getQueryParam does.
         */
        fun getEmptySetting(bundle: Bundle?): StaffStartPageEmptySetting? = bundle?.getParcelable(KEY_EMPTY_SETTING)

        fun getQueryParam(bundle: Bundle?): StaffStartCoordinatesQueryInterface? = bundle?.getParcelable(KEY_QUERY_PARAM)

        /**
         * Used as the grid span count and by the item decoration, and as the full-row span when
         * the list is empty.
         */
        private const val TABLE_COLUMN = 2
    }

    private lateinit var adapter: StaffStartCoordinateListAdapter

    /**
     * Reads the query param from arguments, so it must be stored via newInstance or
     * appendEmptySetting before the presenter is created.
     */
    override fun createPresenter(): StaffStartCoordinatesListContract.Presenter = StaffStartCoordinatesListPresenter(this, getQueryParam(arguments))

    /**
     * Null when the host activity does not implement StaffStartActivityInterface, and then no
     * screen is reported. It is lazy, so it is first evaluated in onViewCreated, once an activity
     * is attached.
     */
    protected open val screenView: ScreenView? by lazy {
        val staffStartActivity =
            activity as? StaffStartActivityInterface
                ?: return@lazy null
        ScreenView(ResourceUtils.getString(R.string.ea_staffstart_coordinate_list), staffStartActivity.headerTitle)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter calls view.setupViews here, which initializes the lateinit adapter before
        // onStart can start a load that ends in onDidLoad.
        presenter.onViewCreated()
        screenView?.let { setScreen(it) }
    }

    /**
     * CompositeDisposable.clear disposes what it holds but leaves the container usable for later
     * additions.
     */
    protected val disposable = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        // The presenter loads only while isLoaded is false, so coming back to the fragment does
        // not fetch again.
        presenter.onStart()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // Returns early when isViewRestored is true, keeping the adapter and listeners set
        // earlier.
        if (isViewRestored) return

        adapter =
            StaffStartCoordinateListAdapter(requireContext(), this).apply {
                emptySetting =
                    StaffStartStaffListFragment.getEmptySetting(arguments)
                        ?: StaffStartPageEmptySetting(
                            ResourceUtils.getString(R.string.staffstart_coordinates_empty_message),
                            null,
                            null,
                        )
            }
        binding.recyclerView.apply {
            layoutManager =
                GridLayoutManager(this@StaffStartCoordinatesListFragment.context, TABLE_COLUMN).apply {
                    spanSizeLookup =
                        object : GridLayoutManager.SpanSizeLookup() {
                            // In the EMPTY state every position spans both columns, so the
                            // placeholder fills the row. Otherwise each item takes one of the two
                            // columns.
                            override fun getSpanSize(position: Int): Int =
                                when (this@StaffStartCoordinatesListFragment.adapter.state) {
                                    DataModelListAdapter.LoadingState.EMPTY -> TABLE_COLUMN
                                    else -> 1
                                }
                        }
                }
            adapter = this@StaffStartCoordinatesListFragment.adapter
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            // Captured once here; the listener casts it and ignores scrolls if it is not a
            // GridLayoutManager.
            val listLayoutManager = binding.recyclerView.layoutManager
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        val gridLayoutManager = listLayoutManager as? GridLayoutManager ?: return
                        // Request the next page once the last item comes into view
                        if (gridLayoutManager.findLastVisibleItemPosition() >= gridLayoutManager.itemCount - 1) {
                            // onScrolled can fire many times at the end of the list. The presenter
                            // drops repeats while a load is running, for oneshot queries, or when
                            // there is no next page. Example: itemCount 20 with the last visible
                            // position 19 triggers the call.
                            presenter.onLoadMore()
                        }
                    }
                },
            )
            addItemDecoration(StaffStartGridItemDecoration(TABLE_COLUMN))
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Shows the overlay at once; setRefreshing(false) or showProgress(false) hides it when
            // the presenter's request completes.
            binding.progressLayout.visibility = View.VISIBLE
            presenter.onRefresh()
        }
        // Runs last in setup, after the adapter and listeners exist; subclasses override it, and
        // the default does nothing.
        subscribeRefreshEvents()
    }

    /**
     * Called for each page; the presenter calls reset before the first page, so a refresh replaces
     * rows instead of adding to them.
     */
    override fun onDidLoad(list: List<Coordinates>) {
        adapter.append(list)

        // 完全にリストが空
        if (adapter.state == DataModelListAdapter.LoadingState.EMPTY) {
            // Posted so the scroll runs after the RecyclerView has laid out the empty placeholder.
            binding.recyclerView.post {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.progressLayout.visibility = if (refreshing) View.VISIBLE else View.GONE
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Scrolls to the top and clears the adapter; the presenter calls this before delivering the
     * first page.
     */
    override fun reset() {
        binding.recyclerView.smoothScrollToPosition(0)
        adapter.reset()
    }

    override fun onMainClicked(
        data: Coordinates,
        position: Int,
    ) {
        val title = ResourceUtils.getString(R.string.staff_start_coordinate_detail_title)
        startActivity(StaffStartCoordinateDetailActivity.createIntent(data.id, title))
    }

    /**
     * Coordinates without staff only log and open nothing.
     */
    override fun onStaffClicked(
        data: Coordinates,
        position: Int,
    ) {
        val staff = data.staff
        if (staff == null) {
            MGReLogger.d("staff  is null, exit now")
            return
        }
        startActivity(StaffStartStaffDetailActivity.createIntent(staff.id, staff.name))
    }

    /**
     * Clears the list and calls refreshPresenter, then asks for a fresh load only while the
     * fragment is added. onRefresh itself does nothing if a load is running.
     */
    protected fun refreshAll() {
        reset()
        refreshPresenter()
        if (isAdded) {
            presenter.onRefresh()
        }
    }

    protected open fun subscribeRefreshEvents() {
        // Do nothing
    }
}
