/*
 * Hosts the item detail fragment inside a modal container with a back-arrow toolbar. Both
 * createIntent overloads put an item under one extra key, either a full Item or an ItemSummary
 * built from an id. The activity reads that extra lazily and gives it to
 * ItemDetailFragment.newInstance.
 */
package jp.tallevel.item.ui.itemdetail

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.Item
import jp.tallevel.datamodel.ItemSummary

class ItemDetailActivity
    : FragmentContainerActivity<ActivityEapModalBinding>() {

    companion object {
        private const val KEY_ITEM = "key_item"

        fun createIntent(item: Item): Intent {
            return Intent(MGReBaseApplication.appContext, ItemDetailActivity::class.java).putExtra(KEY_ITEM, item)
        }

        fun createIntent(itemId: Long): Intent {
            val intent = Intent(MGReBaseApplication.appContext, ItemDetailActivity::class.java)
            // Only the id is known here, so an ItemSummary is stored under the same key that item
            // later reads back.
            intent.putExtra(KEY_ITEM, ItemSummary.create(itemId))
            return intent
        }
    }

    override val viewResourceId: Int = R.layout.activity_eap_modal

    override val containerViewResourceId: Int = R.id.content

    val item: Item by lazy {
        // The !! throws when the extra is missing, so this activity must be started with an intent
        // from createIntent.
        intent.getParcelableExtra<Item>(KEY_ITEM)!!
    }

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        // The toolbar back arrow closes the activity.
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun createFragment(): Fragment = ItemDetailFragment.newInstance(item)

}
