/*
 * Hosts the version screen fragment in a container activity and sets up its toolbar. The companion
 * builds the launch intent, and can add a title extra that replaces the default version title.
 */
package jp.tallevel.version

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityVersionBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class VersionActivity : FragmentContainerActivity<ActivityVersionBinding>() {

    override val viewResourceId: Int
        get() = R.layout.activity_version

    override val containerViewResourceId: Int
        get() = R.id.container

    override fun createFragment(): Fragment = VersionFragment()

    override fun setupViews() {
        // With the no-argument createIntent, or a null title, getStringExtra returns null and the
        // default title string is used.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.version_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // The close icon acts the same as the back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent() = Intent(MGReBaseApplication.appContext, VersionActivity::class.java)

        fun createIntent(title: String?) = Intent(MGReBaseApplication.appContext, VersionActivity::class.java).apply {
            putExtra(KEY_TITLE, title)
        }

        private fun getHeaderTitle(intent: Intent) = intent.getStringExtra(KEY_TITLE)
    }
}
