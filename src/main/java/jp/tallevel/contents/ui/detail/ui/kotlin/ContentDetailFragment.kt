/*
 * Shows one news entry either as a native layout or, for blog content, in a web view; the
 * presenter decides which by calling setupViews or setupWebView. The arguments carry either a news
 * id or a whole News, and onCreate copies them into newsId and news. onStart then hands newsId to
 * the presenter, which uses news if it is already set and otherwise loads the entry by id.
 * Assigning news also reports a screen view built by the presenter. Taps on links, the detail
 * button, images and related items go to the presenter, which calls back into the navigation
 * methods here, and StoreTags renders the store names.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.ui.compose.appSubTextColor
import jp.tallevel.app.ui.mediaviewer.MediaViewerActivity
import jp.tallevel.contents.domain.model.NewsMediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsDetailBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.ItemSummary
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.item.ui.itemdetail.ItemDetailActivity

/**
 * ニュース詳細(ネイティブ表示、ブログはWebView表示)
 */
class ContentDetailFragment :
    FragmentBase<ContentDetailContract.View, ContentDetailContract.Presenter, ContentNewsDetailBinding>(),
    ContentDetailContract.View {

    override val viewResourceId = R.layout.content_news_detail
    private var newsId: Long? = null

    /**
     * Every non-null assignment, whether from the arguments in onCreate or from a load finished by
     * the presenter, sends a screen view; assigning null stores it without sending anything.
     */
    override var news: News? = null
        set(value) {
            field = value
            value?.also { setScreen(presenter.getScreenView(it)) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If both keys are present both are read, and presenter.onStart later prefers news over
        // newsId.
        arguments?.also { bundle ->
            if (bundle.containsKey(ID_BUNDLE_KEY)) newsId = bundle.getLong(ID_BUNDLE_KEY)
            if (bundle.containsKey(NEWS_BUNDLE_KEY)) news = bundle.getParcelable(NEWS_BUNDLE_KEY)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart(newsId)
    }

    override fun createPresenter(): ContentDetailContract.Presenter = ContentDetailPresenter(this)

    /**
     * Does nothing until news is set. The native and web layouts share the screen, so this hides
     * the web layout that setupWebView shows, and setupWebView does the reverse.
     */
    override fun setupViews() {
        val news = news ?: return
        binding.webViewLayout.visibility = View.GONE
        binding.nativeLayout.visibility = View.VISIBLE
        binding.news = news
        // Links found in the text open through MGReWebHandler when isHttp is true and as an app
        // URL scheme otherwise; any exception from parsing or opening is only logged as a warning
        // rather than thrown.
        binding.listener = ContentBindingAdapter.RegexLinkTextListener { url ->
            try {
                Uri.parse(url).also {
                    if (it.isHttp()) MGReWebHandler.openWebSite(requireContext(), it) else openUrlScheme(it)
                }
            } catch (e: Exception) {
                MGReLogger.w(e)
            }
        }

        // The detail button gets a listener only when news has a url; without one, tapping it does
        // nothing here.
        news.url?.also { url -> binding.detailBtn.setOnClickListener { presenter.onClickDetail(url) } }

        // The adapter receives the screen width in pixels and the pager's current layout height
        // along with the media list.
        binding.viewPager.adapter = ContentImageListAdapter(
            requireContext(),
            news.media,
            object : ContentImageListAdapter.ContentImageListListener {
                override fun onClickItem(position: Int) {
                    presenter.onClickPoster(position)
                }

                override fun afterGetImage() {}
            },
            resources.displayMetrics.widthPixels,
            binding.viewPager.layoutParams.height
        )
        // One image hides the indicator; two or more show it.
        binding.pagerIndicator.visibility = if (news.media.size > 1) View.VISIBLE else View.GONE

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = RelatedItemListAdapter(
            requireContext(),
            object : RelatedItemListAdapter.OnClickListener {
                // Section and position are ignored; only the item is passed on.
                override fun onDataClick(section: String, data: ItemSummary, position: Int) {
                    presenter.onClickRelatedItem(data)
                }
            },
            news.itemHeadline
        ).also { it.append(news.items) }

        // Store names are passed as plain strings, and an empty store list composes nothing (see
        // StoreTags).
        binding.storeTags.setContent { StoreTags(news.stores.map { it.name }) }
    }

    /**
     * Returns without changing either layout if news or its url is null, leaving whatever was
     * visible before.
     */
    override fun setupWebView() {
        val url = news?.url ?: return
        binding.nativeLayout.visibility = View.GONE
        binding.webViewLayout.visibility = View.VISIBLE
        binding.webViewLayout.loadUrl(url.toString())
    }

    override fun moveToMediaViewer(position: Int?) {
        val news = news ?: return
        startActivity(MediaViewerActivity.createIntent(NewsMediaVieweeModel(news), position))
    }

    override fun moveToItemDetail(item: ItemSummary) {
        startActivity(ItemDetailActivity.createIntent(item.id))
    }

    override fun openWebSiteUri(uri: Uri) {
        openWebSite(uri)
    }

    override fun openUrlSchemeUri(uri: Uri) {
        openUrlScheme(uri)
    }

    override fun sendEaEvent(event: Event) {
        sendEvent(event)
    }

    companion object {
        private const val ID_BUNDLE_KEY = "news_id"
        private const val NEWS_BUNDLE_KEY = "news"

        /**
         * Both overloads use the same keys that createFromIntent reads back.
         */
        fun createIntent(newsId: Long) = Intent().apply { putExtra(ID_BUNDLE_KEY, newsId) }
        fun createIntent(news: News) = Intent().apply { putExtra(NEWS_BUNDLE_KEY, news) }

        /**
         * Intentのnews_id、なければnewsから生成する
         */
        fun createFromIntent(intent: Intent): ContentDetailFragment {
            val bundle = Bundle()
            // The id wins when present, so an intent with both keys yields a fragment that loads
            // by id and never sees the News extra; the 0L default is never used because the key
            // was checked first.
            if (intent.hasExtra(ID_BUNDLE_KEY)) {
                bundle.putLong(ID_BUNDLE_KEY, intent.getLongExtra(ID_BUNDLE_KEY, 0L))
            } else {
                // With no id, a missing News throws, so a fragment is never built with neither
                // argument.
                bundle.putParcelable(NEWS_BUNDLE_KEY, intent.getParcelableExtra<News>(NEWS_BUNDLE_KEY)
                    ?: throw IllegalArgumentException("Either newsId or news must be put in intent"))
            }
            return ContentDetailFragment().apply { arguments = bundle }
        }
    }
}

@Composable
internal fun StoreTags(list: List<String>? = null) {
    // Null and empty lists both compose nothing, so no blank Text takes up space; otherwise the
    // names are joined with the ideographic comma, e.g. ["A", "B"] gives "A、B", cut to two lines
    // with an ellipsis.
    list?.takeIf { it.isNotEmpty() }?.let {
        Text(
            text = it.joinToString("、"),
            color = appSubTextColor(),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

@Preview
@Composable
fun Preview_StoreTags() {
    // The previews cover null, empty, one, several, many and very long names, matching the
    // branches and overflow rules of StoreTags.
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 未指定
        StoreTags()
        HorizontalDivider()

        // 空の要素数
        StoreTags(listOf())
        HorizontalDivider()

        // 店舗が１つの時はそのまま表示できる
        StoreTags(listOf("メグリ〇〇店"))
        HorizontalDivider()

        // 店舗数が通常の店舗数の場合はカンマ区切りで表示できる
        StoreTags(
            listOf(
                "メグリ〇〇１号店",
                "メグリ〇〇２号店",
                "メグリ〇〇３号店",
                "メグリ〇〇４号店"
            )
        )
        HorizontalDivider()

        // 店舗数が多い場合は「…」で省略表示できる
        StoreTags(
            listOf(
                "メグリ〇〇１号店",
                "メグリ〇〇２号店",
                "メグリ〇〇３号店",
                "メグリ〇〇４号店",
                "メグリ〇〇５号店",
                "メグリ〇〇６号店",
                "メグリ〇〇７号店",
                "メグリ〇〇８号店",
                "メグリ〇〇９号店",
                "メグリ〇〇１０号店",
            )
        )
        HorizontalDivider()

        // 店舗名が長い場合は末尾が「…」で省略表示できる
        StoreTags(
            listOf(
                "メグリ１２３４５６７８９０１２３４５６７８９０１２３４５６７８９０",
                "メグリ１２３４５６７８９０１２３４５６７８９０１２３４５６７８９０１２３４５６７８９０１２３４５６７８９０"
            )
        )
    }
}
