/*
 * Hosts the favorite stores fragment in a fragment container screen whose toolbar title comes from
 * an optional Intent extra. createIntent builds the Intent from the application context, and the
 * titled variant stores the title under KEY_TITLE. setupViews reads that title back and falls back
 * to the default favorites title when it is absent.
 */
package jp.tallevel.store.ui.favorite.kotlin

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStoreFavoritesBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class FavoriteStoresActivity :
    FragmentContainerActivity<ActivityStoreFavoritesBinding>() {

    override val viewResourceId = R.layout.activity_store_favorites

    override val containerViewResourceId = R.id.store_detail_container

    override fun setupViews() {
        // Both a missing extra and an extra stored as null give null here, so either case shows
        // the store_favorites_title string.
        binding.toolbar.title = getHeaderTitle(intent)
            ?: ResourceUtils.getString(R.string.store_favorites_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
    }

    override fun createFragment(): Fragment = FavoriteStoresFragment.newInstance()

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, FavoriteStoresActivity::class.java)
        }

        fun createIntent(title: String?): Intent {
            return createIntent().apply {
                // Passing a null title still stores the key, with a null value.
                putExtra(KEY_TITLE, title)
            }
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }
}
