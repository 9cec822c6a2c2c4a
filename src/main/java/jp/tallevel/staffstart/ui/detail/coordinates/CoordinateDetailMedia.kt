/*
 * Adapts a coordinate detail for the media viewer by exposing its media entries as Media objects.
 * The list is rebuilt from the wrapped detail on each read.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.app.domain.model.MediaVieweeDataModel
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.staffstart.CoordinatesDetail

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CoordinateDetailMedia(
    val coordinatesDetail: CoordinatesDetail
) : DataModel, Parcelable, MediaVieweeDataModel {
    override val media: List<Media> get() {
        return coordinatesDetail.media.map {
            // Each entry's file fills both of the first two fields, the kind is always "image",
            // and both numbers are zero.
            Media(
                it.file,
                it.file,
                "image",
                0,
                0,
            )
        }
    }
}
