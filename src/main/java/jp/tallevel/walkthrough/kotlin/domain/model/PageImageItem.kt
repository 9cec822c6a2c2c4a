/*
 * Data for an image walkthrough page: drawable resource, button, optional analytics ScreenView,
 * title and subtitle. It has a hand-written parcel form that both app-image page configs reuse.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import jp.co.brimetec.engagementanalytics.ScreenView

data class PageImageItem(
    @DrawableRes val image: Int,
    override val buttonItem: ButtonItem,
    override val screenView: ScreenView?,
    override val title: String? = null,
    val subtitle: String? = null
): Page, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in this order, and createFromParcel reads them in the same order.
        // Changing one side alone shifts every later read.
        dest.writeInt(image)
        buttonItem.writeToParcel(dest, flags)
        // writeParcelable records a null screenView, and readParcelable returns null for it.
        // PageImageItem's class loader is passed so that ScreenView's class can be found.
        dest.writeParcelable(screenView, flags)
        dest.writeString(title)
        dest.writeString(subtitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageImageItem> =
            object : Parcelable.Creator<PageImageItem> {
                override fun createFromParcel(parcel: Parcel): PageImageItem {
                    return PageImageItem(
                        parcel.readInt(),
                        ButtonItem.CREATOR.createFromParcel(parcel),
                        parcel.readParcelable(PageImageItem::class.java.classLoader),
                        parcel.readString(),
                        parcel.readString())
                }
                override fun newArray(size: Int): Array<PageImageItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
