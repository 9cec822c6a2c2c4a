/*
 * Shows the store search results list for search options passed in as fragment arguments, and
 * hands loading, paging and clicks to StoreSearchPresenter. The companion builds an Intent that
 * carries the options, and then a fragment whose arguments copy them. The presenter calls
 * setupViews from onViewCreated, which creates the adapter, and starts loading from onStart.
 * Loaded pages arrive through onDidLoad and are appended, while reset clears the adapter before a
 * fresh first page is shown.
 */
package jp.tallevel.store.ui.search.kotlin

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import java.security.InvalidParameterException
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreSearchBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.datamodel.PrefectureImpl
import jp.tallevel.datamodel.StoreLocationWithoutDistance
import jp.tallevel.store.domain.model.StoreConditionsViewModel
import jp.tallevel.store.domain.model.StoreSearchOptions
import jp.tallevel.store.domain.model.StoreSearchSectionHeader
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity

/**
 * 店舗検索結果画面
 */
class StoreSearchFragment : FragmentBase<StoreSearchContract.View, StoreSearchContract.Presenter, StoreSearchBinding>(), StoreSearchContract.View {
    private lateinit var adapter: StoreSearchAdapter
    override val viewResourceId = R.layout.store_search

    /**
     * Read once on first access. It throws IllegalStateException when arguments are absent or lack
     * the key, and the final non-null assertion fails if the stored value is null.
     */
    override val searchOptions by lazy {
        arguments ?: throw IllegalStateException("arguments must be set.")
        if (!arguments!!.containsKey(SEARCH_OPTIONS_KEY)) {
            throw IllegalStateException("search_options must be set in arguments.")
        }
        arguments!!.getParcelable<StoreSearchOptions>(SEARCH_OPTIONS_KEY)!!
    }

    override val storeConditionsViewModel by lazy { StoreConditionsViewModel.getInstance() }

    override fun createPresenter() = StoreSearchPresenter(this)

    companion object {

        // The options carry only a prefecture, with the query left null.
        fun createIntent(prefecture: PrefectureImpl): Intent {
            val intent = Intent()
            intent.putExtra(SEARCH_OPTIONS_KEY, StoreSearchOptions(prefecture, null))
            return intent
        }

        // The options carry only a free-text query, with no prefecture.
        fun createIntent(query: String): Intent {
            val intent = Intent()
            intent.putExtra(SEARCH_OPTIONS_KEY, StoreSearchOptions(null, query))
            return intent
        }

        // Intent extras must exist, or the assertion fails, and they must contain the options.
        // Only that one entry is copied into the new fragment's arguments.
        fun createFromIntent(intent: Intent): StoreSearchFragment {
            if (!intent.extras!!.containsKey(SEARCH_OPTIONS_KEY)) {
                throw InvalidParameterException("$SEARCH_OPTIONS_KEY must be set in intent")
            }

            val fragment = StoreSearchFragment()
            val bundle = Bundle()
            bundle.putParcelable(SEARCH_OPTIONS_KEY, intent.extras!!.getParcelable(SEARCH_OPTIONS_KEY))
            fragment.arguments = bundle
            return fragment
        }

        const val SEARCH_OPTIONS_KEY = "search_options"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefecture = searchOptions.prefecture
        // The prefecture label takes precedence over the query. With neither set, the screen view
        // is recorded with an empty string.
        val query = prefecture?.label ?: searchOptions.query ?: ""
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_store_search_list), query, null))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    /**
     * Runs when the presenter handles onViewCreated. The adapter is lateinit, so calling onDidLoad
     * or reset before this throws.
     */
    override fun setupViews() {
        adapter = StoreSearchAdapter(requireContext(), object : StoreSearchAdapter.OnClickListener {
            override fun onDataClick(section: StoreSearchSectionHeader, storeLocation: StoreLocationWithoutDistance, position: Int) {
                presenter.onClick(storeLocation)
            }
        })

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ListDividerDecoration(requireContext(), LinearLayoutManager(activity).orientation))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        // The layout manager is assigned just above, so the listener receives the
        // LinearLayoutManager rather than null.
        binding.recyclerView.addOnScrollListener(StoreSearchFragmentScrollListener(this, binding.recyclerView.layoutManager))
        // Pull-to-refresh only notifies the presenter, which ignores it while a request is in
        // flight.
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
        //ビューは常にレイアウト上部にフォーカスがあるようにリクエストを送る
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        //店舗検索画面に絞り込み条件を表示する
        if (storeConditionsViewModel.hasConditions()) {
            binding.storeSearchFilterConditions.root.visibility = View.VISIBLE
            binding.storeSearchFilterConditions.conditions.text = storeConditionsViewModel.conditionsNameString
        } else {
            binding.storeSearchFilterConditions.root.visibility = View.GONE
        }
    }


    override fun onDidLoad(storeLocations: List<StoreLocationWithoutDistance>) {
        adapter.append(storeLocations)
        // Padding follows the batch just loaded: a non-empty batch gets default_margin at the
        // bottom, and an empty one sets it back to 0.
        binding.recyclerView.setPadding(0, 0, 0, if (storeLocations.isNotEmpty()) ResourceUtils.getDimensionPixelSize(R.dimen.default_margin) else 0)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun reset() {
        adapter.reset()
    }

    override fun moveToStoreDetail(storeLocation: StoreLocationWithoutDistance) {
        // Only the store id is passed to the detail screen.
        startActivity(StoreDetailActivity.createIntent(storeLocation.id))
    }


}
