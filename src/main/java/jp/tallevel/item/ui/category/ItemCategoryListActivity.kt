/*
 * Hosts the item category list fragment in a modal-style activity with a toolbar. The layout id,
 * the container id, setupViews and createFragment are overrides of the base container activity.
 * setupViews gives the toolbar the item title and a close icon that finishes the activity.
 */
package jp.tallevel.item.ui.category

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class ItemCategoryListActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    override val viewResourceId: Int
        get() = R.layout.activity_eap_modal

    override val containerViewResourceId: Int
        get() = R.id.content

    override fun setupViews() {
        binding.toolbar.title = ResourceUtils.getString(R.string.item_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { this@ItemCategoryListActivity.finish() }
    }

    override fun createFragment(): Fragment {
        return ItemCategoryListFragment.newInstance()
    }

    companion object {

        /**
         * Built from the application context, so callers need no context of their own.
         */
        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, ItemCategoryListActivity::class.java)
        }
    }
}
