/*
 * Describes one walkthrough page that shows terms: it pairs a PageItem with the terms Uri, builds
 * a TermsFragment from itself, and writes and reads itself through a Parcel by hand, with Creator
 * rebuilding it field by field.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment
import kotlinx.parcelize.parcelableCreator

import jp.tallevel.walkthrough.kotlin.ui.terms.TermsFragment

data class TermsPageConfig(
    override val page: PageItem,
    val termsUri: Uri,
) : WalkThroughPageConfig, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The page is written before the Uri, and createFromParcel reads them in this same order,
        // so both must change together.
        page.writeToParcel(parcel, flags)
        parcel.writeParcelable(termsUri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun create(): Fragment {
        return TermsFragment.newInstance(this)
    }

    class Creator : Parcelable.Creator<TermsPageConfig> {
        override fun createFromParcel(parcel: Parcel): TermsPageConfig {
            return TermsPageConfig(
                parcelableCreator<PageItem>().createFromParcel(parcel),
                parcel.readParcelable<Uri>(TermsPageConfig::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<TermsPageConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermsPageConfig> = Creator()
    }
}
