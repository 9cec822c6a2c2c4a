/*
 * Hosts one fragment that lists the items of one category under a toolbar. Both createIntent
 * overloads store an ItemCategory extra under the same key. The activity reads that extra back
 * lazily, uses its name as the toolbar title and passes it to the fragment it creates. The
 * fragment can later replace the title through setPageTitle.
 */
package jp.tallevel.item.ui.searchresults

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.ItemCategory

class ItemSearchResultsActivity : FragmentContainerActivity<ActivityEapModalBinding>() {
    companion object {
        private const val BUNDLE_KEY_CATEGORY = "BUNDLE_KEY_CATEGORY"

        fun createIntent(itemCategory: ItemCategory?): Intent {
            return Intent(MGReBaseApplication.appContext, ItemSearchResultsActivity::class.java)
                .putExtra(BUNDLE_KEY_CATEGORY, itemCategory)
        }

        fun createIntent(categoryId: Long): Intent {
            val intent = Intent(MGReBaseApplication.appContext, ItemSearchResultsActivity::class.java)
            val category = ItemCategory.create(categoryId)
            intent.putExtra(BUNDLE_KEY_CATEGORY, category)
            return intent
        }

    }

    /**
     * Lazy, so the extra is read on first use in setupViews or createFragment; it is null when the
     * extra was absent or null.
     */
    val category: ItemCategory? by lazy { intent.getParcelableExtra<ItemCategory>(BUNDLE_KEY_CATEGORY) }

    override val viewResourceId = R.layout.activity_eap_modal

    override fun setupViews() {
        binding.toolbar.title = category?.name
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A state set of IntArray(0) matches every view state, so this single entry keeps the app
        // bar's elevation at the default_micro_margin dimension in any state.
        val stateListAnimator = StateListAnimator()
        stateListAnimator.addState(IntArray(0), ObjectAnimator.ofFloat(binding.appBarLayout,
            "elevation", resources.getDimension(R.dimen.default_micro_margin)))
        binding.appBarLayout.stateListAnimator = stateListAnimator
    }

    override fun createFragment(): Fragment {
        return ItemSearchResultsFragment.newInstance(category)
    }

    override val containerViewResourceId = R.id.content

    /**
     * A null title is ignored, which leaves the title the toolbar already shows.
     */
    fun setPageTitle(pageTitle: String?) {
        if (pageTitle != null) {
            binding.toolbar.title = pageTitle
        }
    }
}
