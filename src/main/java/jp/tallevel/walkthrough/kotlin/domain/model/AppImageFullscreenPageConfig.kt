/*
 * Fullscreen app-image page config. create() passes this config to
 * AppImageFullscreenFragment.newInstance. Its parcel form is exactly the wrapped PageImageItem's,
 * written by writeToParcel and read back by CREATOR.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.walkthrough.kotlin.ui.appimage.AppImageFullscreenFragment

data class AppImageFullscreenPageConfig(
    override val page: PageImageItem
) : WalkThroughPageConfig, AppImagePage, Parcelable {
    override fun create(): Fragment {
        return AppImageFullscreenFragment.newInstance(this)
    }

    override fun describeContents() = 0
    /**
     * No class marker is written, so the reader must already know to use this class's CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        page.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppImageFullscreenPageConfig> =
            object : Parcelable.Creator<AppImageFullscreenPageConfig> {
                override fun createFromParcel(parcel: Parcel): AppImageFullscreenPageConfig {
                    return AppImageFullscreenPageConfig(PageImageItem.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<AppImageFullscreenPageConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
