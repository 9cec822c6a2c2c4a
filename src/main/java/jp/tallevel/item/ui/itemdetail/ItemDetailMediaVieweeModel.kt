/*
 * Wraps an ItemDetail so the shared media viewer can report analytics for it. It supplies a screen
 * view for each viewed image and an event when a video plays. Parcelling writes only the wrapped
 * ItemDetail, and Creator rebuilds the wrapper from that same data.
 */
package jp.tallevel.item.ui.itemdetail

import android.os.Parcel
import android.os.Parcelable

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ItemDetail
import jp.tallevel.datamodel.Media

data class ItemDetailMediaVieweeModel(
        override val dataModel: ItemDetail
) : MediaVieweeModel<ItemDetail>(dataModel) {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        dataModel.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    /**
     * Index is zero-based, but the reported page is one-based: index 0 is sent as "1".
     */
    override fun getScreenView(media: Media?, index: Int): ScreenView {
        return ScreenView(
            ResourceUtils.getString(R.string.ea_item_image_viewer),
            dataModel.id.toString(), (index + 1).toString())
    }

    /**
     * Neither media nor index is used, so every video of an item sends the same event.
     */
    override fun getPlayEvent(media: Media, index: Int): Event? {
        return Event(
            ResourceUtils.getString(R.string.ea_item_video_category),  // category
            ResourceUtils.getString(R.string.ea_item_video_action),  // action
            dataModel.itemCode,
            dataModel.id.toString())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDetailMediaVieweeModel> = Creator()
    }

    class Creator : Parcelable.Creator<ItemDetailMediaVieweeModel> {
        override fun createFromParcel(parcel: Parcel) = ItemDetailMediaVieweeModel(ItemDetail.CREATOR.createFromParcel(parcel))

        override fun newArray(i: Int): Array<ItemDetailMediaVieweeModel?> = arrayOfNulls(i)
    }
}
