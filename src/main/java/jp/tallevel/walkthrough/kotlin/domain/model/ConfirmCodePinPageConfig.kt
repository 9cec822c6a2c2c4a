/*
 * Config for the confirmation page. create() builds ConfirmCodePinFragment from this config. The
 * parcel holds only the wrapped PageItem.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlinx.parcelize.parcelableCreator
import jp.tallevel.walkthrough.kotlin.ui.confirm.ConfirmCodePinFragment

data class ConfirmCodePinPageConfig(
    override val page: PageItem
) : WalkThroughPageConfig, Parcelable {
    override fun create(): Fragment {
        return ConfirmCodePinFragment.newInstance(this)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        page.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmCodePinPageConfig> =
            object : Parcelable.Creator<ConfirmCodePinPageConfig> {
                override fun createFromParcel(parcel: Parcel): ConfirmCodePinPageConfig {
                    // parcelableCreator from kotlinx.parcelize finds PageItem's CREATOR through
                    // the reified type. It must read exactly what page.writeToParcel wrote, or
                    // construction fails or yields shifted fields.
                    return ConfirmCodePinPageConfig(parcelableCreator<PageItem>().createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<ConfirmCodePinPageConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
