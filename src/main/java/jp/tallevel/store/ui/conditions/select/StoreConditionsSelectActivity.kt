/*
 * Hosts the condition selection fragment in a container activity, carrying a header title and a
 * parcelable item list in the launching intent. createIntent stores both under this activity's
 * keys. createFragment reads the list back and passes it to the fragment. setupViews puts the
 * title on the toolbar, makes the toolbar the support action bar, and gives it a back arrow.
 */
package jp.tallevel.store.ui.conditions.select

import android.content.Intent
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStoreConditionsSelectBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.store.domain.model.StoreConditionsSelectItem

class StoreConditionsSelectActivity :
    FragmentContainerActivity<ActivityStoreConditionsSelectBinding>(),
    StartupCancelSetting {

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_LIST = "KEY_LIST"

        fun createIntent(title: String?, items: ArrayList<StoreConditionsSelectItem>): Intent {
            // The fragment's createIntent returns an empty Intent, so this intent carries only the
            // class set here and the two extras added below.
            return StoreConditionsSelectFragment.createIntent().setClass(
                MGReBaseApplication.appContext,
                StoreConditionsSelectActivity::class.java
            ).putExtra(KEY_TITLE, title)
                .putParcelableArrayListExtra(KEY_LIST, items)
        }

        fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }

    override val containerViewResourceId: Int
        get() = R.id.container

    override val viewResourceId: Int
        get() = R.layout.activity_store_conditions_select

    override fun createFragment(): Fragment {
        // If the list extra is missing, null is passed on, and the fragment's list getter throws
        // IllegalStateException the first time it is read.
        return StoreConditionsSelectFragment.newInstance(
            IntentCompat.getParcelableArrayListExtra(
                intent,
                KEY_LIST,
                StoreConditionsSelectItem::class.java
            )
        )
    }

    override fun setupViews() {
        binding.toolbar.title = getHeaderTitle(intent)

        @Suppress("DEPRECATION")
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        // The arrow goes through the back-press dispatcher, so it is handled the same way as a
        // system back press.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
