/*
 * Drives a list with an optional header. The header shows the member barcode and a countdown from
 * a CouponMultipleConfirmation, and each data row shows a Coupon with its barcode and a cancel
 * button. Each barcode is either generated on the device through BarcodeUtil or loaded from the
 * image data in the model, depending on isAppGenEnabled. The countdown text and the generated
 * member barcode are kept in adapter fields, so a rebound header reuses them. Cancel taps go out
 * through OnClickListener, and removeCoupon takes a row out while keeping positions offset past
 * the header.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.display

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.CouponMultipleUseCouponCellBinding
import jp.tallevel.core.databinding.CouponMultipleUseMemberBarcodeCellBinding
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon.BarcodeCouponViewBindingAdapter.barcodeQrImageOnlyFitLayout
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.membership.domain.model.BarcodeType
import jp.tallevel.util.setOnDebounceClickListener

internal class CouponMultipleUseDisplayAdapter(
    context: Context,
    private val isCancelEnabled: Boolean,
    private val clickListener: OnClickListener
) : DataModelListAdapterWithOptionalHeader<
        CouponMultipleConfirmation,
        CouponMultipleUseMemberBarcodeCellBinding,
        Coupon,
        CouponMultipleUseCouponCellBinding,
        CellItemJustEmptyBinding>(context) {

    /**
     * Filled on the first header bind that produces a non-null bitmap and reused on every later
     * bind; nothing in this class clears it.
     */
    private var membershipBarcodeCache: Bitmap? = null
    /**
     * Stored so that a header bound later, for example after scrolling back, shows the latest
     * value and not only the one sent as a payload.
     */
    private var countDownText: String = ""

    fun setCountDownText(text: String) {
        countDownText = text
        // Position 0 is the header only when headerData is set. With no header the text is stored
        // but nothing is notified.
        if (headerData != null) notifyItemChanged(0, text)
    }

    val selectedCoupons: List<Coupon>
        get() = list

    override val headerLayoutResourceId = R.layout.coupon_multiple_use_member_barcode_cell
    override val dataLayoutResourceId = R.layout.coupon_multiple_use_coupon_cell
    override val emptyLayoutResourceId = R.layout.cell_item_just_empty

    override fun createHeaderViewHolder(binding: CouponMultipleUseMemberBarcodeCellBinding) = HeaderViewHolder(binding)
    override fun createDataViewHolder(binding: CouponMultipleUseCouponCellBinding) = DataViewHolder(binding)
    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding) = EmptyViewHolder(binding)

    fun removeCoupon(coupon: Coupon) {
        // indexOf matches by equals, so only the first equal coupon is removed.
        val pos = list.indexOf(coupon)
        list = list.filterIndexed { index, _ -> index != pos  }
        // With a header, list index 2 is adapter position 3.
        notifyItemRemoved(if (headerData != null) pos + 1 else pos) // 0にヘッダーがいるので
    }

    inner class HeaderViewHolder(binding: CouponMultipleUseMemberBarcodeCellBinding) :
        DataModelListAdapterWithOptionalHeader<CouponMultipleConfirmation, CouponMultipleUseMemberBarcodeCellBinding, Coupon, CouponMultipleUseCouponCellBinding, CellItemJustEmptyBinding>.HeaderViewHolder(binding) {
        override fun bind(item: CouponMultipleConfirmation) {
            super.bind(item)

            binding.confirmation = item

            // The countdown view is written only for timed confirmations; otherwise it keeps
            // whatever the layout binding gives it.
            if (item.timeLimit != null) {
                binding.countDownTextview.text = countDownText
            }
            item.memberBarcodeData?.let {
                if (it.type != BarcodeType.QR) {
                    barcodeUtil.adjustMembershipBarcodeWidthIfNeeded(binding.memberBarcodeImage)
                }

                if (barcodeUtil.isAppGenEnabled()) {
                    // アプリでQR・バーコードの生成が可能な場合
                    // APIの画像を使用せずアプリ内で再生成

                    // 会員証バーコードは1種類固定なので、BarcodeUtilの設定からBarcodeTypeを決める
                    val membershipBarcodeType =
                            if (barcodeUtil.isQrMemberBarcode()) BarcodeType.QR
                            else BarcodeType.BARCODE

                    // 決めたBarcodeTypeをもとに加工する
                    binding.memberBarcodeImage.barcodeQrImageOnlyFitLayout(membershipBarcodeType)

                    // 会員証バーコードのBitmapを生成するが、キャッシュがあればそちらを使用する
                    val bitmap = membershipBarcodeCache ?: run {
                        // Generation can return null. A null result is not cached, so the next
                        // header bind tries again.
                        val newBitmap = barcodeUtil.createMembershipBarcodeOnCouponBitmap(it.code)
                        newBitmap?.also { membershipBarcodeCache = newBitmap }
                    }

                    binding.memberBarcodeImage.setImageBitmap(bitmap)
                    // The type is decided from BarcodeUtil and may differ from it.type, which was
                    // checked above, so a 1D member barcode is width-adjusted again after its
                    // bitmap is set.
                    if (
                            membershipBarcodeType == BarcodeType.BARCODE
                    ) {
                        barcodeUtil.adjustMembershipBarcodeWidthIfNeeded(binding.memberBarcodeImage)
                    }
                } else {
                    // APIから取得したBarcodeTypeに従って加工する
                    binding.memberBarcodeImage.barcodeQrImageOnlyFitLayout(it.type)
                    MGReImageLoader.loadDataUri(context, it.image)
                            .into(binding.memberBarcodeImage)
                }
            }

            // Set after the branch above, so a confirmation without member barcode data hides the
            // image.
            binding.memberBarcodeImage.visibility =
                    if (item.memberBarcodeData == null) View.GONE
                    else View.VISIBLE

        }
    }

    inner class DataViewHolder(binding: CouponMultipleUseCouponCellBinding) :
        DataModelListAdapter<Coupon, CouponMultipleUseCouponCellBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {
        override fun bind(item: Coupon, position: Int) {
            super.bind(item, position)

            binding.coupon = item
            binding.isCancelEnabled = isCancelEnabled
            binding.cancelButton.setOnDebounceClickListener {
                // The coupon is looked up in the current list at tap time rather than by the bound
                // position. A tap on a row already removed gives -1 and is ignored.
                val index = list.indexOf(item)
                if (index >= 0) clickListener.onCancelCouponItem(list[index])
            }

            if (item.barcodeData != null) {
                if (item.barcodeData.type != BarcodeType.QR) {
                    barcodeUtil.adjustMembershipBarcodeWidthIfNeeded(binding.barcodeImage)
                }
                // The layout type comes from item.barcode, while the null check and width
                // adjustment above use item.barcodeData.
                binding.barcodeImage.barcodeQrImageOnlyFitLayout(item.barcode?.type)
                if (barcodeUtil.isAppGenEnabled()) {
                    // アプリでQR・バーコードの生成が可能な場合
                    // APIの画像を使用せずアプリ内で再生成
                    val couponBarcodeBitmap =
                        barcodeUtil.createCouponBarcodeBitmap(item.barcode)
                    binding.barcodeImage.setImageBitmap(couponBarcodeBitmap)
                } else {
                    // アプリ内でQR・バーコードを再生成できない場合
                    // バックエンドから送られてきた画像を設定
                    MGReImageLoader.loadDataUri(context, item.barcodeData.image)
                        .into(binding.barcodeImage)
                }
            }
            // The barcode image and the first dotted line are shown together, and only when the
            // coupon has barcodeData.
            binding.barcodeImage.visibility =
                    if (item.barcodeData != null) View.VISIBLE
                    else View.GONE
            binding.firstDottedLine.visibility =
                    if (item.barcodeData == null) View.GONE
                    else View.VISIBLE

        }
    }

    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) :
        DataModelListAdapter<Coupon, CouponMultipleUseCouponCellBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding)

    /**
     * Declared as var, so code outside the adapter can swap the BarcodeUtil that both view holders
     * read at bind time.
     */
    var barcodeUtil = BarcodeUtil.get()

    /**
     * Receives the coupon from the list entry that matches the row whose cancel button was tapped.
     */
    interface OnClickListener {
        fun onCancelCouponItem(coupon: Coupon)

    }
}
