/*
 * Shows the list of prefectures for the store search as the View side of a presenter contract. The
 * presenter drives setup: onViewCreated asks it to call back setupViews, which builds the adapter,
 * so the adapter exists before onStart reads its loading state to decide whether to fetch. Loaded
 * data comes back through reset and onDidLoad, pull-to-refresh is passed to the presenter, and
 * tapping a prefecture ends in search, which opens the search activity for it. A bar above the
 * list shows the current search conditions from the shared conditions view model.
 */
package jp.tallevel.store.ui.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreAreaBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.SectionDataListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.datamodel.PrefectureImpl
import jp.tallevel.datamodel.StorePrefecture
import jp.tallevel.store.domain.model.StoreConditionsViewModel
import jp.tallevel.store.ui.search.kotlin.StoreSearchActivity

class StoreAreaListFragment :FragmentBase<StoreAreaListContract.View, StoreAreaListContract.Presenter, StoreAreaBinding>(), StoreAreaListContract.View {
    val storeConditionsViewModel by lazy {
        StoreConditionsViewModel.getInstance()
    }
    override val viewResourceId = R.layout.store_area
    /**
     * Assigned only in setupViews; reading it earlier, as onStart does, throws unless setupViews
     * has already run.
     */
    private lateinit var adapter: StoreAreaListAdapter

    override fun createPresenter(): StoreAreaListContract.Presenter {
        return StoreAreaListPresenter(this)
    }

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_store_search))) // LanchesScreen Event追加
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // Tells the presenter whether data is already present, so coming back to the screen does
        // not fetch again; any state other than NOT_LOADED counts as loaded.
        presenter.onStart(adapter.state != SectionDataListAdapter.LoadingState.NOT_LOADED)
    }

    override fun setupViews() {
        adapter = StoreAreaListAdapter(requireContext(), object : StoreAreaListAdapter.OnClickListener {
            override fun onDataClick(section: String, storePrefecture: StorePrefecture, position: Int) {
                presenter.onClick(storePrefecture)
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ListDividerDecoration(requireContext(), LinearLayoutManager(activity).orientation))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // requireActivity throws once the fragment is detached, so the listener does
                // nothing then.
                if (isAdded) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Every scroll state change hides the soft keyboard; starting a drag also
                    // moves focus onto the list itself.
                    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(recyclerView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        recyclerView.requestFocus()
                    }
                }
            }
        })
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
        //search Condition用のアクションバー
        if (storeConditionsViewModel.hasConditions()) {
            binding.storeSearchFilterConditions.root.visibility = View.VISIBLE
            binding.storeSearchFilterConditions.conditions.text = storeConditionsViewModel.conditionsNameString
        } else {
            binding.storeSearchFilterConditions.root.visibility = View.GONE
        }
    }

    override fun search(prefecture: PrefectureImpl) {
        startActivity(StoreSearchActivity.createIntent(prefecture))
    }

    override fun onDidLoad(storePrefectureList: List<StorePrefecture>) { // 送られてきたデータをリストにセット（データセットのみ、表示に反映されるタイミングは要確認）
        adapter.append(storePrefectureList)
        // Bottom padding of default_margin is added only when the list has items; an empty result
        // leaves the padding at zero.
        binding.recyclerView.setPadding(0, 0, 0, if (storePrefectureList.isEmpty()) 0 else ResourceUtils.getDimensionPixelSize(R.dimen.default_margin))
    }

    override fun setRefreshing(refreshing: Boolean) { // スワイプの読み込みマークを表示/非表示
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun reset() { // リストの初期化
        adapter.reset()
    }
}
