/*
 * Builds picture-card content list tabs from a TabSetting and renders them with
 * ContentListPictureCardFragment. The companion factories build the same NewsPageSetting as the
 * other list tabs; only the fragment differs. ofCassette derives its result from of by copying.
 */
package jp.tallevel.contents

import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.contents.ui.list.ContentListPictureCardFragment
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.NewsSegment
import jp.tallevel.datamodel.TabSetting
import jp.tallevel.datamodel.ThumbnailRatio

data class PictureCardListTab(
    override val newsPageSetting: NewsPageSetting,
    override val deeplinkUrl: Uri
) : ContentListTabInterface {
    /**
     * The whole page setting, data source included, goes to the fragment, which decides what to
     * load.
     */
    override fun createFragment(): Fragment {
        return ContentListPictureCardFragment.create(newsPageSetting)
    }

    companion object {
        /**
         * 1カラム | サムネイルの既定アスペクト比
         */
        val DEFAULT_THUMBNAIL_ASPECT_RATIO = ThumbnailRatio(
            width = ResourceUtils.getInteger(R.integer.content_list_1column_width_scale),
            height = ResourceUtils.getInteger(R.integer.content_list_1column_height_scale)
        )

        fun of(
            tabSetting: TabSetting,
            newsTabLocation: NewsTabLocation? = null
        ): PictureCardListTab {
            // The thumbnail ratio is taken from the tab layout, not from
            // DEFAULT_THUMBNAIL_ASPECT_RATIO. Positional order must track the NewsPageSetting
            // constructor.
            return PictureCardListTab(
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

        fun ofCassette(tabSetting: TabSetting, cassetteId: Long): PictureCardListTab {
            val self = of(tabSetting)
            // Nested copy keeps every field from of, including the tab id and a null location, and
            // replaces only dataSource with Cassette(cassetteId).
            return self.copy(
                newsPageSetting = self.newsPageSetting.copy(
                    dataSource = NewsPageSetting.DataSource.Cassette(cassetteId)
                )
            )
        }
    }
}
