/*
 * Builds two-column content list tabs from a TabSetting and renders them with
 * ContentListMultiColumnFragment. Unlike the one-column tabs, each instance also carries a
 * MultiColumnSetting, which createFragment passes along with the page setting. The companion
 * factories map the tab fields into a NewsPageSetting, and ofCassette reuses of.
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

data class TwoColumnListTab(
    override val newsPageSetting: NewsPageSetting,
    override val deeplinkUrl: Uri
) : ContentListMultiColumnTab {
    /**
     * Declared in the body, not the constructor, so it plays no part in equals or hashCode and is
     * rebuilt on every copy. It requests 2 columns, with spacing taken from the default_margin
     * dimension in pixels.
     */
    override val columnSetting: MultiColumnSetting = MultiColumnSetting(
        2,
        ResourceUtils.getDimensionPixelSize(R.dimen.default_margin),
        false
    )

    override fun createFragment(): Fragment {
        return ContentListMultiColumnFragment.create(newsPageSetting, columnSetting)
    }

    companion object {
        /**
         * 2カラム | サムネイルの既定アスペクト比
         */
        val DEFAULT_THUMBNAIL_ASPECT_RATIO = ThumbnailRatio(
            width = ResourceUtils.getInteger(R.integer.content_list_2column_width_scale),
            height = ResourceUtils.getInteger(R.integer.content_list_2column_height_scale)
        )
        fun of(tabSetting: TabSetting, newsTabLocation: NewsTabLocation? = null): TwoColumnListTab {
            // Positional arguments must follow the NewsPageSetting constructor order. The segment
            // is fixed to ALL and the type to NEWS, and the ratio comes from the tab layout.
            return TwoColumnListTab(
                NewsPageSetting(
                    tabSetting.name,
                    NewsSegment.ALL,
                    tabSetting.blankHeading,
                    tabSetting.blankMessage,
                    tabSetting.id,
                    tabSetting.layout.thumbnailRatio,
                    newsTabLocation,
                    ContentType.NEWS,
                    NewsPageSetting.DataSource.Tab(tabSetting.id)
                ),
                tabSetting.deeplinkUrl
            )
        }
        /**
         * ofCassette passes no location, so newsTabLocation ends up null even if the caller holds
         * one.
         */
        fun ofCassette(tabSetting: TabSetting, cassetteId: Long): TwoColumnListTab {
            val self = of(tabSetting)
            return self.copy(
                newsPageSetting = self.newsPageSetting.copy(
                    dataSource = NewsPageSetting.DataSource.Cassette(cassetteId)
                )
            )
        }
    }
}
