/*
 * Turns Coupon fields into display values for coupon screens: localized period and barcode
 * strings, status-based text colors and View visibility constants. Strings and colors come from
 * ResourceUtils, and dates are formatted with DateFormatUtils. These are computed properties, so
 * each access reads resources again and nothing is cached.
 */
package jp.tallevel.datamodel.extensions

import android.view.View

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.DateFormatUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.BarcodeData
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponSetting
import jp.tallevel.datamodel.CouponType
import jp.tallevel.datamodel.UsableStatus

/**
 * With no usableEndAt, the template's second slot is filled with an empty string instead of
 * failing.
 */
val Coupon?.usablePeriod: CharSequence?
    get() = this?.let { coupon ->
        ResourceUtils.getString(R.string.coupon_detail_start_end,
            DateFormatUtils.defaultDateFormat(coupon.usableStartAt.time),
            coupon.usableEndAt?.let { DateFormatUtils.defaultDateFormat(it.time) } ?: "")
    }
/**
 * Same as usablePeriod, but both ends are formatted with date and time.
 */
val Coupon?.usablePeriodTime: CharSequence?
    get() = this?.let { coupon ->
        ResourceUtils.getString(R.string.coupon_detail_start_end,
            DateFormatUtils.defaultDateTimeFormat(coupon.usableStartAt.time),
            coupon.usableEndAt?.let { DateFormatUtils.defaultDateTimeFormat(it.time) } ?: "")
    }
val Coupon?.lastUsedAtFormatted: CharSequence?
    get() = this?.lastUsedAt?.let {
        ResourceUtils.getString(
            R.string.coupon_detail_last_used_at,
            DateFormatUtils.defaultDateTimeFormat(it.time)
        )
    }
/**
 * Green for COMING_SOON, red for END_SOON and gray for any other status.
 */
val Coupon.usableStatusTextColor: Int
    get() {
        val res = when (usableStatus) {
            UsableStatus.COMING_SOON -> R.color.coupon_text_color_green
            UsableStatus.END_SOON -> R.color.coupon_text_color_red
            else -> R.color.coupon_text_color_gray
        }
        return ResourceUtils.getColor(res)
    }

/**
 * With an end date, the start is the bare formatted date and the end text comes from
 * usablePeriodDateEnd. Without an end date, the start is wrapped in the coupon_period_only_start
 * template.
 */
val Coupon.usablePeriodDateStart: CharSequence
    get() = when {
        usableEndAt != null -> DateFormatUtils.defaultDateFormat(usableStartAt.time)
        else -> ResourceUtils.getString(
            R.string.coupon_period_only_start,
            DateFormatUtils.defaultDateFormat(usableStartAt.time)
        )
    }
val Coupon.usablePeriodDateStartColor: Int
    get() {
        val res = when (usableStatus) {
            UsableStatus.COMING_SOON -> R.color.coupon_text_color_green
            else -> R.color.coupon_text_color_gray
        }
        return ResourceUtils.getColor(res)
    }

val Coupon.usablePeriodDateEnd: CharSequence?
    get() = usableEndAt?.let {
        ResourceUtils.getString(
            R.string.coupon_period_end,
            DateFormatUtils.defaultDateFormat(it.time)
        )
    }
val Coupon.usablePeriodDateEndColor: Int
    get() {
        // With no end date the color is gray, even when the status is END_SOON.
        if (usableEndAt == null) return ResourceUtils.getColor(R.color.coupon_text_color_gray)
        val res = when (usableStatus) {
            UsableStatus.END_SOON -> R.color.coupon_text_color_red
            else -> R.color.coupon_text_color_gray
        }
        return ResourceUtils.getColor(res)
    }

val Coupon?.couponBarcodeCodeWithTitle: CharSequence?
    get() = this?.barcode?.let { ResourceUtils.getString(R.string.coupon_barcode_coupon_code, it.code) }
val Coupon?.memberCodeWithTitle: CharSequence?
    get() = this?.memberBarcode?.let { ResourceUtils.getString(R.string.coupon_barcode_member_code, it.code) }
val BarcodeData?.memberCodeWithTitle: CharSequence?
    get() = this?.let { ResourceUtils.getString(R.string.coupon_barcode_member_code, it.code) }

val Coupon?.useButtonVisibility: Int get() = if (this != null && displayCouponUseButton) View.VISIBLE else View.GONE
/**
 * A blank code, such as one made only of spaces, counts as absent, just like null.
 */
val Coupon?.couponCodeVisibility: Int get() = if (this?.couponCode.isNullOrBlank()) View.GONE else View.VISIBLE

/**
 * True only for QR_NFC. A null coupon gives false.
 */
val Coupon?.shouldRefreshCouponType: Boolean
    get() = this?.couponType == CouponType.QR_NFC

/**
 * GONE unless the setting enables multiple use, and a null setting counts as off. Otherwise the
 * button is INVISIBLE, which keeps its space, when the coupon has no multiple data, and VISIBLE
 * when it has.
 */
fun Coupon?.multipleUseButtonVisibility(couponSetting: CouponSetting?): Int {
    return if (couponSetting?.multiple?.use != true)
        View.GONE
    else if (this?.multiple == null)
        View.INVISIBLE
    else
        View.VISIBLE
}
