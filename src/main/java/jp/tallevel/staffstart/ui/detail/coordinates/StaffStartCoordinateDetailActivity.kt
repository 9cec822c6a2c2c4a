/*
 * Hosts the coordinate detail fragment below a toolbar. Callers build the launch intent with
 * createIntent, which stores the coordinate ID and an optional title as extras. The activity reads
 * the title back for the toolbar and passes the ID on when it creates the fragment.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartCoordinateDetailBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class StaffStartCoordinateDetailActivity : FragmentContainerActivity<ActivityStaffstartCoordinateDetailBinding>() {

    override val viewResourceId: Int = R.layout.activity_staffstart_coordinate_detail

    override val containerViewResourceId: Int = R.id.container

    /**
     * Read lazily from the intent; a missing extra yields 0.
     */
    private val coordinateId by lazy {
        intent.getLongExtra(KEY_COORDINATE_ID, 0)
    }

    override fun setupViews() {
        binding.toolbar.apply {
            // A missing or null title extra falls back to the default title string.
            title = (Companion.getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.staff_start_coordinate_detail_title))
            setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun createFragment(): Fragment {
        return StaffStartCoordinateDetailFragment.newInstance(coordinateId)
    }

    companion object {

        private const val KEY_COORDINATE_ID = "key_coordinate_id"
        private const val KEY_TITLE = "key_title"

        /**
         * The intent targets the application context, so callers need no Context of their own. A
         * null title is still stored as an extra.
         */
        fun createIntent(coordinateId: Long, title: String? = null): Intent {
            return Intent(MGReBaseApplication.appContext, StaffStartCoordinateDetailActivity::class.java).apply {
                putExtra(KEY_COORDINATE_ID, coordinateId)
                putExtra(KEY_TITLE, title)
            }
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }
}
