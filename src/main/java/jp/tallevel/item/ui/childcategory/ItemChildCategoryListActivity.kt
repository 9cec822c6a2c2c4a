/*
 * Shows one category's child categories in a modal screen with a close button. createIntent packs
 * the category, the child list and optional banners into the intent. Lazy properties read them
 * back on first use. setupViews titles the toolbar with the category name, and createFragment
 * passes all three values to ItemChildCategoryListFragment. Closing first releases banners in
 * every hosted fragment of that type, and moveUriEvent sends link taps to the main activity or to
 * the application's page routing.
 */
package jp.tallevel.item.ui.childcategory

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityCloseButtonModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.util.setOnDebounceClickListener

class ItemChildCategoryListActivity : FragmentContainerActivity<ActivityCloseButtonModalBinding>(), UriPageMoveListener {
    override val viewResourceId: Int = R.layout.activity_close_button_modal
    override val containerViewResourceId: Int = R.id.content

    companion object {
        private const val BUNDLE_KEY_CATEGORY = "BUNDLE_KEY_CATEGORY"
        private const val BUNDLE_KEY_LIST = "BUNDLE_KEY_LIST"
        private const val BUNDLE_KEY_BANNERS = "BUNDLE_KEY_BANNERS"

        /**
         * banners defaults to null, so the extra is still stored but reads back as null.
         */
        fun createIntent(
            category: ItemCategory,
            categoryList: ArrayList<ItemCategory>,
            banners: BannerList? = null
        ) =
            Intent(MGReBaseApplication.appContext, ItemChildCategoryListActivity::class.java)
                .putExtra(BUNDLE_KEY_CATEGORY, category)
                .putParcelableArrayListExtra(BUNDLE_KEY_LIST, categoryList)
                .putExtra(BUNDLE_KEY_BANNERS, banners)
    }

    /**
     * The !! makes the first read throw if the intent was not built with a category, so start this
     * activity only through createIntent.
     */
    val category: ItemCategory by lazy {
        intent.getParcelableExtra(BUNDLE_KEY_CATEGORY)!!
    }

    /**
     * Also required. A missing list throws on first read, but an empty list is accepted and passed
     * on unchanged.
     */
    val children: List<ItemCategory> by lazy {
        intent.getParcelableArrayListExtra<ItemCategory>(BUNDLE_KEY_LIST)!!
    }

    /**
     * Absent or null banners give null here, with no error.
     */
    private val banners: BannerList? by lazy {
        intent.getParcelableExtra(BUNDLE_KEY_BANNERS)
    }

    override fun setupViews() {
        binding.toolbar.setTitle(category.name)
        binding.closeBtn.setOnDebounceClickListener {
            // Release the banners held by the child fragments before closing
            supportFragmentManager.fragments.forEach {
                (it as? ItemChildCategoryListFragment)?.release()
            }
            // Runs after every release call, so the banners are freed before the screen goes away.
            onBackPressed()
        }
    }

    /**
     * Copies children into a new ArrayList because newInstance takes that type.
     */
    override fun createFragment(): Fragment = ItemChildCategoryListFragment.newInstance(category, ArrayList(children), banners)

    override fun getActivity(): Activity = this

    /**
     * tabId wins over pageName, so tabId=2 with pageName "x" opens the main activity and ignores
     * the page name. If both are null, nothing happens.
     */
    override fun moveUriEvent(pageName: String?, detailParam: String?, tabId: Int?, uri: Uri?) {
        if (tabId != null) {
            startActivity(MGReBaseApplication.getInstance().activityLocator.mainActivityIntent.apply {
                // Assigning flags replaces any flags the locator's intent already had.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                data = uri
            })
        } else if (pageName != null) {
            MGReBaseApplication.getInstance().moveUriEvent(this, pageName, detailParam)
        }
    }
}
