/*
 * A card view that inflates the QR layout into itself. It hands the base view its card image, code
 * image and text views through overridden getters. The two shorter constructors chain to the
 * three-argument one, so inflation runs once, there. The card data reaches the layout through data
 * binding.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipCardQrBinding
import jp.tallevel.datamodel.Account

/**
 * The members card with the member code as a QR code; a square code needs none of the barcode's
 * size adjustments.
 */
internal class MembershipCardQrView : MembershipCardBaseView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attaching to this view (last argument true) makes the layout this view's child. binding
        // is a val assigned only here, and the getters below read it.
        binding = DataBindingUtil.inflate<MembershipCardQrBinding>(
            LayoutInflater.from(context),
            R.layout.membership_card_qr,
            this,
            true
        )
    }

    override val cardImage: ImageView get() = binding.cardImage
    override val barcodeImage: ImageView get() = binding.barcodeImage
    /**
     * A new array is built on each read, ordered name label, name value, id label, id value.
     */
    override val textViews: Array<AppCompatTextView>
        get() = arrayOf(
            binding.nameLabel,
            binding.nameValue,
            binding.idLabel,
            binding.idValue
        )

    val binding: MembershipCardQrBinding

    /**
     * Only sets the layout's data binding variable; the layout's expressions fill in the views.
     */
    override fun setMembersCard(membersCard: Account.MembersCard) {
        binding.membersCard = membersCard
    }
}
