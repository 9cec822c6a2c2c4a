/*
 * Drives the staff detail screen. Callers build the launch intent with createIntent. The activity
 * reads the staff id and the optional title back from its extras, puts the title on the toolbar,
 * and hands the id to a single StaffStartStaffDetailFragment.
 */
package jp.tallevel.staffstart.ui.detail.staff

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartStaffDetailBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class StaffStartStaffDetailActivity : FragmentContainerActivity<ActivityStaffstartStaffDetailBinding>() {
    companion object {
        private const val KEY_STAFF_ID = "key_staff_id"
        private const val KEY_TITLE = "key_title"

        /**
         * The title extra is stored even when it is null. getStringExtra then returns null, and
         * setupViews falls back to the default title string resource.
         */
        fun createIntent(
            staffId: Long,
            title: String? = null
        ): Intent = Intent(
            MGReBaseApplication.appContext,
            StaffStartStaffDetailActivity::class.java
        ).apply {
            putExtra(KEY_STAFF_ID, staffId)
            putExtra(KEY_TITLE, title)
        }

        private fun Intent.getHeaderTitle(): String? {
            return getStringExtra(KEY_TITLE)
        }
    }

    override val viewResourceId: Int
        get() = R.layout.activity_staffstart_staff_detail
    override val containerViewResourceId: Int
        get() = R.id.container

    /**
     * The id is read lazily from the launching intent. It defaults to 0 when the extra is absent,
     * so the fragment receives 0 instead of the call failing.
     */
    private val staffId by lazy {
        intent.getLongExtra(KEY_STAFF_ID, 0L)
    }

    override fun setupViews() {
        binding.toolbar.apply {
            title = intent.getHeaderTitle() ?: ResourceUtils.getString(R.string.staff_start_staff_detail_title)
            setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun createFragment(): Fragment =
        StaffStartStaffDetailFragment.newInstance(staffId)
}
