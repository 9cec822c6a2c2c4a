/*
 * Base for parcelable models whose data model supplies media, with a screen-view record built per
 * media item.
 */
package jp.tallevel.app.domain.model

import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.MediaInterface

abstract class MediaVieweeModel<D : MediaVieweeDataModel>(
    open val dataModel: D,
) : DataModel, Parcelable {

    /**
     * Casts on every read, so a D that does not implement MediaInterface throws ClassCastException
     * here.
     */
    val media: List<Media>
        get() = (dataModel as MediaInterface).media

    abstract fun getScreenView(media: Media?, index: Int): ScreenView

    open fun getPlayEvent(media: Media, index: Int): Event? {
        return null
    }
}
