/*
 * Wraps a Store so the media viewer can list its images, and moves it across a Parcel. The parcel
 * holds only what Store itself writes, so writeToParcel and CREATOR must stay in step:
 * Store.writeToParcel out, Store.CREATOR back in.
 */
package jp.tallevel.store.ui.detail.kotlin

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.app.domain.model.MediaVieweeDataModel
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.Store

@JsonClass(generateAdapter = true)
data class StoreDetailMedia(
    var store: Store,
) : DataModel, Parcelable, MediaVieweeDataModel {
    override val media: List<Media>
        get() {
            // Each store image becomes one Media built from it.image passed twice, the string
            // "image" and two zeros. A store with no images gives an empty list, so the viewer
            // gets nothing to show.
            return if (store.images.isNotEmpty()) {
                store.images.map { Media(it.image, it.image, "image", 0, 0) }
            } else listOf()
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes no fields of its own, so the parcel is exactly the Store's parcel and
        // StoreDetailMedia adds nothing to it.
        store.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreDetailMedia> = object : Parcelable.Creator<StoreDetailMedia> {
            override fun createFromParcel(parcel: Parcel): StoreDetailMedia {
                return StoreDetailMedia(Store.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<StoreDetailMedia?> {
                return arrayOfNulls(size)
            }
        }
    }
}
