/*
 * Hosts the restore screen. The companion factories build intents for two entry paths, each
 * carrying a RestoreFragment.Type extra, and the side-menu path can also carry a title. setupViews
 * configures the toolbar from that intent, and createFragment passes the same intent to
 * RestoreFragment.createFromIntent.
 */
package jp.tallevel.app.ui.membership.restore

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityRestoreBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting

class RestoreActivity : FragmentContainerActivity<ActivityRestoreBinding>(), StartupCancelSetting {

    override val viewResourceId: Int
        get() = R.layout.activity_restore
    override val containerViewResourceId: Int
        get() = R.id.container

    override fun setupViews() {
        // The walk-through intent never carries a title, and the side-menu title defaults to null,
        // so either case falls back to the resource title.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.restore_recovery_bar_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // The close icon runs the same back handling as the system back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * createFromIntent throws InvalidParameterException when the type extra is absent, so this
     * activity must be started through one of the companion factories.
     */
    override fun createFragment(): Fragment =
            RestoreFragment.createFromIntent(intent)

    companion object {

        private const val KEY_TITLE = "key_title"
        const val REQUEST_CODE = 10000

        // setClass uses the application context, so the intent can be built without an Activity at
        // hand.
        fun createIntentForWalkThrough() =
                RestoreFragment.createIntent(RestoreFragment.Type.WALK_THROUGH)
                        .setClass(MGReBaseApplication.appContext,
                                RestoreActivity::class.java)

        // A null title is stored as a null extra, which getHeaderTitle reads back as null, so the
        // resource title is used.
        fun createIntentForSideMenu(title: String? = null) =
                RestoreFragment.createIntent(RestoreFragment.Type.SIDE_MENU)
                .setClass(MGReBaseApplication.appContext,
                        RestoreActivity::class.java).putExtra(KEY_TITLE, title)

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }
}
