/*
 * Hosts the tag selector fragment under a toolbar whose title comes from the launching intent, and
 * forwards its clear button to the search condition fragments it holds. Callers build the intent
 * with createIntent so that the title extra is stored under the same key that getHeaderTitle reads
 * back.
 */
package jp.tallevel.staffstart.ui.search.tag

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartTagSelectorBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartTagSelectorActivity :
    FragmentContainerActivity<ActivityStaffstartTagSelectorBinding>(),
    StaffStartActivityInterface,
    StartupCancelSetting {

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(context: Context = MGReBaseApplication.appContext, title: String): Intent {
            return Intent(
                context,
                StaffStartTagSelectorActivity::class.java
            ).putExtra(KEY_TITLE, title)
        }

        private fun getTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }

    }

    /**
     * A missing title extra falls back to an empty string.
     */
    override fun getHeaderTitle(): String =
        getTitle(intent).orEmpty()

    override val viewResourceId = R.layout.activity_staffstart_tag_selector
    override val containerViewResourceId = R.id.container

    override fun setupViews() {
        binding.apply {
            toolbar.title = headerTitle
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
            toolbar.setNavigationOnClickListener { onBackPressed() }
            // 表示中の検索条件フラグメントにクリアを通知する
            button.setOnDebounceClickListener {
                // Every fragment currently in this activity's fragment manager that implements
                // StaffStartSearchConditionsInterface gets onClickClear; other fragments are
                // ignored, and fragments nested in child managers are not reached.
                this@StaffStartTagSelectorActivity.supportFragmentManager.fragments.forEach {
                    if (it is StaffStartSearchConditionsInterface) {
                        it.onClickClear()
                    }
                }
            }
        }
    }

    /**
     * Supplies the fragment shown in this activity's container.
     */
    override fun createFragment(): Fragment {
        return StaffStartTagSelectorFragment.newInstance()
    }

}
