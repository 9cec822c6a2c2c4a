/*
 * Shows a coordinate list fragment inside a modal-style container with a back-arrow toolbar.
 * Callers build the launch intent with createIntent, which stores the title, query and empty-page
 * setting as extras. On creation, setupViews, createFragment and getHeaderTitle read those extras
 * back through the private companion readers. The query and empty setting go straight to the
 * fragment, and the title goes to the toolbar.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryInterface
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface

class StaffStartCoordinateListActivity :
    FragmentContainerActivity<ActivityEapModalBinding>(),
    StaffStartActivityInterface,
    StartupCancelSetting {

    override val viewResourceId = R.layout.activity_eap_modal
    override val containerViewResourceId = R.id.content

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_QUERY_PARAM = "key_query_param"
        private const val KEY_EMPTY_SETTING = "key_empty_setting"

        /**
         * Any null argument is stored as a null extra, so the matching reader later returns null
         * and the fragment or toolbar gets its fallback.
         */
        fun createIntent(
            context: Context = MGReBaseApplication.appContext,
            title: String?,
            queryParam: StaffStartCoordinatesQueryInterface? = null,
            emptySetting: StaffStartPageEmptySetting? = null
        ): Intent {
            val intent = Intent(context, StaffStartCoordinateListActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_QUERY_PARAM, queryParam)
            intent.putExtra(KEY_EMPTY_SETTING, emptySetting)
            return intent
        }

        /**
         * The companion readers take the intent explicitly, so the member getHeaderTitle() with no
         * arguments can call this overload without recursing into itself.
         */
        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }

        private fun getQueryParam(intent: Intent): StaffStartCoordinatesQueryInterface? {
            return intent.getParcelableExtra(KEY_QUERY_PARAM)
        }

        private fun getEmptySetting(intent: Intent): StaffStartPageEmptySetting? {
            return intent.getParcelableExtra(KEY_EMPTY_SETTING)
        }
    }

    override fun setupViews() {
        binding.toolbar.title = headerTitle
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        // Both extras may be null when createIntent was called with defaults; they are passed to
        // newInstance unchanged.
        val emptyPageSetting = getEmptySetting(intent)
        return StaffStartCoordinatesListFragment.newInstance(emptyPageSetting, getQueryParam(intent))
    }

    /**
     * A missing title extra becomes an empty string, so the toolbar shows no text instead of
     * receiving null.
     */
    override fun getHeaderTitle(): String =
        getHeaderTitle(intent) ?: ""
}
