/*
 * Screen that hosts the child-category selector fragment for a category passed in its Intent and
 * shows that category's name as the toolbar title. createIntent stores the category under a
 * private key, and the private extensions read it back under the same key. The bottom button
 * forwards a clear request to the hosted fragments.
 */
package jp.tallevel.staffstart.ui.search.category

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartCategorySelectorBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories.CategoryItem
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartChildCategorySelectorActivity
    : FragmentContainerActivity<ActivityStaffstartCategorySelectorBinding>()
        , StaffStartActivityInterface
        , StartupCancelSetting {


    override val viewResourceId: Int = R.layout.activity_staffstart_category_selector

    override val containerViewResourceId: Int = R.id.container

    override fun createFragment(): Fragment {
        // If the screen is started without the category extra, fragment creation throws
        // IllegalStateException.
        val category = intent.getChildCategory() ?: throw IllegalStateException("category must set in intent")
        return StaffStartChildCategorySelectorFragment.newInstance(category)
    }

    override fun getHeaderTitle(): String =
        intent.getHeaderTitle().orEmpty()

    override fun setupViews() {
        binding.toolbar.apply {
            title = headerTitle
            setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        binding.button.setOnDebounceClickListener {
            // Every fragment in the manager is checked, so each one implementing the interface
            // receives onClickClear and the others are skipped.
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment is StaffStartSearchConditionsInterface) {
                    fragment.onClickClear()
                }
            }
        }
    }

    companion object {

        private const val KEY_CHILD_CATEGORY = "key_child_category"

        fun createIntent(context: Context = MGReBaseApplication.appContext,
                         childCategory: CategoryItem): Intent = Intent(context, StaffStartChildCategorySelectorActivity::class.java).apply {
            // The category travels as a Parcelable extra and is read back by getChildCategory.
            putExtra(KEY_CHILD_CATEGORY, childCategory)
        }

        private fun Intent.getChildCategory(): CategoryItem? = getParcelableExtra(KEY_CHILD_CATEGORY)

        private fun Intent.getHeaderTitle(): String? = getChildCategory()?.name
    }
}
