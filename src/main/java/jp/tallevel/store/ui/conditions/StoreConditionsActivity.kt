/*
 * Hosts the store conditions screen. createIntent builds the launch Intent from a
 * StoreConditionsSelect, and the hosted fragment is created from the same intent the activity
 * receives. setupViews titles the toolbar, installs it as the action bar and makes its close icon
 * act like the back button.
 */
package jp.tallevel.store.ui.conditions

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStoreConditionsBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.store.domain.model.StoreConditionsSelect

class StoreConditionsActivity : FragmentContainerActivity<ActivityStoreConditionsBinding>(), StartupCancelSetting {

    override val containerViewResourceId = R.id.container

    override val viewResourceId = R.layout.activity_store_conditions

    override fun createFragment(): Fragment {
        // Passing the activity's own intent gives the fragment whatever createIntent put there, so
        // the two factories must stay in step.
        return StoreConditionsFragment.createFromIntent(intent)
    }

    override fun setupViews() {
        binding.toolbar.title = ResourceUtils.getString(R.string.store_condition_title)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener {
            // Going through the dispatcher instead of calling finish() lets any registered back
            // callbacks run before the screen closes.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        fun createIntent(conditions: StoreConditionsSelect): Intent {
            val intent = StoreConditionsFragment.createIntent(conditions)
            // The fragment's helper fills the Intent and this line only sets its target component;
            // the application context is used because the companion has no activity instance.
            intent.setClass(MGReBaseApplication.appContext, StoreConditionsActivity::class.java)
            return intent
        }
    }
}
