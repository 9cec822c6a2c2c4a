/*
 * Gives the media viewer the analytics for a store's images: a screen view for each image shown
 * and an event when media is played, both tied to the store's id. It parcels as exactly its
 * StoreDetailMedia, so restoring goes through StoreDetailMedia.CREATOR and then back into this
 * wrapper.
 */
package jp.tallevel.store.ui.detail.kotlin

import android.os.Parcel
import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Media

data class StoreDetailMediaViewerModel(
    override val dataModel: StoreDetailMedia,
) : MediaVieweeModel<StoreDetailMedia>(dataModel), Parcelable {

    override fun getScreenView(media: Media?, index: Int): ScreenView {
        // The index arrives zero-based and is reported one-based, so the first image (index 0) is
        // logged as "1" and the fifth (index 4) as "5".
        return ScreenView(ResourceUtils.getString(R.string.ea_store_image_viewer), dataModel.store.id.toString(), (index + 1).toString())
    }

    override fun getPlayEvent(media: Media, index: Int): Event {
        // The event is built only from the store's name and id and not from the media or index, so
        // every play on this screen reports the same values.
        return Event(ResourceUtils.getString(R.string.ea_store_video_category), ResourceUtils.getString(R.string.ea_store_video_action), dataModel.store.name, dataModel.store.id.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Delegates the whole parcel to the data model; createFromParcel below must read it back
        // in the same way.
        dataModel.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<StoreDetailMediaViewerModel> {
        override fun createFromParcel(parcel: Parcel): StoreDetailMediaViewerModel {
            return StoreDetailMediaViewerModel(StoreDetailMedia.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<StoreDetailMediaViewerModel?> {
            return arrayOfNulls(size)
        }
    }
}
