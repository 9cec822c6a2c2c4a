/*
 * Hosts a height-selector fragment under a toolbar with a back arrow and a clear button. Callers
 * build the launch intent with createIntent, which stores a title and a selector Type as extras.
 * createFragment reads the Type back and refuses to run without it. The header shows the passed
 * title or a default string. The clear button asks every attached fragment that implements the
 * search-conditions interface to reset its conditions.
 */
package jp.tallevel.staffstart.ui.search.height

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartHeightSelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartHeightSelectorActivity
    : FragmentContainerActivity<ActivityStaffstartHeightSelectorBinding>()
        , StaffStartActivityInterface
        , StartupCancelSetting {

    override val viewResourceId = R.layout.activity_staffstart_height_selector

    override val containerViewResourceId = R.id.container

    override fun setupViews() {
        binding.toolbar.apply {
            // getHeaderTitle prefers the title from the intent.
            title = getHeaderTitle()
            setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            // The back arrow acts the same as the system back action.
            setNavigationOnClickListener { onBackPressed() }
        }
        // Clears the conditions held by every search-conditions fragment
        binding.button.setOnDebounceClickListener {
            // Only fragments added directly to this activity's manager are checked, not their
            // child fragments.
            for (fragment in supportFragmentManager.fragments) {
                if (fragment is StaffStartSearchConditionsInterface) {
                    fragment.onClickClear()
                }
            }
        }
    }

    // A missing or wrongly typed Type extra throws IllegalArgumentException, so the activity must
    // be launched through createIntent.
    override fun createFragment(): Fragment
        = StaffStartHeightSelectorFragment.newInstance(Companion.getType(intent) ?: throw IllegalArgumentException("type must be set"))

    override fun getHeaderTitle(): String {
        // When the intent has no title extra, the default height title resource is used.
        return Companion.getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.staffstart_search_height_title)
    }

    companion object {

        private const val KEY_TITLE = "key_title"
        private const val KEY_TYPE = "key_type"

        /**
         * The context defaults to the application context. The Type goes in as an extra that
         * getType reads back with getSerializableExtra.
         */
        fun createIntent(context: Context = MGReBaseApplication.appContext,
                         title: String,
                         type: StaffStartHeightSelectorContract.Type): Intent = Intent(context, StaffStartHeightSelectorActivity::class.java).apply {
            putExtra(KEY_TITLE, title)
            putExtra(KEY_TYPE, type)
        }

        private fun getHeaderTitle(intent: Intent): String? = intent.getStringExtra(KEY_TITLE)

        /**
         * The safe cast returns null when the extra is absent or of another type, and
         * createFragment turns that null into an exception.
         */
        private fun getType(intent: Intent): StaffStartHeightSelectorContract.Type? =
            intent.getSerializableExtra(KEY_TYPE) as? StaffStartHeightSelectorContract.Type
    }
}
