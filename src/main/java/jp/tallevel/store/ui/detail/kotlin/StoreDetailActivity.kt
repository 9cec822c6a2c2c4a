/*
 * Hosts the store detail screen: the base activity shows the layout and puts the fragment from
 * createFragment into the store detail container. Callers get the launch intent from createIntent,
 * which reuses the fragment's intent carrying the store id and points it at this activity, so
 * createFromIntent can read the same extras back.
 */
package jp.tallevel.store.ui.detail.kotlin

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStoreDetailBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class StoreDetailActivity : FragmentContainerActivity<ActivityStoreDetailBinding>() {
    override val viewResourceId: Int = R.layout.activity_store_detail

    override val containerViewResourceId: Int = R.id.store_detail_container

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun createFragment(): Fragment {
        return StoreDetailFragment.createFromIntent(intent)
    }

    companion object {
        fun createIntent(storeId: Long): Intent {
            return StoreDetailFragment.createIntent(storeId).apply {
                setClass(MGReBaseApplication.appContext, StoreDetailActivity::class.java)
            }
        }
    }
}
