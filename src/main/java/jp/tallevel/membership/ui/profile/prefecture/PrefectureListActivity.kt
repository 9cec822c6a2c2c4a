/*
 * Hosts the prefecture choice list inside a container activity: callers build the launch intent
 * through one of the two createIntent factories, and the same extra is read back in createFragment
 * to configure the list. Because reading the flag defaults to true, both the plain factory and a
 * missing intent end up showing the unselected row.
 */
package jp.tallevel.membership.ui.profile.prefecture

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

/**
 * 都道府県選択画面
 */
class PrefectureListActivity :
    FragmentContainerActivity<ActivityEapModalBinding>() {

    companion object {
        const val REQUEST_CODE_ACCOUNT_ADDRESS_PREFECTURE = 5002
        const val PREFECTURE_KEY = "prefecture"
        /**
         * Private, so the flag is written only by createIntent(Boolean) and read only through
         * isShowUnselectedItem.
         */
        private const val KEY_SHOW_UNSELECTED_ITEM = "key_show_unselected_item"

        /**
         * 画面起動用のインテント
         *
         * @return インテント
         */
        fun createIntent(): Intent {
            // Puts no extra, so isShowUnselectedItem later reports true and the list starts with
            // the unselected row.
            return Intent(MGReBaseApplication.appContext, PrefectureListActivity::class.java)
        }

        /**
         * 画面起動用のインテント
         *
         * @param isShowUnSelectedItem true:未選択のものも選択肢に表示する
         * @return インテント
         */
        fun createIntent(isShowUnSelectedItem: Boolean): Intent {
            return Intent(MGReBaseApplication.appContext, PrefectureListActivity::class.java).apply {
                putExtra(KEY_SHOW_UNSELECTED_ITEM, isShowUnSelectedItem)
            }
        }

        /**
         * 未選択のものも選択肢に表示する場合は[true]、しない場合は[false]を返します。
         */
        fun isShowUnselectedItem(intent: Intent?): Boolean = intent?.getBooleanExtra(KEY_SHOW_UNSELECTED_ITEM, true) ?: true
    }

    override val viewResourceId = R.layout.activity_eap_modal
    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        binding.toolbar.setTitle(R.string.membership_search_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        // The toolbar back arrow goes through onBackPressed, so it behaves the same as the system
        // back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        // Reads the flag from this activity's own launch intent: a null intent or an absent extra
        // both give true, and only an explicit false hides the unselected row.
        return PrefectureListFragment.create(isShowUnselectedItem(intent))
    }
}
