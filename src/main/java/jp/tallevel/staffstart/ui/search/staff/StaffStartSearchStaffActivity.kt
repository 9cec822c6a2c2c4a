/*
 * Hosts the staff search-condition screen. createFragment supplies the content fragment, and
 * containerViewResourceId names the view that holds it. setupViews sets up the toolbar and wires
 * the clear button. The activity keeps no search state of its own: clearing is passed to each
 * attached fragment that implements StaffStartSearchConditionsInterface.
 */
package jp.tallevel.staffstart.ui.search.staff

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartSearchStaffBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartSearchStaffActivity :
    FragmentContainerActivity<ActivityStaffstartSearchStaffBinding>(), StartupCancelSetting {
    companion object {
        /**
         * The context defaults to the application-wide context, so callers can build the intent
         * without passing one.
         */
        fun createIntent(context: Context = MGReBaseApplication.appContext): Intent {
            return Intent(context, StaffStartSearchStaffActivity::class.java)
        }
    }

    override val viewResourceId: Int = R.layout.activity_staffstart_search_staff
    override val containerViewResourceId: Int = R.id.container

    override fun setupViews() {
        binding.toolbar.apply {
            title = ResourceUtils.getString(R.string.staffstart_search_staff_title)
            setNavigationIcon(R.drawable.ic_close_accent_24dp)
            // The close icon goes through onBackPressed, so it acts the same as the system back
            // action.
            setNavigationOnClickListener { onBackPressed() }
        }
        binding.button.setOnDebounceClickListener {
            // Every fragment in the manager is checked, not only the one from createFragment; with
            // no matching fragment the click does nothing.
            supportFragmentManager.fragments.forEach {
                if (it is StaffStartSearchConditionsInterface) {
                    it.onClickClear()
                }
            }
        }
    }

    override fun createFragment(): Fragment {
        return StaffStartSearchStaffFragment.newInstance()
    }
}
