/*
 * Builds the fallback NewsSetting from a fixed list of content tabs. Each tab becomes a NEWS
 * TabSetting, and all of them sit under one bottom item named after the shared news host string.
 * The layout for each tab is chosen from the tab's concrete class.
 */
package jp.tallevel.contents

import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.BottomItemSetting
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.LayoutSetting
import jp.tallevel.datamodel.NewsSetting
import jp.tallevel.datamodel.TabSetting

object ContentsConfigurations {
    /**
     * Built lazily and empty, so getDefaultNewsSetting returns one bottom item with no tab
     * settings.
     */
    val contentListTabs : List<ContentListTabInterface> by lazy {
        listOf()
    }

    fun getDefaultNewsSetting(): NewsSetting {
        val name = ResourceUtils.getString(R.string.app_host_news)
        val tabSettings = contentListTabs.map { tab ->
            if (tab.newsPageSetting.contentType == ContentType.WEBVIEW) {
                TabSetting(
                    ContentType.NEWS,
                    tab.newsPageSetting.tabId,
                    tab.newsPageSetting.title,
                    Uri.EMPTY,
                    Uri.EMPTY,
                    "",
                    "",
                    LayoutSetting(LayoutSetting.Type.ONE_COLUMN, null)
                )
            }else {
                // Each list tab type maps to its own layout type and default aspect ratio, and any
                // other tab type falls back to one column with the one-column ratio. For example,
                // a GridListTab yields GRID with GridListTab.DEFAULT_THUMBNAIL_ASPECT_RATIO.
                val layout = when (tab) {
                    is OneColumnListTab -> LayoutSetting(
                        LayoutSetting.Type.ONE_COLUMN,
                        OneColumnListTab.DEFAULT_THUMBNAIL_ASPECT_RATIO
                    )

                    is TwoColumnListTab -> LayoutSetting(
                        LayoutSetting.Type.TWO_COLUMN,
                        TwoColumnListTab.DEFAULT_THUMBNAIL_ASPECT_RATIO
                    )

                    is GridListTab -> LayoutSetting(
                        LayoutSetting.Type.GRID,
                        GridListTab.DEFAULT_THUMBNAIL_ASPECT_RATIO
                    )

                    else -> LayoutSetting(
                        LayoutSetting.Type.ONE_COLUMN,
                        OneColumnListTab.DEFAULT_THUMBNAIL_ASPECT_RATIO
                    )
                }
                // Unlike the WebView case, the fifth argument here is null rather than Uri.EMPTY.
                TabSetting(
                    ContentType.NEWS,
                    tab.newsPageSetting.tabId,
                    tab.newsPageSetting.title,
                    Uri.EMPTY,
                    null,
                    "",
                    "",
                    layout
                )
            }
        }.toList()
        val newsTopSetting = NewsSetting(
            listOf(
                BottomItemSetting(name, tabSettings)
            )
        )
        return newsTopSetting
    }
}
