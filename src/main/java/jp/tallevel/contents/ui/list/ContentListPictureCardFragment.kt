/*
 * Shows the news of one NewsPageSetting as picture cards in a vertical list with pull-to-refresh.
 * create puts the setting into the arguments bundle. setupViews, skipped when the view was
 * restored, builds the adapter and attaches it, a linear layout manager and a scroll listener to
 * the RecyclerView. Its listener sends an analytics Event and forwards news taps to the presenter,
 * and passes header taps on as the first banner.
 */
package jp.tallevel.contents.ui.list

import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.annotations.OpenForTesting
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsPictureCardCellBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.News

@OpenForTesting
open class ContentListPictureCardFragment : BaseContentListFragment<ContentNewsPictureCardCellBinding>() {

    companion object {
        fun create(newsPageSetting: NewsPageSetting): ContentListPictureCardFragment =
            ContentListPictureCardFragment().apply {
                arguments = BaseContentListFragment.createBundle(newsPageSetting)
            }
    }

    override val viewResourceId = R.layout.content_list
    override lateinit var adapter: BaseContentListAdapter<ContentNewsPictureCardCellBinding>

    override fun setupViews() {
        // On a restored view this returns early and relies on the adapter and recycler setup from
        // the earlier pass.
        if (isViewRestored) return

        adapter = ContentListPictureCardAdapter(
            context = requireContext(),
            newsPageSetting = newsPageSetting,
            listener = object : BaseContentListAdapter.OnClickListener {
                override fun onHeaderClick(data: BannerList) {
                    // Only the first banner is forwarded; an empty banner list does nothing.
                    data.banners.firstOrNull()?.let {
                        presenter.onClickBanner(it)
                    }
                }

                override fun onDataClick(news: News, position: Int) {
                    // The event is sent before the presenter handles the tap, with the title as
                    // label and the id as text value.
                    Event(
                        category = ResourceUtils.getString(R.string.ea_content_news_list_tap_category),
                        action = ResourceUtils.getString(R.string.ea_content_news_list_tap_action),
                        label = news.title,
                        value = news.id.toString(),
                    ).also { sendEvent(it) }

                    presenter.onClickNews(news)
                }
            },
        )

        // Bind recycler view
        binding.recyclerView.run {
            // Qualified because inside run, adapter alone resolves to the RecyclerView's own
            // property.
            adapter = this@ContentListPictureCardFragment.adapter
            setNestedScrollingEnabled(true)
            setHasFixedSize(true)
            setLayoutManager(LinearLayoutManager(this@ContentListPictureCardFragment.context))
            addOnScrollListener(
                ContentListPictureCardScrollListener(
                    this@ContentListPictureCardFragment,
                    layoutManager,
                )
            )
        }

        // Bind swipe refresh layout
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
        // Bottom padding with clipToPadding off lets the last card scroll clear of the bottom edge
        // while rows still draw through the padding.
        binding.recyclerView.setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.news_default_bottom_margin))
        binding.recyclerView.clipToPadding = false
    }
}
