/*
 * Full-screen card for a QR code that reuses the base class's setup, sizing and brightness
 * handling. It only assigns the QR layout's views and binds the member card.
 */
package jp.tallevel.membership.ui.kotlin.dedicated

import android.view.View
import android.widget.ImageView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.DedicatedMembershipCardQrBinding

class DedicatedQrFragment : BaseDedicatedBarcodeFragment<DedicatedMembershipCardQrBinding>() {

    override val viewResourceId: Int = R.layout.dedicated_membership_card_qr
    override lateinit var barcodeImageView: ImageView
    override lateinit var idView: View
    override lateinit var backgroundView: View
    override lateinit var containerView: View
    override lateinit var closeButtonView: View

    companion object {
        fun newInstance(): DedicatedQrFragment {
            return DedicatedQrFragment()
        }
    }

    override fun setupViews() {
        idView = binding.idValue
        barcodeImageView = binding.barcodeImage
        backgroundView = binding.viewBackground
        containerView = binding.container
        closeButtonView = binding.closeButton
        // The views must be assigned before this call, because the base setup reads them.
        super.setupViews()
        binding.membersCard = presenter.getMembersCard()
    }
}
