/*
 * Hosts the point merge screen as a single fragment inside a modal layout with a toolbar and a
 * progress overlay. Callers build the launch intent through the companion, which carries an
 * optional title. setupViews reads that title back, and the fragment's progress requests end up in
 * showProgress here.
 */
package jp.tallevel.app.account.pointmerge

import android.content.Intent
import android.view.View
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityProgressModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class PointMergeActivity : FragmentContainerActivity<ActivityProgressModalBinding>(),
                           CommonViewFeatureInterface {

    override val viewResourceId = R.layout.activity_progress_modal
    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        // If the title was never passed, or was passed as null, it falls back to the point merge
        // title string.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.point_merge_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun createFragment(): PointMergeFragment {
        return PointMergeFragment()
    }

    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {

        private const val KEY_TITLE = "key_title"

        fun createIntent(title: String? = null): Intent {
            // The intent is built from the application context, not from the calling activity.
            return Intent(MGReBaseApplication.appContext, PointMergeActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
            }
        }

        fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }
}
