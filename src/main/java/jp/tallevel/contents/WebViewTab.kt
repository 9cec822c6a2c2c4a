/*
 * Builds tabs that show a web page instead of a content list, rendered with
 * ContentWebViewPageFragment. The factory of puts the tab's webview URL into the data source and
 * marks the type as WEBVIEW. There is no cassette variant.
 */
package jp.tallevel.contents

import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.contents.ui.webview.ContentWebViewPageFragment
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.NewsSegment
import jp.tallevel.datamodel.TabSetting

data class WebViewTab(
    override val newsPageSetting: NewsPageSetting,
    override val deeplinkUrl: Uri
) : ContentListTabInterface {
    override fun createFragment(): Fragment {
        // Throws IllegalArgumentException if the page setting has no webViewUrl; otherwise passes
        // its string form with the setting.
        return ContentWebViewPageFragment.newInstance(
            requireNotNull(newsPageSetting.webViewUrl) { "webview_url must not be null" }.toString(),
            newsPageSetting
        )
    }

    companion object {
        fun of(tabSetting: TabSetting, newsTabLocation: NewsTabLocation? = null): WebViewTab {
            // Fails fast with IllegalArgumentException when the TabSetting has no webviewUrl, so a
            // tab without one is never built.
            return WebViewTab(
                NewsPageSetting(
                    tabSetting.name,
                    NewsSegment.ALL,
                    tabSetting.blankHeading,
                    tabSetting.blankMessage,
                    tabSetting.id,
                    tabSetting.layout.thumbnailRatio,
                    newsTabLocation,
                    ContentType.WEBVIEW,
                    NewsPageSetting.DataSource.Web(requireNotNull(tabSetting.webviewUrl) { "webview_url must not be null" })
                ),
                tabSetting.deeplinkUrl
            )
        }
    }
}
