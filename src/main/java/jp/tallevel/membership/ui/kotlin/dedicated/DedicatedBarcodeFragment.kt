/*
 * Full-screen card for a linear barcode, using the EAN-13 layout. It assigns the binding's views
 * before the base setup and binds the member card. It then sizes the barcode image from dimension
 * resources, from the fixed 50dp height, or from the bitmap's aspect ratio.
 */
package jp.tallevel.membership.ui.kotlin.dedicated

import android.view.View
import android.widget.ImageView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.DedicatedMembershipCardEan13Binding
import jp.tallevel.core.toolkit.BarcodeUtil

open class DedicatedBarcodeFragment :
    BaseDedicatedBarcodeFragment<DedicatedMembershipCardEan13Binding>() {

    override val viewResourceId: Int = R.layout.dedicated_membership_card_ean13
    override lateinit var barcodeImageView: ImageView
    override lateinit var idView: View
    override lateinit var backgroundView: View
    override lateinit var containerView: View
    override lateinit var closeButtonView: View
    var barcodeUtil = BarcodeUtil.get()

    companion object {
        fun newInstance(): DedicatedBarcodeFragment {
            return DedicatedBarcodeFragment()
        }
    }

    /**
     * The view properties are assigned before super.setupViews() because the base class uses them.
     * adjustBarcodeSize runs afterwards because fixedBarcodeHeight is only set there.
     */
    override fun setupViews() {
        idView = binding.idValue
        barcodeImageView = binding.barcodeImage
        backgroundView = binding.viewBackground
        containerView = binding.container
        closeButtonView = binding.closeButton
        super.setupViews()
        binding.membersCard = presenter.getMembersCard()
        adjustBarcodeSize()
    }

    private fun adjustBarcodeSize() {
        val barcodeImageWidth =
            resources.getDimension(R.dimen.dedicated_barcode_image_width).toInt()
        // When presenter.barcodeImageBitmap is null, apply fixed height of 50dp.
        // Otherwise, it is null and the predefined dimension is used.
        var barcodeImageHeight =
            fixedBarcodeHeight ?: resources.getDimension(R.dimen.dedicated_barcode_image_height)
                .toInt()

        // A positive height, either fixed or from the dimension resource, is applied directly.
        // Otherwise the height is derived from the width.
        if (barcodeImageHeight > 0) {
            barcodeImageView.layoutParams.width = barcodeImageWidth
            barcodeImageView.layoutParams.height = barcodeImageHeight
            barcodeImageView.requestLayout()
        } else {
            // Example: a 400x100 bitmap gives a ratio of 0.25, so a 600px width yields a 150px
            // height. A zero-width bitmap uses 0.2, and no bitmap uses 1.
            val barcodeImageRatio = presenter.getBarcodeImageBitmap()?.let {
                if (it.width > 0) {
                    it.height / it.width.toFloat()
                } else {
                    0.2f
                }
            } ?: 1f
            barcodeImageView.layoutParams.width = barcodeImageWidth
            barcodeImageHeight = (barcodeImageWidth * barcodeImageRatio).toInt()
            barcodeImageView.layoutParams.height = barcodeImageHeight
            barcodeImageView.requestLayout()
            barcodeUtil.adjustDedicatedBarcodeWidthIfNeeded(barcodeImageView)
        }
    }
}
