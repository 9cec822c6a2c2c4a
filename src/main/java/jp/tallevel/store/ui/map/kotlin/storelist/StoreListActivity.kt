/*
 * Hosts the store list screen. The companion turns StoreLocation values into parcelable
 * StoreListItem copies and packs them into an intent, then points that intent at this activity.
 * The container base then calls createFragment, which rebuilds the list fragment from that same
 * intent. setupViews titles the toolbar and makes its back icon finish the activity.
 */
package jp.tallevel.store.ui.map.kotlin.storelist

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStoreListBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.datamodel.StoreLocation

/**
 * 店舗一覧画面
 */
class StoreListActivity : FragmentContainerActivity<ActivityStoreListBinding>(),
    StartupCancelSetting {
    override val viewResourceId = R.layout.activity_store_list
    override val containerViewResourceId = R.id.container

    companion object {
        /**
         * Intentを取得する
         * @param storeList 店舗リスト
         */
        fun createIntent(storeList: List<StoreLocation>): Intent {
            // An ArrayList is built because the fragment's intent builder accepts only an
            // ArrayList of parcelable items.
            val retList = ArrayList(storeList.map { StoreListItem.newInstance(it) })
            return StoreListFragment.createIntent(retList).apply {
                // The fragment builder returns an intent with no target, so setting the class here
                // makes it an explicit intent for this activity.
                setClass(MGReBaseApplication.appContext, StoreListActivity::class.java)
            }
        }
    }

    override fun setupViews() {
        binding.toolbar.title = ResourceUtils.getString(R.string.store_list_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun createFragment(): Fragment = StoreListFragment.createFromIntent(intent)
}
