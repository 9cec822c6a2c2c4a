/*
 * Hosts the staff list screen. Callers build the launch Intent with createIntent, which stores the
 * title, the staff query and the empty-page setting as extras. The activity reads these back when
 * it sets up its toolbar and when it creates the StaffStartStaffListFragment it contains.
 */
package jp.tallevel.staffstart.ui.list.staff

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface
import jp.tallevel.staffstart.ui.StaffStartActivityInterface

class StaffStartStaffListActivity : FragmentContainerActivity<ActivityEapModalBinding>(), StartupCancelSetting, StaffStartActivityInterface {

    companion object {

        private const val KEY_TITLE = "key_title"
        private const val KEY_QUERY_PARAM = "key_query_param"
        private const val KEY_EMPTY_SETTING = "key_empty_setting"

        /**
         * Any of the three values may be null; null extras are read back as null by the getters
         * below, and a missing title becomes an empty toolbar title.
         */
        fun createIntent(
            context: Context = MGReBaseApplication.appContext,
            title: String?,
            queryParam: StaffStartStaffQueryInterface? = null,
            emptySetting: StaffStartPageEmptySetting? = null
        ): Intent {
            val intent = Intent(context, StaffStartStaffListActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_QUERY_PARAM, queryParam)
            intent.putExtra(KEY_EMPTY_SETTING, emptySetting)
            return intent
        }

        private fun getHeaderTitle(intent: Intent) = intent.getStringExtra(KEY_TITLE)

        /**
         * Reads the Parcelable extras under the keys createIntent used; for an Intent not built by
         * createIntent these return null.
         */
        private fun getQueryParam(intent: Intent) = intent.getParcelableExtra<StaffStartStaffQueryInterface>(KEY_QUERY_PARAM)

        private fun getEmptySetting(intent: Intent) = intent.getParcelableExtra<StaffStartPageEmptySetting>(KEY_EMPTY_SETTING)
    }

    override val viewResourceId = R.layout.activity_eap_modal

    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        binding.toolbar.title = getHeaderTitle()
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        // The toolbar's back arrow behaves like the system back action.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun getHeaderTitle() = Companion.getHeaderTitle(intent) ?: ""

    /**
     * The fragment receives the empty setting and the query taken from the Intent, with the last
     * argument fixed to false for this screen.
     */
    override fun createFragment(): Fragment {
        return StaffStartStaffListFragment
            .newInstance(
                Companion.getEmptySetting(intent),
                Companion.getQueryParam(intent),
                false
            )
    }
}
