/*
 * Hosts the favorite-brands fragment under a toolbar and builds its launch intent from the
 * fragment's own intent plus an optional title extra. The activity passes its intent unchanged to
 * the fragment. It takes the toolbar title from the title extra, then the side-menu title, then a
 * string resource. Back presses are ignored while the intent carries the first-run flag.
 */
package jp.tallevel.brand.ui.favorite

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityBrandFavoriteBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils

class FavoriteBrandsActivity : FragmentContainerActivity<ActivityBrandFavoriteBinding>(),
    StartupCancelSetting {
    override val viewResourceId: Int = R.layout.activity_brand_favorite

    override val containerViewResourceId = R.id.brand_container

    /** @suppress */
    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * Starts from the fragment's intent so the extras the fragment reads later are already
         * set, then points the intent at this activity.
         */
        fun createIntent(isFirst: Boolean): Intent {
            val intent = FavoriteBrandsFragment.createIntent(isFirst)
            intent.setClass(MGReBaseApplication.appContext, FavoriteBrandsActivity::class.java)
            return intent
        }

        fun createIntent(isFirst: Boolean, title: String?): Intent {
            val intent = createIntent(isFirst)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }

    override fun setupViews() {
        binding.toolbar.title = getHeaderTitle(intent)
                ?: SideMenuDataUtils.getFavoriteBrandHeaderTitle()
                ?: ResourceUtils.getString(R.string.brand_faviories_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
    }

    override fun createFragment(): Fragment {
        return FavoriteBrandsFragment.createFromIntent(intent ?: throw IllegalStateException("intent must be needed."))
    }

    override fun onBackPressed() {
        // While the intent is flagged as first, back does nothing and the activity stays open.
        if (!FavoriteBrandsFragment.isFirst(intent)) {
            super.onBackPressed()
        }
    }
}
