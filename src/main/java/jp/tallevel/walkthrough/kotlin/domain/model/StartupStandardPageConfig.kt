/*
 * Parcelable walkthrough page config that holds a page, a terms Uri and an upsideDown flag, which
 * defaults to false.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.net.Uri
import android.os.Parcelable

import androidx.fragment.app.Fragment

import jp.tallevel.app.walkthrough.ui.startupselect.StartupStandardFragment
import jp.tallevel.app.walkthrough.ui.startupselect.StartupStandardUpsideDownFragment
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartupStandardPageConfig(
    override val page: PageItem,
    val termsUri: Uri,
    val upsideDown: Boolean = false
) : WalkThroughPageConfig, Parcelable {
    /**
     * Chooses the fragment by the flag: true gives StartupStandardUpsideDownFragment, and false,
     * the default, gives StartupStandardFragment; both receive this config.
     */
    override fun create(): Fragment {
        return if (upsideDown) StartupStandardUpsideDownFragment.newInstance(this) else StartupStandardFragment.newInstance(
            this
        )
    }
}
