/*
 * Shows the news list in a grid whose column count comes from a MultiColumnSetting stored in the
 * fragment arguments next to the page setting. create writes both into the bundle, and
 * columnSetting reads the column setting back lazily. setupViews builds a
 * ContentListMultiColumnAdapter whose click callbacks log an analytics event and call the
 * presenter. The span lookup gives the header and the empty view a full row. That keeps the grid
 * in line with the adapter's column arithmetic, which leaves the header out.
 */
package jp.tallevel.contents.ui.list

import android.os.Parcelable

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager

import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsCellMultiColumnBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.News

class ContentListMultiColumnFragment : BaseContentListFragment<ContentNewsCellMultiColumnBinding>() {

    /**
     * Resolved on first access and then cached. It throws IllegalStateException if the fragment
     * has no arguments, or if the stored value is missing or not a MultiColumnSetting, so the
     * fragment must be built through create.
     */
    private val columnSetting: MultiColumnSetting by lazy {
        val bundle = arguments ?: throw IllegalStateException("arguments must be set.")
        bundle.getParcelable<Parcelable>(COLUMN_SETTING_KEY) as? MultiColumnSetting
            ?: throw IllegalStateException("setting must be set in arguments.")
    }

    override lateinit var adapter: BaseContentListAdapter<ContentNewsCellMultiColumnBinding>

    @LayoutRes
    override val viewResourceId = R.layout.content_list

    override fun setupViews() = with(binding) {
        // On a restored view the adapter, grid and listeners are not built again.
        if (isViewRestored) return@with

        adapter = ContentListMultiColumnAdapter(requireContext(), columnSetting, newsPageSetting,
            object : BaseContentListAdapter.OnClickListener {
                override fun onHeaderClick(data: BannerList) {
                    // Only the first banner is reported; with no banners the presenter is not
                    // called.
                    presenter.onClickBanner(data.banners.firstOrNull() ?: return)
                }

                override fun onDataClick(news: News, position: Int) {
                    sendEvent(
                        Event(ResourceUtils.getString(R.string.ea_content_news_list_tap_category),
                            ResourceUtils.getString(R.string.ea_content_news_list_tap_action),
                            news.title, news.id.toString())
                    )
                    presenter.onClickNews(news)
                }
            })

        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.setHasFixedSize(true)
        // Bottom padding with clipToPadding off lets the last row scroll past the padding rather
        // than being cut at it.
        recyclerView.setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.news_default_bottom_margin))
        recyclerView.clipToPadding = false
        recyclerView.layoutManager = GridLayoutManager(context, columnSetting.numColumns).apply {
            spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // While the adapter is EMPTY every position spans all columns, so the empty
                    // view fills a row. Otherwise position 0 spans the row only when header data
                    // exists, and each news cell takes one column: with three columns and a
                    // header, positions 1 to 3 share the first row.
                    return when (adapter.state) {
                        DataModelListAdapter.LoadingState.EMPTY -> columnSetting.numColumns
                        else -> if (position == 0 && adapter.headerData != null) columnSetting.numColumns else 1
                    }
                }
            }
        }
        // Added after layoutManager is assigned, because the listener is handed the grid layout
        // manager built above.
        recyclerView.addOnScrollListener(ContentListMultiColumnScrollListener(this@ContentListMultiColumnFragment, recyclerView.layoutManager))

        swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
    }

    companion object {
        private const val COLUMN_SETTING_KEY = "column_setting"

        fun create(newsPageSetting: NewsPageSetting, columnSetting: MultiColumnSetting): ContentListMultiColumnFragment {
            // The column setting is put into the same bundle that createBundle returns, under the
            // key columnSetting reads back.
            return ContentListMultiColumnFragment().apply { arguments = createBundle(newsPageSetting).apply { putParcelable(COLUMN_SETTING_KEY, columnSetting) } }
        }
    }
}
