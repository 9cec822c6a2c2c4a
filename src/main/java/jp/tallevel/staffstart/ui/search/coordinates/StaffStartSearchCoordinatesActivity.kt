/*
 * Hosts the coordinate search screen. FragmentContainerActivity places the fragment from
 * createFragment into R.id.container, and this class sets up the toolbar and a clear button. The
 * button holds no reference to a specific fragment; it reaches every attached fragment that
 * implements StaffStartSearchConditionsInterface.
 */
package jp.tallevel.staffstart.ui.search.coordinates

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartSearchCoordinatesBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartSearchCoordinatesActivity : FragmentContainerActivity<ActivityStaffstartSearchCoordinatesBinding>()
    , StartupCancelSetting {
    override val viewResourceId = R.layout.activity_staffstart_search_coordinates
    override val containerViewResourceId = R.id.container

    companion object {
        /**
         * Uses the application context when the caller passes no context.
         */
        fun createIntent(context: Context = MGReBaseApplication.appContext) = Intent(context, StaffStartSearchCoordinatesActivity::class.java)
    }

    override fun setupViews() {
        with(binding.toolbar) {
            title = ResourceUtils.getString(R.string.staffstart_search_coordinates_title)
            setNavigationIcon(R.drawable.ic_close_accent_24dp)
            // The close icon takes the same path as the system back action.
            setNavigationOnClickListener { onBackPressed() }
        }
        binding.button.setOnDebounceClickListener {
            // Only fragments currently held by supportFragmentManager that implement the interface
            // are cleared; when none are attached, the tap does nothing.
            val fragmentConditions = supportFragmentManager.fragments.mapNotNull { it as? StaffStartSearchConditionsInterface }
            fragmentConditions.forEach { it.onClickClear() }
        }
    }

    override fun createFragment(): Fragment = StaffStartSearchCoordinatesFragment.newInstance()
}
