/*
 * Hosts CodePinFragment under a toolbar whose title the caller may choose. The title travels as an
 * intent extra: createIntent(title) stores it under KEY_TITLE, and setupViews reads it back
 * through getHeaderTitle. When the extra is missing, a string resource is used instead.
 */
package jp.tallevel.membership.ui.codepin

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CodePinActivityBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class CodePinActivity : FragmentContainerActivity<CodePinActivityBinding>() {

    override val viewResourceId: Int
        get() = R.layout.code_pin_activity

    override val containerViewResourceId: Int
        get() = R.id.container

    override fun setupViews() {
        // getStringExtra returns null when the activity was started with the no-argument
        // createIntent, so the elvis operator falls back to the default title.
        binding.toolbar.title = getHeaderTitle(intent)
                ?: ResourceUtils.getString(R.string.restore_display_bar_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        return CodePinFragment()
    }

    companion object {
        /**
         * createIntent(title) and getHeaderTitle both use this key, so the title only comes
         * through while they share it.
         */
        private const val KEY_TITLE = "key_title"

        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, CodePinActivity::class.java)
        }

        fun createIntent(title: String): Intent {
            val intent = Intent(MGReBaseApplication.appContext, CodePinActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }
}
