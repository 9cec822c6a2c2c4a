/*
 * Parcelable walkthrough page config that holds only a page; create builds the fragment by handing
 * this config to StartupSelectFragment.newInstance.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable

import androidx.fragment.app.Fragment

import jp.tallevel.walkthrough.kotlin.ui.startupselect.StartupSelectFragment
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartupSelectPageConfig(
    override val page: PageItem
) : WalkThroughPageConfig, Parcelable {
    override fun create(): Fragment {
        return StartupSelectFragment.newInstance(this)
    }
}
