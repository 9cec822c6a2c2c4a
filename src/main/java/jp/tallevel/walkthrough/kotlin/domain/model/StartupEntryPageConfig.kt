/*
 * Parcelable walkthrough page config that holds a page and a terms Uri; create builds the fragment
 * by passing this whole config to StartupEntryFragment.newInstance.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.net.Uri
import android.os.Parcelable

import androidx.fragment.app.Fragment

import jp.tallevel.app.walkthrough.ui.startupselect.StartupEntryFragment
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartupEntryPageConfig(
    override val page: PageItem,
    val termsUri: Uri
) : WalkThroughPageConfig, Parcelable {
    override fun create(): Fragment {
        return StartupEntryFragment.newInstance(this)
    }
}
