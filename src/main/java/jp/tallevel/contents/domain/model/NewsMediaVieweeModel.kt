/*
 * Adapts a News item to the media viewer's analytics hooks. Screen views carry the news id and a
 * one-based image position, and video plays report a category, an action, the news title and the
 * news id, with the labels read from string resources.
 */
package jp.tallevel.contents.domain.model

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.News
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsMediaVieweeModel(
    override val dataModel: News
) : MediaVieweeModel<News>(dataModel) {

    override fun getScreenView(media: Media?, index: Int): ScreenView {
        // The media argument is not used; index 0 is reported as "1".
        return ScreenView(
            ResourceUtils.getString(R.string.ea_content_news_image_viewer),
            dataModel.id.toString(),
            (index + 1).toString()
        )
    }

    override fun getPlayEvent(media: Media, index: Int): Event {
        return Event(
            ResourceUtils.getString(R.string.ea_content_news_video_category),
            ResourceUtils.getString(R.string.ea_content_news_video_action),
            dataModel.title,
            dataModel.id.toString()
        )
    }
}
