/*
 * Hosts the information list on a modal-style screen. The base activity inflates the layout, puts
 * the fragment from createFragment into the content container and calls setupViews, where the
 * toolbar takes a title from the intent or falls back to the side-menu label.
 */
package jp.tallevel.information.ui.list.kotlin

import android.content.Intent
import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class InformationListActivity : FragmentContainerActivity<ActivityEapModalBinding>() {
    override val viewResourceId: Int = jp.tallevel.core.R.layout.activity_eap_modal
    override val containerViewResourceId: Int = jp.tallevel.core.R.id.content

    override fun setupViews() {
        // A null title from either createIntent overload selects the side-menu string.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(jp.tallevel.core.R.string.sidemenu_information)
        binding.toolbar.setNavigationIcon(jp.tallevel.core.R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment = InformationListFragment.newInstance()

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(): Intent {
            return Intent().apply {
                setClass(MGReBaseApplication.appContext, InformationListActivity::class.java)
            }
        }

        // A call to createIntent() with no arguments resolves to the no-argument overload, so this
        // one runs only when a title is passed; getHeaderTitle reads the extra back.
        fun createIntent(title: String? = null): Intent {
            val intent = Intent(MGReBaseApplication.appContext, InformationListActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }

    }
}
