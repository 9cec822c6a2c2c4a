/*
 * Hosts the information detail fragment in a modal layout whose toolbar back icon triggers back
 * handling. The companion builders let the fragment write the extras for either an ID or a whole
 * Information object, then point the intent at this activity. createFragment later hands the
 * received intent back to the fragment, which reads those same extras to choose which form to
 * build.
 */
package jp.tallevel.information.ui.detail.kotlin

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.Information

/**
 * インフォメーション詳細画面を表示するActivityです。
 * */
class InformationDetailActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    override val viewResourceId = R.layout.activity_eap_modal

    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * checkNotNull throws IllegalStateException with this message if there is no intent. The
     * fragment factory then throws if the intent holds neither the ID nor the object extra.
     */
    override fun createFragment(): Fragment =
        checkNotNull(intent) { "intent must be needed." }
            .let { InformationDetailFragment.createFromIntent(it) }


    companion object {
        fun createIntent(informationId: Long): Intent {
            val intent = InformationDetailFragment.createIntent(informationId)
            // The fragment builds a bare Intent with no target component, so the class must be set
            // here before the intent can start this activity.
            intent.setClass(MGReBaseApplication.appContext, InformationDetailActivity::class.java)
            return intent
        }

        fun createIntent(information: Information): Intent {
            val intent = InformationDetailFragment.createIntent(information)
            intent.setClass(MGReBaseApplication.appContext, InformationDetailActivity::class.java)
            return intent
        }
    }

}
