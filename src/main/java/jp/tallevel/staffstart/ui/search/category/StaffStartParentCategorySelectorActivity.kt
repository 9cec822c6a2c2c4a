/*
 * Hosts StaffStartParentCategorySelectorFragment under a toolbar whose title comes from the intent
 * built by createIntent. The back arrow goes to onBackPressed, and the layout's button is hidden
 * on this screen.
 */
package jp.tallevel.staffstart.ui.search.category

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartCategorySelectorBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface

/**
 * 選択画面の大枠
 */
class StaffStartParentCategorySelectorActivity : FragmentContainerActivity<ActivityStaffstartCategorySelectorBinding>(), StaffStartActivityInterface, StartupCancelSetting {

    override val viewResourceId: Int = R.layout.activity_staffstart_category_selector

    override val containerViewResourceId: Int = R.id.container

    /**
     * Each call creates a new fragment with no arguments.
     */
    override fun createFragment(): Fragment = StaffStartParentCategorySelectorFragment.newInstance()

    override fun setupViews() {
        binding.toolbar.run {
            title = headerTitle
            setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            setNavigationOnClickListener { onBackPressed() }
        }

        binding.button.visibility = View.GONE
    }

    /**
     * Empty when the activity was started without the title extra.
     */
    override fun getHeaderTitle() =
            intent.getStringExtra(KEY_TITLE).orEmpty()

    companion object {
        private const val KEY_TITLE = "key_title"

        // Defaults to the application context, so callers only need to pass the title.
        fun createIntent(context: Context = MGReBaseApplication.appContext, title: String): Intent =
                Intent(context, StaffStartParentCategorySelectorActivity::class.java).apply {
                    putExtra(KEY_TITLE, title)
                }
    }
}
