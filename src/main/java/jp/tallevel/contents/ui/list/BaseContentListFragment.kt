/*
 * Drives a content list screen: it reads its NewsPageSetting from the arguments, hands loading to
 * a ContentListPresenter, and fills the subclass's adapter as the presenter reports results
 * through onDidLoad. Loading starts in two steps: onViewCreated shows the spinner and calls
 * presenter.onViewCreated, while presenter.onStart waits in delayedFunc and runs once, on the
 * first onResume or side-tab selection, whichever comes first. Favorite-store changes and refresh
 * requests for this tab arrive over RxEventBus and reset, then reload, the list. Banner and news
 * taps are routed by view type to a web page, a URL scheme or the native detail screen.
 */
package jp.tallevel.contents.ui.list

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.databinding.ViewDataBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.atomic.AtomicBoolean

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.ContentListRefreshRequestEvent
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.contents.ui.ContentsPageInterface
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailPresenter
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentListBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.ViewType

abstract class BaseContentListFragment<DB : ViewDataBinding> : FragmentBase<ContentListContract.View, ContentListContract.Presenter, ContentListBinding>(), ContentListContract.View, ContentsPageInterface {

    companion object {
        const val SETTING_KEY = "setting"

        /**
         * Pairs with the lazy newsPageSetting below: a fragment created without this bundle fails
         * on the first access to the setting.
         */
        fun createBundle(newsPageSetting: NewsPageSetting): Bundle {
            return Bundle().apply {
                putParcelable(SETTING_KEY, newsPageSetting)
            }
        }
    }

    abstract var adapter: BaseContentListAdapter<DB>

    override val newsPageSetting: NewsPageSetting by lazy {
        (arguments ?: throw IllegalStateException("arguments must be set."))
            .getParcelable<Parcelable>(SETTING_KEY) as NewsPageSetting
    }

    private val screenView: ScreenView? by lazy {
        newsPageSetting.toScreenView()
    }

    /**
     * Holds both event-bus subscriptions; disposing it in onDestroy stops refreshes from reaching
     * a destroyed fragment.
     */
    private val disposable = CompositeDisposable()
    private var isReturnToForeground = AtomicBoolean(false)

    /**
     * One-shot start action: it is set to null after its first run, so presenter.onStart happens
     * only once for this fragment instance.
     */
    private var delayedFunc: (() -> Unit)? = {
        presenter.onStart()
    }

    override fun createPresenter(): ContentListContract.Presenter {
        return ContentListPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenView?.let { setScreen(it) }
        subscribeEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored view keeps its earlier content, so the spinner and the initial load are
        // skipped.
        if (isViewRestored) {
            return
        }

        binding.progress.visibility = View.VISIBLE

        presenter.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        delayedFunc?.invoke()
        delayedFunc = null
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    // region OnResumeをoverrideしないために個別のondかを受けるためのメソッド
    override fun onSideTabSelected() {
        // isAdded keeps a tab selection from touching a detached fragment; once delayedFunc is
        // null this does nothing.
        if (isAdded && delayedFunc != null) {
            // 遅延処理はpost経由で実行
            binding.root.post {
                // The null check repeats inside the posted block because onResume may consume
                // delayedFunc before the post runs.
                delayedFunc?.invoke()
                delayedFunc = null
            }
        }
    }
    // endregion

    private fun refreshList() {
        // refreshPresenter runs even when detached, but the adapter reset and the new load happen
        // only while the fragment is added.
        refreshPresenter()
        if (isAdded) {
            adapter.reset()
            presenter.onRefresh()
        }
    }

    private fun subscribeEvents() {
        RxEventBus.toFlowable(RxFavoriteStoresChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshList()
            }
            .addTo(disposable)

        RxEventBus.toFlowable(ContentListRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Refresh requests are broadcast, so only the page whose tabId matches reloads.
                if (newsPageSetting.tabId == it.tabId) {
                    refreshList()
                }
            }
            .addTo(disposable)
    }

    // region PresentableToView
    override fun onDidLoad(newsList: List<News>, banners: List<Banner>) {
        // An empty banner list is passed as a null header rather than an empty BannerList.
        adapter.append(if (banners.isNotEmpty()) BannerList(banners) else null, newsList)
    }

    override fun onDidLoad(newsList: List<News>) {
        adapter.append(newsList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
        // The spinner from onViewCreated is hidden when any refresh ends.
        if (!refreshing) {
            binding.progress.visibility = View.GONE
        }
    }

    override fun reset() {
        adapter.reset()
    }

    override fun openBanner(banner: Banner) {
        // Banners without a URL are ignored, which keeps the later !! calls from failing.
        if (banner.url == null) return

        // The analytics event uses the banner id as its label; with no id the banner still opens,
        // but no event is sent.
        val actionLabel = if (banner.id != null) "${banner.id}" else null
        val event = actionLabel?.let {
            Event(
                ResourceUtils.getString(R.string.ea_content_news_banner_category),
                ResourceUtils.getString(R.string.ea_content_news_banner_tap_action),
                banner.url.toString(),
                actionLabel,
            )
        }
        when (banner.viewType) {
            Banner.ViewType.WEBVIEW -> {
                event?.let { sendEvent(it) }
                openWebSite(banner.url!!)
            }
            Banner.ViewType.URL_SCHEME -> {
                event?.let { sendEvent(it) }
                openUrlScheme(banner.url!!)
            }
            else -> {
            }
        }
    }

    override fun moveToDetail(news: News) {
        when (news.viewType) {
            ViewType.WEBVIEW -> {
                news.url?.let {
                    // The detail screen view is sent here because these items open outside
                    // ContentDetailActivity; items without a URL do nothing.
                    ContentDetailPresenter.sendScreenAtOnce(news)
                    openWebSite(it)
                }
            }
            ViewType.URL_SCHEME -> {
                news.url?.let {
                    ContentDetailPresenter.sendScreenAtOnce(news)
                    openUrlScheme(it)
                }
            }
            ViewType.NATIVE -> {
                startActivity(ContentDetailActivity.createIntent(news))
            }
            else -> {
            }
        }
    }
    // endregion
}
