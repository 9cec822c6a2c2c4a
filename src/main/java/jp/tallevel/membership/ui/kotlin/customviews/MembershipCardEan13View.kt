/*
 * Shows the member card with an EAN-13 barcode, inflating its own layout into itself. It hands the
 * card image, barcode image and text views to the base view through overrides. When the view is
 * attached, the barcode gets a fixed height from `barcodeUtil`. The adjust methods then shrink the
 * barcode once measured sizes are known.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipCardEan13Binding
import jp.tallevel.datamodel.Account

internal class MembershipCardEan13View : MembershipCardBaseView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors chain to this one. Inflating with attach set to true makes the
     * layout's views children of this view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = DataBindingUtil.inflate<MembershipCardEan13Binding>(
            LayoutInflater.from(context),
            R.layout.membership_card_ean13,
            this,
            true
        )
    }

    override val cardImage: ImageView get() = binding.cardImage
    override val barcodeImage: ImageView get() = binding.barcodeImage
    /**
     * Builds a new array on each read, in the order name label, name value, id label, id value.
     */
    override val textViews: Array<AppCompatTextView>
        get() = arrayOf(
            binding.nameLabel,
            binding.nameValue,
            binding.idLabel,
            binding.idValue
        )

    val binding: MembershipCardEan13Binding

    override fun setMembersCard(membersCard: Account.MembersCard) {
        // Setting the binding variable lets the layout's expressions fill in the labels.
        binding.membersCard = membersCard
    }

    override fun onAttachView() {
        binding.barcodeImage.layoutParams.height = barcodeUtil.getMembershipBarcodeHeight()
    }

    override fun adjustBarcodeWidthIfNeeded() {
        barcodeUtil.adjustMembershipBarcodeWidthIfNeeded(barcodeImage)
    }

    override fun adjustBarcodeHeightIfNeeded() {
        val cardHeight = cardImage.measuredHeight
        val barcodeHeight = barcodeImage.measuredHeight
        // A measured height under 10 px, as happens before layout, skips the adjustment.
        if (cardHeight < 10 || barcodeHeight < 10) {
            return
        }
        val barcodeHeightRatio = 0.24
        // For example, a 500 px card with a 100 px barcode gives 0.2 and is left alone. A 150 px
        // barcode gives 0.3 and is cut to 500 × 0.24 = 120 px.
        if (barcodeHeight / cardHeight.toFloat() < barcodeHeightRatio) { // カードに対してバーコードが十分低ければ調整不要
            return
        }
        barcodeImage.layoutParams.height = (cardHeight * barcodeHeightRatio).toInt()
    }
}
