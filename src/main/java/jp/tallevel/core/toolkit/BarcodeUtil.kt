/*
 * Builds barcode and QR bitmaps in the app for the membership card and for coupons, and resizes
 * barcode ImageViews when two pixel conversions of the same width disagree too much. Each create
 * method returns null on null input or when in-app generation is off. Otherwise it picks a barcode
 * type, reads the pixel size and margins from integer resources, adds a QR error-correction option
 * only for QR, and passes everything to BarcodeGenerator.createBitmap, turning any thrown error
 * into a logged null. In debug builds, values stored in prefs override the resource settings, so
 * they can be switched at run time. One shared instance is created lazily through get().
 */
package jp.tallevel.core.toolkit

import android.graphics.Bitmap
import android.widget.ImageView

import jp.tallevel.core.R
import jp.tallevel.core.debug.DevelopDebugBuildConfig
import jp.tallevel.core.toolkit.barcode.BarcodeGenerator
import jp.tallevel.core.toolkit.barcode.MGReBarcodeMargin
import jp.tallevel.core.toolkit.barcode.MGReBarcodeType
import jp.tallevel.core.toolkit.barcode.MGReQrErrorCollectionLevel
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.CouponContent

/**
 * 独自バーコード生成/サイズ調整ユーティリティ.
 */
class BarcodeUtil(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
) {

    companion object {
        private var instance: BarcodeUtil? = null

        /**
         * The first read is made without the lock; the second read inside synchronized stops two
         * threads that both saw null from each building an instance.
         */
        fun get() = instance
            ?: synchronized(this) {
                instance ?: BarcodeUtil()
                    .also { instance = it }
            }

        /**
         * Used only when the resource string cannot be parsed by MGReQrErrorCollectionLevel.of.
         */
        private val DEFAULT_QR_ERROR_CORRECTION_LEVEL = MGReQrErrorCollectionLevel.L
    }

    /**
     * Read once per instance; it decides everywhere below whether prefs overrides or resources are
     * used.
     */
    private val DEBUG = DevelopDebugBuildConfig.DEBUG

    /** 独自バーコードの高さ設定値を取得する */
    fun getMembershipBarcodeHeight() = resourceUtils.getDimensionPixelSize(
        if (isAppGenEnabled()) R.dimen.membership_barcode_image_height_app_gen
        else R.dimen.membership_barcode_image_height_server_gen
    )

    /**
     * 指定の ImageView のサイズを端末の dpi に合わせて調整する.
     *
     * @param imageView サイズを変更する ImageView
     * @param widthMm 基準となる幅の mm
     * @param widthDp 基準となる幅の dp
     *
     * 比率が 0.7〜1.3 の範囲内の場合はサイズ変更しない.
     */
    fun adjustWidth(imageView: ImageView, widthMm: Float, widthDp: Float) {
        // The callers pass both values in pixels from Resources.getDimension, so the ratio
        // compares two conversions of one width. Example: widthMm 50 and widthDp 60 give 1.2,
        // which is inside the range, so nothing changes. widthDp 80 gives 1.6, so the view is
        // resized.
        val ratio = widthDp / widthMm

        // 許容範囲内であればリソースの値をそのまま利用する
        if (0.7 < ratio && ratio < 1.3) {
            return
        }

        MGReLogger.w("[ExactDensityIncorrect] ratio=$ratio, width mm=$widthMm, width dp=$widthDp")

        // 高さも幅と同じ比率で拡縮する
        val height = imageView.context.resources.getDimension(R.dimen.barcode_image_height) * widthDp / widthMm

        // The values are truncated by toInt. A null layoutParams throws here, and the wrapper
        // methods below catch and log that.
        imageView.layoutParams.width = widthDp.toInt()
        imageView.layoutParams.height = height.toInt()
    }

    /** [adjustWidth]を独自バーコードに対しての調整値で適用する */
    fun adjustMembershipBarcodeWidthIfNeeded(imageView: ImageView): Unit = try {
        // Any Throwable, such as a missing resource or a null layoutParams, is logged and
        // swallowed, so the view keeps its current size.
        adjustWidth(
            imageView,
            imageView.context.resources.getDimension(R.dimen.barcode_image_width),
            imageView.context.resources.getDimension(R.dimen.barcode_image_width_dp)
        )
    } catch (t: Throwable) {
        MGReLogger.w(t)
    }

    /** [adjustWidth]を専用バーコードに対しての調整値で適用する */
    fun adjustDedicatedBarcodeWidthIfNeeded(imageView: ImageView): Unit = try {
        adjustWidth(
            imageView,
            imageView.context.resources.getDimension(R.dimen.dedicated_barcode_image_width),
            imageView.context.resources.getDimension(R.dimen.dedicated_barcode_image_width_dp)
        )
    } catch (t: Throwable) {
        MGReLogger.w(t)
    }

    /** 会員証用のアプリ独自バーコード画像を生成する. */
    fun createMembershipCardBarcodeBitmap(
        contents: String?,
        barcodeType: MGReBarcodeType? = null,
    ): Bitmap? {
        // A null input returns null before the enable flag is checked.
        if (contents == null) {
            return null
        }

        // アプリ独自バーコード生成が無効の場合、null
        if (!isAppGenEnabled()) {
            return null
        }

        // runCatching catches every Throwable from the type lookup, resource reads and generation,
        // so the caller only sees a bitmap or null.
        return runCatching {
            // A type passed in by the caller wins over the configured membership type.
            val type = barcodeType ?: getMembershipBarcodeType()

            // The sizes are raw integers, not dimensions, so they go to the generator as bitmap
            // pixel sizes with no density scaling.
            val width = if (type == MGReBarcodeType.QR) {
                resourceUtils.getInteger(R.integer.membership_app_gen_qr_size)
            } else {
                resourceUtils.getInteger(R.integer.membership_app_gen_barcode_width)
            }
            val height = if (type == MGReBarcodeType.QR) {
                /* QR は正方形のため、高さにも幅と同じ値を利用する */
                width
            } else {
                resourceUtils.getInteger(R.integer.membership_app_gen_barcode_height)
            }

            val insideMargin = getInsideMargin(getMembershipCardBarcodeMargin(), type)
            // Only QR gets an option object; other types pass null to the generator.
            val generatorOption = if (type == MGReBarcodeType.QR) {
                BarcodeGenerator.OptionBuilder()
                    .setQRCodeErrorCorrectionLevel(getQrErrorCollectionLevel())
                    .setQrMargin()
                    .build()
            } else {
                null
            }

            // No trim flag is passed here, so the generator's default for isTrimSideExtraMargins
            // applies on the membership card.
            BarcodeGenerator.createBitmap(
                contents = contents,
                barcodeType = type,
                width = width,
                height = height,
                margin = insideMargin,
                option = generatorOption
            )
        }.getOrElse { t ->
            MGReLogger.w(t)
            null
        }
    }

    /** クーポンのアプリ独自バーコード画像を生成する. */
    fun createCouponBarcodeBitmap(barcode: CouponContent.Barcode?): Bitmap? {
        if (barcode == null) {
            return null
        }

        // アプリ独自バーコード生成が無効の場合、null
        if (!isAppGenEnabled()) {
            return null
        }

        return runCatching {
            // runCatching is inline, so this return leaves createCouponBarcodeBitmap itself and
            // yields null when the coupon's barcode maps to no type.
            val type = MGReBarcodeType.of(barcode) ?: return null

            val width = if (type == MGReBarcodeType.QR) {
                resourceUtils.getInteger(R.integer.membership_app_gen_qr_size)
            } else {
                resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_width)
            }
            val height = if (type == MGReBarcodeType.QR) {
                /* QR は正方形のため、高さにも幅と同じ値を利用する */
                width
            } else {
                resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_height)
            }

            val insideMargin = getInsideMargin(getCouponBarcodeMargin(), type)
            val generatorOption = if (type == MGReBarcodeType.QR) {
                BarcodeGenerator.OptionBuilder()
                    .setQRCodeErrorCorrectionLevel(getQrErrorCollectionLevel())
                    .setQrMargin()
                    .build()
            } else {
                null
            }
            // The trim flag is applied only on the coupon-side methods.
            val trim = isTrimExtraSideMargins()

            // The encoded value is the coupon's code, not a member value.
            BarcodeGenerator.createBitmap(
                contents = barcode.code,
                barcodeType = type,
                width = width,
                height = height,
                margin = insideMargin,
                option = generatorOption,
                isTrimSideExtraMargins = trim
            )
        }.getOrElse { t ->
            MGReLogger.w(t)
            null
        }
    }

    /**
     * アプリ独自バーコード画像を生成する.
     * クーポン上に会員バーコードを表示する時に利用する
     * */
    fun createMembershipBarcodeOnCouponBitmap(
        contents: String?,
        barcodeType: MGReBarcodeType? = null,
    ): Bitmap? {
        if (contents == null) {
            return null
        }

        // アプリ独自バーコード生成が無効の場合、null
        if (!isAppGenEnabled()) {
            return null
        }

        return runCatching {
            // The type follows the membership setting, while the sizes and margins below come from
            // the coupon resources.
            val type = barcodeType ?: getMembershipBarcodeType()

            val width = if (type == MGReBarcodeType.QR) {
                resourceUtils.getInteger(R.integer.coupon_app_gen_qr_size)
            } else {
                resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_width)
            }
            val height = if (type == MGReBarcodeType.QR) {
                /* QR は正方形のため、高さにも幅と同じ値を利用する */
                width
            } else {
                resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_height)
            }

            val insideMargin = getInsideMargin(getCouponBarcodeMargin(), type)
            val generatorOption = if (type == MGReBarcodeType.QR) {
                BarcodeGenerator.OptionBuilder()
                    .setQRCodeErrorCorrectionLevel(getQrErrorCollectionLevel())
                    .setQrMargin()
                    .build()
            } else {
                null
            }
            val trim = isTrimExtraSideMargins()

            BarcodeGenerator.createBitmap(
                contents = contents,
                barcodeType = type,
                width = width,
                height = height,
                margin = insideMargin,
                option = generatorOption,
                isTrimSideExtraMargins = trim
            )
        }.getOrElse { t ->
            MGReLogger.w(t)
            null
        }
    }

    /**
     * All three create methods and getMembershipBarcodeHeight depend on this flag.
     */
    fun isAppGenEnabled(): Boolean {
        return if (DEBUG) {
            // 開発中はオンオフを切り替えられるように prefs の設定値を参照する
            prefs.appGenBarcodeEnabled
        } else {
            resourceUtils.getBoolean(R.bool.enable_app_barcode_generation)
        }
    }

    /** 会員用バーコードが QR 形式か否かを返す */
    fun isQrMemberBarcode(): Boolean {
        // This goes through the same debug override as generation, so it always matches the type
        // that would be drawn.
        return getMembershipBarcodeType() == MGReBarcodeType.QR
    }

    /**
     * In debug, a margin saved in prefs replaces all five resource values together. If none is
     * saved, each side is read from its own resource.
     */
    private fun getMembershipCardBarcodeMargin(): MGReBarcodeMargin {
        if (DEBUG) {
            val prefVal = prefs.appGenBarcodeMarginMember
            if (prefVal != null) {
                return prefVal
            }
        }

        return MGReBarcodeMargin(
            top = resourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_top),
            right = resourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_right),
            bottom = resourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_bottom),
            left = resourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_left),
            qr = resourceUtils.getInteger(R.integer.membership_app_gen_qr_margin),
        )
    }

    private fun getCouponBarcodeMargin(): MGReBarcodeMargin {
        if (DEBUG) {
            val prefVal = prefs.appGenBarcodeMarginCoupon
            if (prefVal != null) {
                return prefVal
            }
        }

        return MGReBarcodeMargin(
            top = resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_top),
            right = resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_right),
            bottom = resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_bottom),
            left = resourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_left),
            qr = resourceUtils.getInteger(R.integer.coupon_app_gen_qr_margin),
        )
    }

    /**
     * Unlike the margins, a debug build never falls back to the resource here; the prefs flag is
     * used as is.
     */
    private fun isTrimExtraSideMargins(): Boolean = if (DEBUG) {
        prefs.appGenBarcodeTrimEnabled
    } else {
        resourceUtils.getBoolean(R.bool.enable_app_barcode_generation_trim_side_margin)
    }

    private fun getMembershipBarcodeType(): MGReBarcodeType {
        if (DEBUG) {
            val prefVal = prefs.appGenBarcodeType
            if (prefVal != null) {
                return prefVal
            }
        }

        val barcodeType = resourceUtils.getString(R.string.membership_barcode_type)
        // The configured string is turned into the non-null type that all the membership create
        // methods use.
        return MGReBarcodeType.of(barcodeType)
    }

    private fun getQrErrorCollectionLevel(): MGReQrErrorCollectionLevel {
        if (DEBUG) {
            val prefVal = prefs.appGenQrErrorCollectionLevel
            if (prefVal != null) {
                return prefVal
            }
        }

        val correctionLevel =
            resourceUtils.getString(R.string.app_gen_qr_error_correction_level)

        // If parsing throws, level L is used. For example, an unrecognised resource string
        // produces a QR at level L instead of failing generation.
        return runCatching {
            MGReQrErrorCollectionLevel.of(correctionLevel)
        }.getOrDefault(DEFAULT_QR_ERROR_CORRECTION_LEVEL)
    }

    /**
     * Example: a margin with qr = 4 gives a QR InsideMargin of 4 on every side, and top, right,
     * bottom and left are ignored. For other types, the four sides are copied and qr is ignored.
     */
    private fun getInsideMargin(margin: MGReBarcodeMargin, type: MGReBarcodeType) =
        if (type == MGReBarcodeType.QR) {
            /* QR 形式のバーコードの生成時には全てにおいて、QR 項目のみを利用する */
            val qr = margin.qr
            BarcodeGenerator.InsideMargin(
                top = qr,
                right = qr,
                bottom = qr,
                left = qr,
            )
        } else {
            BarcodeGenerator.InsideMargin(
                top = margin.top,
                right = margin.right,
                bottom = margin.bottom,
                left = margin.left,
            )
        }
}
