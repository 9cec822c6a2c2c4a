/*
 * Shows the point history inside a modal-style container activity. setupViews sets the toolbar's
 * title and back navigation, and createFragment supplies a PointHistoryListFragment for the
 * container with id R.id.content.
 */
package jp.tallevel.membership.ui.point.kotlin

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

@Deprecated("MGReではポイント履歴はWebViewで表示するため不要")
class PointActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    override val viewResourceId = R.layout.activity_eap_modal
    override val containerViewResourceId: Int = R.id.content

    override fun setupViews() {
        // The title is a format string filled with the separately defined point name, so the
        // toolbar shows that name in place.
        binding.toolbar.title = ResourceUtils.getString(R.string.membership_info_point_link_name, ResourceUtils.getString(R.string.point_name))
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun createFragment(): Fragment = PointHistoryListFragment()

    companion object {

        // Builds an explicit intent from the application context with no extras, so callers need
        // no Activity reference and pass no input.
        fun createIntent(): Intent {
            return Intent().apply {
                setClass(MGReBaseApplication.appContext, PointActivity::class.java)
            }
        }
    }
}
