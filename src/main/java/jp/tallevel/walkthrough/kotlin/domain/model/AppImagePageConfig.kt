/*
 * Counterpart of AppImageFullscreenPageConfig with the same PageImageItem payload and parcel
 * handling. Here create() builds an AppImageFragment from this config.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.walkthrough.kotlin.ui.appimage.AppImageFragment

data class AppImagePageConfig(
    override val page: PageImageItem
) : WalkThroughPageConfig, AppImagePage, Parcelable {
    override fun create(): Fragment {
        return AppImageFragment.newInstance(this)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        page.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppImagePageConfig> =
            object : Parcelable.Creator<AppImagePageConfig> {
                // Mirrors writeToParcel, which delegates to page. A field added to PageImageItem's
                // own write and read is therefore carried here without changes.
                override fun createFromParcel(parcel: Parcel): AppImagePageConfig {
                    return AppImagePageConfig(PageImageItem.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<AppImagePageConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
