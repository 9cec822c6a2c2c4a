/*
 * Supplies analytics for the coordinate image viewer. The screen view names the viewer screen and
 * carries the coordinate ID and the image's position. The play event is built from four empty
 * strings and uses neither argument.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Media

import kotlinx.parcelize.Parcelize

@Parcelize
data class CoordinateDetailMediaViewerModel(
    override val dataModel: CoordinateDetailMedia
) : MediaVieweeModel<CoordinateDetailMedia>(dataModel) {

    /**
     * The position is one-based: index 0 is reported as "1", and index 2 as "3". The media
     * argument is not read.
     */
    override fun getScreenView(media: Media?, index: Int): ScreenView {
        return ScreenView(
            ResourceUtils.getString(R.string.ea_staffstart_staff_detail_image_viewer),
            dataModel.coordinatesDetail.id.toString(),
            (index + 1).toString()
        )
    }

    override fun getPlayEvent(media: Media, index: Int): Event {
        return Event(
            "",
            "",
            "",
            ""
        )
    }
}
