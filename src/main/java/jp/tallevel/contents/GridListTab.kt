/*
 * Describes a grid-style content list tab and builds its fragment from a NewsPageSetting and a
 * column setting. The companion turns a TabSetting into a tab that loads by tab id, or by cassette
 * id through ofCassette.
 */
package jp.tallevel.contents

import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.contents.ui.list.ContentListMultiColumnFragment
import jp.tallevel.contents.ui.list.MultiColumnSetting
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.NewsSegment
import jp.tallevel.datamodel.TabSetting
import jp.tallevel.datamodel.ThumbnailRatio

data class GridListTab(
    override val newsPageSetting: NewsPageSetting,
    override val deeplinkUrl: Uri
) : ContentListMultiColumnTab {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy. Every instance, copies
     * included, reads the column count from resources again.
     */
    override val columnSetting: MultiColumnSetting = MultiColumnSetting(
        numColumns = ResourceUtils.getInteger(R.integer.content_list_grid_num_columns),
        marginPx = 0,
        isGridDesign = true,
    )

    override fun createFragment(): Fragment = ContentListMultiColumnFragment.create(
        newsPageSetting = newsPageSetting,
        columnSetting = columnSetting
    )

    companion object {
        // Read from integer resources once, when the class is first initialized, so resources must
        // be reachable by then.
        val DEFAULT_THUMBNAIL_ASPECT_RATIO = ThumbnailRatio(
            ResourceUtils.getInteger(R.integer.content_list_grid_width_scale),
            ResourceUtils.getInteger(R.integer.content_list_grid_height_scale)
        )

        fun of(tabSetting: TabSetting, newsTabLocation: NewsTabLocation? = null) = GridListTab(
            NewsPageSetting(
                title = tabSetting.name,
                segment = NewsSegment.ALL,
                blankMessage = tabSetting.blankMessage,
                blankHeading = tabSetting.blankHeading,
                tabId = tabSetting.id,
                thumbnailRatio = tabSetting.layout.thumbnailRatio,
                newsTabPosition = newsTabLocation,
                contentType = ContentType.NEWS,
                dataSource = NewsPageSetting.DataSource.Tab(tabSetting.id)
            ),
            tabSetting.deeplinkUrl
        )

        // Reuses of without a tab position and then swaps only the data source to the cassette.
        // The title, blank texts and thumbnail ratio are kept from the TabSetting.
        fun ofCassette(
            tabSetting: TabSetting,
            cassetteId: Long
        ) = of(tabSetting, null).let { tab ->
            tab.copy(
                newsPageSetting = tab.newsPageSetting.copy(
                    dataSource = NewsPageSetting.DataSource.Cassette(cassetteId)
                )
            )
        }
    }
}
