/*
 * Builds one-column content list tabs from a TabSetting and renders them with ContentListFragment.
 * The companion factories assemble the NewsPageSetting, and createFragment passes it on unchanged.
 * ofCassette calls of and then swaps only the data source, so both factories share one field
 * mapping.
 */
package jp.tallevel.contents

import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.contents.ui.list.ContentListFragment
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.NewsSegment
import jp.tallevel.datamodel.TabSetting
import jp.tallevel.datamodel.ThumbnailRatio

data class OneColumnListTab(
    override val newsPageSetting: NewsPageSetting,
    override val deeplinkUrl: Uri
) : ContentListTabInterface {
    override fun createFragment(): Fragment {
        return ContentListFragment.create(newsPageSetting)
    }

    /**
     * The ratios below are read from integer resources once, when the companion is initialized,
     * not once per tab.
     */
    companion object {
        /**
         * 1カラム | サムネイルの既定アスペクト比
         */
        val DEFAULT_THUMBNAIL_ASPECT_RATIO = ThumbnailRatio(
            width = ResourceUtils.getInteger(R.integer.content_list_1column_width_scale),
            height = ResourceUtils.getInteger(R.integer.content_list_1column_height_scale)
        )
        /**
         * 1カラム カセット | サムネイルの既定アスペクト比
         */
        val DEFAULT_CASSETTE_ASPECT_RATIO = ThumbnailRatio(
            width = ResourceUtils.getInteger(R.integer.content_cassette_width_scale),
            height = ResourceUtils.getInteger(R.integer.content_cassette_height_scale)
        )
        fun of(tabSetting: TabSetting, newsTabLocation: NewsTabLocation? = null): OneColumnListTab {
            // Arguments are positional, so their order must match the NewsPageSetting constructor.
            // The segment is always ALL and the type NEWS, and the thumbnail ratio comes from the
            // tab's layout rather than the defaults above.
            return OneColumnListTab(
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
        fun ofCassette(tabSetting: TabSetting, cassetteId: Long): OneColumnListTab {
            val self = of(tabSetting)
            // ofCassette passes no location, so it stays null. For example, tab id 5 with cassette
            // 12 keeps id 5 but loads from Cassette(12).
            return self.copy(
                newsPageSetting = self.newsPageSetting.copy(
                    dataSource = NewsPageSetting.DataSource.Cassette(cassetteId)
                )
            )
        }
    }
}
