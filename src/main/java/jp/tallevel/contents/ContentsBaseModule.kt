/*
 * Routes deep-link URIs for a contents bottom tab and supplies that tab's root screen, menu and
 * detail intent. Subclasses provide the menu, item id, host string and tab index, and the other
 * methods derive from these. onTargetUri accepts only the shared news host or this module's own
 * host. It then shows a news item, opens a cassette screen, or switches tabs through events.
 */
package jp.tallevel.contents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.PopupMenu
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import jp.tallevel.app.event.ContentListRefreshRequestEvent
import jp.tallevel.contents.ContentsListTabExt.Companion.getNewsId
import jp.tallevel.contents.ContentsListTabExt.Companion.getTabId
import jp.tallevel.contents.ui.ContentTopActivity
import jp.tallevel.contents.ui.container.ContentListContainerFragment
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.datamodel.TabSetting

abstract class ContentsBaseModule : TabModule, UriModelListener {
    @get:MenuRes
    abstract val bottomMenuResourceId: Int

    @IdRes
    abstract override fun getItemId(): Int

    @get:StringRes
    abstract val hostStringId: Int

    abstract val newsBottomTabIndex: Int

    /**
     * Lazy because hostStringId is overridden by subclass properties whose backing fields are
     * still unset while this base constructor runs, so an eager initializer would read 0.
     */
    private val targetHosts by lazy {
        listOf(
            NEWS_HOST_NAME_ID, hostStringId
        ).map(ResourceUtils::getString)
    }

    override fun getTargetUriId(): Int = hostStringId

    override fun getRootFragment(): Fragment =
        ContentListContainerFragment.newInstance(bottomTabTitle, newsBottomTabIndex)

    override fun getBottomNavigationMenuId(): Int = bottomMenuResourceId

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        if (!targetHosts.contains(hostName)) {
            return false
        }
        val targetUri = ResourceUtils.getString(targetUriId)
        // A missing news_id becomes empty, so the URI falls through to the cassette and tab
        // checks.
        val newsId = uri.getNewsId().orEmpty()
        val tabId = uri.getTabId()
        MGReLogger.d("### news_id=%s", newsId)
        MGReLogger.d("### tab_id=%s", tabId)

        when {
            // A news_id takes priority. For example, on the shared news host the module with tab
            // index 0 shows it, while the one with index 1 returns false. On its own host a module
            // always shows it.
            newsId.isNotEmpty() -> {
                // news_id が存在した場合
                if (hostName == targetUri || this.newsBottomTabIndex == 0) {
                    // このモジュールが処理対象だった場合のみ表示
                    uriPageMoveListener.moveUriEvent(targetUri, newsId, null, uri)
                    return true
                }
                return false
            }

            (uri.getQueryParameter(QUERY_KEY_CASSETTE_ID) != null) -> {
                // カンセツが指定された場合
                val cassetteId = uri.getQueryParameter(QUERY_KEY_CASSETTE_ID)!!
                // A missing news_setting or a JSON parse error, which is logged, gives a null
                // setting, and the cassette screen still opens. A parsed setting gets its blank
                // heading and message from resources.
                val tabSetting = runCatching {
                    uri.getQueryParameter(QUERY_KEY_NEWS_SETTING)?.let {
                        MoshiHolder.moshi.adapter(TabSetting::class.java).fromJson(it)
                            ?.copy(
                                blankHeading = ResourceUtils.getString(R.string.content_news_list_none_title),
                                blankMessage = ResourceUtils.getString(R.string.content_news_list_none_text)
                            )
                    }
                }.onFailure {
                    MGReLogger.w(it)
                }.getOrNull()
                MGReLogger.d("### cassette_id=%s", cassetteId)
                MGReLogger.d("### tab_setting=%s", tabSetting)

                // A cassette_id that is not numeric is not handled here, so false is returned and
                // no screen is opened.
                ContentTopActivity.createIntent(
                    cassetteId = cassetteId.toLongOrNull() ?: return false,
                    tabSetting = tabSetting
                ).also { intent ->
                    uriPageMoveListener.activity.startActivity(intent)
                }
                return true
            }

            else -> {
                // If UriPageMoveManager does not list this class as a bottom module,
                // ContentTopActivity is started at this tab index, with tabId possibly null.
                if (!UriPageMoveManager.containsBottomModules(this.javaClass)) {
                    ContentTopActivity.createIntent(
                        tabIndex = this.newsBottomTabIndex,
                        tabId = tabId
                    ).also { intent ->
                        uriPageMoveListener.activity.startActivity(intent)
                    }
                    return true
                }
                // Only a URI on this module's own host asks the listener to move to this module's
                // item id.
                if (hostName != ResourceUtils.getString(NEWS_HOST_NAME_ID)) {
                    uriPageMoveListener.moveUriEvent(null, null, this.itemId, uri)
                }
                if (tabId != null) {
                    RxEventBus.post(ContentListRefreshRequestEvent(tabId))
                    // The main-thread Handler delivers the transition event on a later pass, after
                    // the refresh event has been posted and the current message has finished.
                    // Without a tab_id nothing is posted, yet true is still returned.
                    Handler(Looper.getMainLooper()).post {
                        RxEventBus.post(
                            ContentListDeepLinkTabTransitionEvent(
                                targetUri, this.newsBottomTabIndex, tabId
                            )
                        )
                    }
                }
                return true
            }

        }
    }

    /**
     * Only this module's own host yields an intent. The detailId must parse as a Long, because
     * toLong throws otherwise.
     */
    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? {
        if (ResourceUtils.getString(targetUriId) == hostName) {
            return ContentDetailActivity.createIntent(detailId.toLong())
        }
        return null
    }

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    /**
     * Inflates the menu into an unanchored PopupMenu on every access and returns the first item's
     * title, or an empty string for an empty menu.
     */
    private val bottomTabTitle: String
        get() = PopupMenu(
            MGReBaseApplication.appContext, null
        ).also {
            it.inflate(bottomMenuResourceId)
        }.menu.run {
            if (size() > 0) getItem(0).title.toString() else ""
        }

    companion object {
        private val NEWS_HOST_NAME_ID = R.string.app_host_news
        const val MOVE_TAB_ACTION_DELAYED = 500L
        private const val QUERY_KEY_NEWS_SETTING = "news_setting"
        private const val QUERY_KEY_CASSETTE_ID = "cassette_id"

        private val singleton: Companion by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Companion }
        fun get(): Companion = singleton
    }
}
