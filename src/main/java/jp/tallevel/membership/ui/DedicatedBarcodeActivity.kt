package jp.tallevel.membership.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityDedicatedBarcodeBinding
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.domain.model.LayoutType
import jp.tallevel.membership.ui.kotlin.dedicated.DedicatedBarcodeFragment
import jp.tallevel.membership.ui.kotlin.dedicated.DedicatedQrFragment

/**
 * Shows the member code alone on the screen, large, as a QR code or as a barcode: the app's own
 * barcode setting decides when it is on, otherwise the card's layout type does (as on the card).
 */
class DedicatedBarcodeActivity : FragmentContainerActivity<ActivityDedicatedBarcodeBinding>() {

    override val viewResourceId: Int = R.layout.activity_dedicated_barcode

    override val containerViewResourceId: Int = R.id.container

    /**
     * Nothing to set up here, because the fragment draws the whole screen.
     */
    override fun setupViews() {
    }

    override fun createFragment(): Fragment {
        // Null when the extra is missing. In that case a barcode is shown unless the app setting
        // asks for QR.
        val membersCard = intent.getParcelableExtra<Account.MembersCard>(KEY_MEMBERS_CARD)
        val barcodeUtil = BarcodeUtil.get()
        // When the app generates the code itself, its own QR setting wins over the card's layout
        // type.
        val useQr = if (barcodeUtil.isAppGenEnabled()) {
            barcodeUtil.isQrMemberBarcode()
        } else {
            membersCard?.layoutType == LayoutType.QR
        }
        // Neither fragment receives the card, so the choice made here is the only thing passed on.
        return if (useQr) DedicatedQrFragment.newInstance() else DedicatedBarcodeFragment.newInstance()
    }

    companion object {
        private const val KEY_MEMBERS_CARD = "key_members_card"

        fun createIntent(membersCard: Account.MembersCard): Intent {
            // Built from the application context, so the intent can be made without an Activity at
            // hand.
            return Intent(MGReBaseApplication.appContext, DedicatedBarcodeActivity::class.java).apply {
                putExtra(KEY_MEMBERS_CARD, membersCard)
            }
        }
    }
}
