/*
 * Shows the items of a category as a two-column grid with a total count, an empty message and
 * pull-to-refresh, and acts as the View side of ItemSearchResultsContract. The category arrives in
 * the arguments bundle and is read in onCreate. onStart and onViewCreated are forwarded to the
 * presenter, which then drives the view through showTotalNumber, onDidLoad, setRefreshing, the
 * empty-view pair, reset and moveToDetail. Cell taps and swipe refreshes go back to the presenter,
 * so the fragment keeps no list state beyond the adapter.
 */
package jp.tallevel.item.ui.searchresults

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentItemSearchResultsBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Item
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.ItemSummary
import jp.tallevel.item.ui.itemdetail.ItemDetailActivity

class ItemSearchResultsFragment : FragmentBase<ItemSearchResultsContract.View, ItemSearchResultsContract.Presenter, FragmentItemSearchResultsBinding>(), ItemSearchResultsContract.View, ItemSearchResultsGridListAdapter.OnClickListener {
    companion object {
        private const val BUNDLE_KEY_CATEGORY = "BUNDLE_KEY_CATEGORY"
        /**
         * Shared by the adapter, the GridLayoutManager and the decoration, so all three agree on
         * the column count.
         */
        private const val SEARCH_RESULT_COLS = 2

        fun newInstance(itemCategory: ItemCategory?): ItemSearchResultsFragment {
            val fragment = ItemSearchResultsFragment()
            val bundle = Bundle()
            // The bundle is attached even for a null category, so the arguments check in onCreate
            // passes.
            bundle.putParcelable(BUNDLE_KEY_CATEGORY, itemCategory)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var adapter: ItemSearchResultsGridListAdapter

    override fun createPresenter(): ItemSearchResultsContract.Presenter {
        return ItemSearchResultsPresenter(this)
    }

    /**
     * Only a non-null category is reported through setScreen, with the localized screen label plus
     * the category's name and code; assigning null just clears the field.
     */
    override var category: ItemCategory? = null
        set(value) {
            field = value
            field?.let { item ->
                val screenView = ScreenView(
                    ResourceUtils.getString(R.string.ea_item_search_results),
                    item.name,
                    item.code
                )
                setScreen(screenView)
            }
        }

    override val viewResourceId = R.layout.fragment_item_search_results

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments ?: throw IllegalStateException("arguments must be set.")
        category = args.getParcelable(BUNDLE_KEY_CATEGORY)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // When isViewRestored is true nothing below runs, so the adapter, the decoration and the
        // listeners are installed only on a setup that is not restored.
        if (isViewRestored) {
            return
        }
        showPageTitle()

        adapter = ItemSearchResultsGridListAdapter(SEARCH_RESULT_COLS, requireContext(), this)

        binding.recyclerView.layoutManager = GridLayoutManager(context, SEARCH_RESULT_COLS)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(
            ItemGridDecoration(
                resources.getDimensionPixelSize(R.dimen.default_margin),
                SEARCH_RESULT_COLS
            )
        )
        binding.recyclerView.addOnScrollListener(ItemSearchResultsScrollListener(this, binding.recyclerView.layoutManager))
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
    }

    override fun showPageTitle() {
        val pageTitle = category?.name
        (activity as? ItemSearchResultsActivity)?.setPageTitle(pageTitle)
    }

    override fun showTotalNumber(totalNumber: Int) {
        binding.numTotal.setText(totalNumber.toString())
    }

    override fun onDidLoad(itemList: List<ItemSummary>) {
        // Appends rather than replaces, so successive loads add up until reset is called.
        adapter.append(itemList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun onDataClick(data: ItemSummary, position: Int) {
        presenter.onDataClick(data)
    }

    override fun showEmptyView() {
        binding.recyclerView.visibility = View.GONE
        binding.emptyMessage.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyMessage.visibility = View.GONE
    }

    override fun reset() {
        // Reads back the adapter that setupViews installed on the RecyclerView.
        val adapter = binding.recyclerView.adapter as ItemSearchResultsGridListAdapter
        adapter.reset()
    }

    override fun moveToDetail(item: ItemSummary) {
        // The presenter must pass an Item instance; any other ItemSummary makes this cast throw
        // ClassCastException.
        startActivity(ItemDetailActivity.createIntent(item as Item))
    }
}
