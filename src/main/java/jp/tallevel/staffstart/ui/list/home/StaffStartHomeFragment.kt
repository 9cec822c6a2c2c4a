/*
 * Shows coordinates as a two-column grid with an optional full-width tag header, and hands every
 * loading decision to StaffStartHomePresenter through the contract methods. Presenter callbacks
 * such as onDidLoad, showOnlyTags and reset write into StaffStartHomeAdapter, while the view
 * forwards user actions back to the presenter: pull-to-refresh, scrolling to the end, sort changes
 * and event-bus refresh requests. The sort spinner and queryParam hold the current sort together.
 * Tag, item and staff clicks open other activities.
 */
package jp.tallevel.staffstart.ui.list.home

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartHomeTabBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.StaffStartGridItemDecoration
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerInterface
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.staffstart.ui.search.coordinates.StaffStartSearchCoordinatesActivity

/**
 * HOMEタブ
 * the most popular (most viewed) or latest (newest arrival) list
 */
class StaffStartHomeFragment :
    FragmentBase<StaffStartHomeContract.View, StaffStartHomeContract.Presenter, FragmentStaffstartHomeTabBinding>(),
    StaffStartHomeContract.View, StaffStartCoordinateListAdapter.OnItemClickListener {
    /**
     * Built lazily and only when the parent fragment implements StaffStartListContainerInterface,
     * using the ALL tab's title and index. Otherwise it is null and onViewCreated reports no
     * screen.
     */
    private val screenView: ScreenView? by lazy {
        when (val activityParent = parentFragment) {
            is StaffStartListContainerInterface -> {
                ScreenView(
                    ResourceUtils.getString(R.string.ea_staffstart_index),
                    activityParent.getTabTitle(StaffStartSetting.TabType.ALL),
                    activityParent.getTabIndex(StaffStartSetting.TabType.ALL).toString()
                )
            }
            else -> null
        }
    }

    companion object {
        /**
         * Rows hold two items. The empty state and the header row span both columns through the
         * span lookup in setupViews.
         */
        private const val TABLE_COLUMN = 2

        private const val KEY_EMPTY_SETTING = "key_empty_setting"

        /**
         * The empty setting travels in the arguments bundle so it survives fragment recreation. A
         * null setting is stored as is and read back as null by getEmptySetting.
         */
        fun newInstance(emptySetting: StaffStartPageEmptySetting?): StaffStartHomeFragment =
            StaffStartHomeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_EMPTY_SETTING, emptySetting)
                }
            }

        fun getEmptySetting(bundle: Bundle?): StaffStartPageEmptySetting? =
            bundle?.getParcelable(KEY_EMPTY_SETTING)
    }

    private lateinit var adapter: StaffStartHomeAdapter

    private lateinit var sortTypeAdapter: StaffStartCoordinatesSortTypeAdapter

    /**
     * Read only by updateFilter and sendChangeSortTypeEvent; the rest of the class calls
     * ResourceUtils directly.
     */
    var resourceUtils: ResourceUtils = ResourceUtils

    override val viewResourceId = R.layout.fragment_staffstart_home_tab

    /**
     * Starts sorted by NEWER. The spinner listener replaces it with a copy that differs only in
     * sortType.
     */
    override var queryParam = StaffStartCoordinatesQueryParam(
        sortType = CoordinatesSearchParam.SortType.NEWER
    )

    override fun createPresenter(): StaffStartHomeContract.Presenter = StaffStartHomePresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()

        screenView?.let {
            setScreen(it)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
        // Runs on every start, so coming back from the search screen opened by the filter status
        // row refreshes the filter label.
        updateFilter()
    }

    /**
     * Holds the event-bus subscription from subscribeRefreshEvents until onDestroy.
     */
    private val disposable = CompositeDisposable()

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // This setup is performed just when this view is created for the first time.
        if (isViewRestored) return

        // タグクリックリスナ
        adapter =
            StaffStartHomeAdapter(
                requireContext(),
                this,
                StaffStartHomeAdapter.TagClickListener {
                    // Opens a list filtered by this single tag, with the tag name prefixed by "#"
                    // as the title; a tag named "denim" gives "#denim".
                    val queryParam = StaffStartCoordinatesQueryParam(tags = listOf(it))
                    startActivity(StaffStartCoordinateListActivity.createIntent(title = "#${it.name}", queryParam = queryParam))
                }
            )
        // empty setting 適応
        adapter.emptySetting = getEmptySetting(arguments)


        with(binding.recyclerView) {
            adapter = this@StaffStartHomeFragment.adapter
        }

        binding.recyclerView.run {
            val lm = GridLayoutManager(
                context,
                TABLE_COLUMN
            )

            // With the EMPTY state every position spans both columns. With a header, position 0
            // spans both and later items take one column each, so items 1 and 2 share a row.
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    when {
                        this@StaffStartHomeFragment.adapter.state == DataModelListAdapter.LoadingState.EMPTY -> TABLE_COLUMN
                        this@StaffStartHomeFragment.adapter.headerData != null && position == 0 -> TABLE_COLUMN
                        else -> 1
                    }
            }
            layoutManager = lm
            addItemDecoration(StaffStartGridItemDecoration(TABLE_COLUMN))

            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            // This is the GridLayoutManager assigned just above; the listener casts it back and
            // stops if the cast fails.
            val scrollLayoutManager = binding.recyclerView.layoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val gridLayoutManager = scrollLayoutManager as? GridLayoutManager ?: return
                    // load the next page once the last item becomes visible
                    if (dy > 0 && gridLayoutManager.findLastVisibleItemPosition() >= gridLayoutManager.itemCount - 1) {
                        presenter.onLoadMore()
                    }
                }
            })

            // Together with the bottom padding set below, items can scroll into the padded area
            // instead of being clipped at it.
            clipToPadding = false
        }

        binding.recyclerView.setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.default_mini_margin))

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The progress layout is shown before the presenter refreshes; setRefreshing(false)
            // hides it again.
            binding.progressLayout.visibility = View.VISIBLE
            presenter.onRefresh()
        }
        binding.layoutFilterStatus.setOnClickListener {
            startActivity(StaffStartSearchCoordinatesActivity.createIntent())
        }

        sortTypeAdapter = StaffStartCoordinatesSortTypeAdapter(requireContext())
        // Spinner positions follow the enum's declaration order, which getSortType relies on to
        // map a position back to a sort type.
        sortTypeAdapter.addAll(CoordinatesSearchParam.SortType.values().toList())
        binding.labelSort.adapter = sortTypeAdapter
        binding.labelSort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val newSortType = getSortType(position)
                val newQueryParam = queryParam.copy(sortType = newSortType)
                // Data-class equality skips reloading when the selected position maps to the sort
                // already in use, such as a selection that repeats the current one.
                if (newQueryParam != queryParam) {
                    sendChangeSortTypeEvent(newSortType)
                    queryParam = newQueryParam
                    // The custom-search flag is set before asking the presenter to load with the
                    // new condition.
                    presenter.isCustomSearch = true
                    presenter.onSetNewCondition()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }

        subscribeRefreshEvents()
    }

    /**
     * Appends items together with a tag header; the overload below appends items alone.
     */
    override fun onDidLoad(tagList: TagList?, list: List<Coordinates>) {
        adapter.append(tagList, list)
    }

    override fun onDidLoad(list: List<Coordinates>) {
        adapter.append(list)
    }

    override fun showOnlyTags(tagList: TagList?) {
        adapter.showOnlyHeader(tagList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Drives both the progress layout and the swipe indicator, whereas showProgress toggles
        // the progress layout and its inner spinner.
        binding.progressLayout.visibility = if (refreshing) View.VISIBLE else View.GONE
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun reset() {
        // Scrolls to the top and then clears the adapter's contents.
        binding.recyclerView.smoothScrollToPosition(0)
        adapter.reset()
    }

    /**
     * Read from the spinner position, not from queryParam.
     */
    override fun getCurrentSortType(): CoordinatesSearchParam.SortType =
        getSortType(binding.labelSort.selectedItemPosition)

    override fun onMainClicked(data: Coordinates, position: Int) {
        startActivity(
            StaffStartCoordinateDetailActivity.createIntent(
                data.id,
                ResourceUtils.getString(R.string.staff_start_coordinate_detail_title)
            )
        )
    }

    override fun onStaffClicked(data: Coordinates, position: Int) {
        // A coordinate without staff only logs a warning and opens nothing.
        data.staff?.let {
            startActivity(
                StaffStartStaffDetailActivity.createIntent(
                    it.id,
                    it.name
                )
            )
        } ?: MGReLogger.w("staff is null")
    }

    private fun updateFilter() {
        // The icon and label depend only on presenter.isFiltered().
        if (presenter.isFiltered()) {
            binding.labelFilteringStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filtered, 0, 0, 0)
            binding.labelFilteringStatus.text = resourceUtils.getString(R.string.staffstart_home_filtered_label)
        } else {
            binding.labelFilteringStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter, 0, 0, 0)
            binding.labelFilteringStatus.text = resourceUtils.getString(R.string.staffstart_home_not_filtered_label)
        }
    }

    /**
     * An out-of-range index, such as -1 when nothing is selected, falls back to NEWER.
     */
    private fun getSortType(idx: Int): CoordinatesSearchParam.SortType =
        if (idx in 0 until CoordinatesSearchParam.SortType.values().size) {
            CoordinatesSearchParam.SortType.values()[idx]
        } else {
            CoordinatesSearchParam.SortType.NEWER
        }

    private fun subscribeRefreshEvents() {
        // Only requests for the ALL tab are handled. The work is posted to the root view so the
        // spinner goes back to position 0 before the search reset, refresh and filter-label update
        // run, in that order.
        RxEventBus.toFlowable(StaffStartEvent.StaffStartListRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (it.tabType == StaffStartSetting.TabType.ALL) {
                    showProgress(true)
                    binding.root.post {
                        binding.labelSort.setSelection(0)
                        presenter.onSearchReset()
                        presenter.onRefresh()
                        updateFilter()
                    }
                }
            })
            .addTo(disposable)
    }

    /**
     * リフレッシュ更新
     */
    private fun refreshAll() {
        // Clears the list first, then resets the presenter, and calls onRefresh only while the
        // fragment is still added.
        reset()
        refreshPresenter()
        if (isAdded) {
            presenter.onRefresh()
        }
    }

    private fun sendChangeSortTypeEvent(sortType: CoordinatesSearchParam.SortType) {
        // Sends an analytics event whose label depends on the chosen sort. Because the when is an
        // expression, a new SortType value will not compile until it gets a branch here.
        sendEvent(
            Event(
                resourceUtils.getString(R.string.ea_staffstart_index),
                resourceUtils.getString(R.string.ea_staffstart_coordinate_list_sort),
                when (sortType) {
                    CoordinatesSearchParam.SortType.NEWER -> resourceUtils.getString(R.string.ea_staffstart_coordinate_list_sort_new)
                    CoordinatesSearchParam.SortType.POPULAR -> resourceUtils.getString(R.string.ea_staffstart_coordinate_list_sort_pv)
                }
            )
        )
    }
}
