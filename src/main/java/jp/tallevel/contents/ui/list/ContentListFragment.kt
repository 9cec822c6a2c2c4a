/*
 * Shows a single-column news list in a RecyclerView. create stores the page setting in the
 * fragment arguments, and setupViews builds a ContentListAdapter whose click callbacks log an
 * analytics event and pass the tap to the presenter. A linear layout manager, a scroll listener
 * and pull-to-refresh are wired to the same fragment and presenter.
 */
package jp.tallevel.contents.ui.list

import androidx.annotation.LayoutRes
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsCellBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.News
import androidx.recyclerview.widget.LinearLayoutManager

class ContentListFragment : BaseContentListFragment<ContentNewsCellBinding>() {

    companion object {
        fun create(newsPageSetting: NewsPageSetting): ContentListFragment {
            return ContentListFragment().apply { arguments = createBundle(newsPageSetting) }
        }
    }

    override lateinit var adapter: BaseContentListAdapter<ContentNewsCellBinding>

    @LayoutRes
    override val viewResourceId = R.layout.content_list

    override fun setupViews() = with(binding) {
        // When isViewRestored is true the whole setup is skipped, so the adapter, layout manager
        // and listeners are attached only on the first pass.
        if (isViewRestored) return@with

        adapter = ContentListAdapter(requireContext(), newsPageSetting,
            object : BaseContentListAdapter.OnClickListener {
                override fun onHeaderClick(data: BannerList) {
                    // Only the first banner of the header is reported; an empty banner list
                    // returns without calling the presenter.
                    presenter.onClickBanner(data.banners.firstOrNull() ?: return)
                }

                override fun onDataClick(news: News, position: Int) {
                    // The tap is logged with the news title as label and its id as value before
                    // the presenter receives the news.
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
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Bottom padding with clipToPadding turned off lets the last cell scroll up past the
        // padding instead of being clipped at it.
        recyclerView.setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.news_one_column_bottom_margin))
        recyclerView.clipToPadding = false
        // The scroll listener takes the layout manager set just above, so it must be added after
        // layoutManager is assigned.
        recyclerView.addOnScrollListener(ContentListScrollListener(this@ContentListFragment, recyclerView.layoutManager))

        swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
    }
}
