/*
 * Both public extensions call fitLayout, which sizes the image from dimension resources. QR gets a
 * square, and any other type, including null, gets the barcode width and height. In both cases the
 * image is centered to fit.
 */
package jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon

import android.widget.ImageView
import jp.tallevel.core.R
import jp.tallevel.membership.domain.model.BarcodeType

/**
 * クーポンのバーコード・QRコード画像の大きさを種類に合わせる (QRは正方形、それ以外は横長)
 */
object BarcodeCouponViewBindingAdapter {

    /** 詳細・バーコード画面のクーポン/会員バーコード */
    fun ImageView.couponDetailBarcodeImageFitLayout(type: BarcodeType?) {
        fitLayout(type)
    }

    /** 複数利用画面のクーポン/会員バーコード */
    fun ImageView.barcodeQrImageOnlyFitLayout(type: BarcodeType?) {
        fitLayout(type)
    }

    private fun ImageView.fitLayout(type: BarcodeType?) {
        val res = context.resources
        // If the view has no layout params, returns without changing the view.
        val params = layoutParams ?: return
        if (type == BarcodeType.QR) {
            val size = res.getDimensionPixelSize(R.dimen.coupon_qr_image_size)
            params.width = size
            params.height = size
        } else {
            params.width = res.getDimensionPixelSize(R.dimen.barcode_image_width)
            params.height = res.getDimensionPixelSize(R.dimen.barcode_image_height)
        }
        scaleType = ImageView.ScaleType.FIT_CENTER
        // Assigning the params back requests a new layout. Changing their fields alone does not.
        layoutParams = params
    }
}
