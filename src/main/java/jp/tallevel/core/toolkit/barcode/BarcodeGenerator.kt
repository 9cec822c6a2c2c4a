/*
 * Turns a string into an Android Bitmap of a barcode or QR code using ZXing's MultiFormatWriter.
 * The type-based createBitmap picks the ZXing format and may enlarge the requested size, then
 * hands off to the format-based overload. That overload builds a cache key, checks the inside
 * margins, encodes the contents at the requested size minus those margins, paints the matrix and
 * the margin strips pixel by pixel, and stores the result. The mutable flags isTrimSideMargins,
 * useCache and qrMargin live on this singleton and are read as defaults or checks on each call, so
 * changing them affects every later caller. The bitmap cache is created only when it is first
 * touched.
 */
package jp.tallevel.core.toolkit.barcode

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

import kotlin.math.max
import kotlin.math.min

object BarcodeGenerator {
    /**
     * Carries ZXing encode hints; a null map makes encode use the writer's overload that takes no
     * hints.
     */
    data class Option(
        val hints: Map<EncodeHintType, Any>? = null
    )

    /**
     * Collects hints into one map across chained calls, and build wraps that map in an Option.
     */
    class OptionBuilder {
        private val hints = mutableMapOf<EncodeHintType, Any>()

        fun setQRCodeErrorCorrectionLevel(level: MGReQrErrorCollectionLevel): OptionBuilder {
            // Maps each level of the app enum one-to-one onto ZXing's ErrorCorrectionLevel, which
            // is then stored under the ERROR_CORRECTION hint.
            val mappedLevel = when (level) {
                MGReQrErrorCollectionLevel.L -> ErrorCorrectionLevel.L
                MGReQrErrorCollectionLevel.M -> ErrorCorrectionLevel.M
                MGReQrErrorCollectionLevel.Q -> ErrorCorrectionLevel.Q
                MGReQrErrorCollectionLevel.H -> ErrorCorrectionLevel.H
            }

            hints[EncodeHintType.ERROR_CORRECTION] = mappedLevel
            return this
        }

        /**
         * The default reads qrMargin at call time, so a later change to qrMargin changes what a
         * no-argument call stores under MARGIN.
         */
        fun setQrMargin(margin: Int = qrMargin): OptionBuilder {
            hints[EncodeHintType.MARGIN] = margin
            return this
        }

        fun build(): Option {
            return Option(hints = hints)
        }
    }

    /**
     * 単一の BarcodeBitmapCache インスタンスを提供するプロパティ
     *
     * このバーコードキャッシュは、バーコード画像のキャッシュに使用され、
     * 繰り返し同じバーコードを生成する際のパフォーマンス改善に活用される
     *
     * ユースケース:
     * - バーコードの生成には時間とデバイスの計算資源が必要なため、一度生成したバーコードをキャッシュしておくと、
     *   以降のバーコード生成のリクエストに対して迅速に応答可能になる
     *
     * @return BarcodeBitmapCache インスタンス
     */
    private val cache by lazy { BarcodeBitmapCache() }

    /**
     * バーコードをトリムしてサイズを調整するかどうか
     *
     * アプリ用のリソースから設定される
     * 値が true の場合、バーコードの外側の余白がトリムされる
     */
    var isTrimSideMargins: Boolean = ResourceUtils.getBoolean(R.bool.enable_app_barcode_generation_trim_side_margin)

    /**
     * バーコード生成にキャッシュを使用するかどうかのフラグ
     * アプリ用リソースからこの設定が読み込まれる
     *
     * このフラグがtrueの場合、生成されたbitmapイメージはキャッシュされ、再利用される
     * 頻繁に同じバーコードを生成する必要がある場合、キャッシュの利用はパフォーマンスを向上させる
     * しかしながら、メモリ使用量の増加を招くため、注意が必要
     *
     *
     * @property useCache バーコード生成でキャッシュを使うかどうかを示すブール値
     */
    var useCache: Boolean = ResourceUtils.getBoolean(R.bool.enable_app_barcode_generation_use_cache)

    /**
     * QRコードのマージン（余白）を示す
     *
     * QRコードは、通常四方を囲む余白を持つ必要がある
     * こちらがその余白の値を決める
     * デフォルト値は1
     */
    var qrMargin: Int = 1

    data class InsideMargin(
        val top: Int = 0,
        val right: Int = 0,
        val bottom: Int = 0,
        val left: Int = 0
    ) {
        /**
         * This text becomes part of the cache key, so two margins with equal sides produce the
         * same key text.
         */
        override fun toString(): String {
            return "top${top}_right${right}_bottom${bottom}_left${left}"
        }
    }

    /**
     * バーコードのビットマップを生成します。
     *
     * @param contents バーコードに埋め込む文字列
     * @param barcodeType バーコードの種類（コードタイプ）
     * @param width ビットマップの幅（ピクセル単位）
     * @param height ビットマップの高さ（ピクセル単位）
     * @param margin ビットマップ内部のマージン
     * @param option バーコード生成時のオプション
     * @return 生成されたビットマップ
     */
    fun createBitmap(
        contents: String,
        barcodeType: MGReBarcodeType,
        width: Int,
        height: Int,
        margin: InsideMargin? = null,
        option: Option? = null,
        /** サイドマージンのトリムを行うか否か */
        isTrimSideExtraMargins: Boolean = isTrimSideMargins
    ): Bitmap? {
        val scaledWidth: Int
        val scaledHeight: Int

        when {
            // Long contents on a narrow bitmap get 1.5 times the width and height, e.g. 20
            // characters at 400x100 become 600x150; a width of exactly 500 is still scaled, but
            // 501 is not.
            contents.length > 15 && width <= 500 -> {
                scaledWidth = (width * 1.5f).toInt()
                scaledHeight = (height * 1.5f).toInt()
            }
            else -> {
                scaledWidth = width
                scaledHeight = height
            }
        }

        val barcodeFormat = getBarcodeFormat(barcodeType)

        // QR output never has its side margins trimmed, whatever the caller passes, and a null
        // margin becomes all zeros before the handoff.
        return createBitmap(
            contents = contents,
            format = barcodeFormat,
            size = Size(scaledWidth, scaledHeight),
            margin = margin ?: InsideMargin(),
            hints = option?.hints,
            isTrimSideExtraMargins = if (barcodeType == MGReBarcodeType.QR) false else isTrimSideExtraMargins
        )
    }

    /**
     * バーコードの生成処理
     *
     * @param contents バーコードとして解析される情報
     * @param format BarcodeFormat値
     * @param size イメージサイズ
     * @param margin 内部余白
     * @param hints バーコード生成に必要な追加の情報
     * @param isTrimSideExtraMargins サイドの余白を取り除くかどうか
     */
    fun createBitmap(
        contents: String,
        format: BarcodeFormat,
        size: Size,
        margin: InsideMargin? = null,
        hints: Map<EncodeHintType, Any>? = null,
        /** サイドマージンのトリムを行うか否か */
        isTrimSideExtraMargins: Boolean = isTrimSideMargins
    ): Bitmap? {
        val sizePixels = size.width * size.height
        // サイドマージンのトリムが無効かつ、ビットマップのサイズが特定の値を超過した場合にキャッシュを有効化
        if (!isTrimSideMargins && sizePixels > 240000) {
            useCache = true
        }

        // キャッシュキーの生成
        val cacheKey = listOf(
            format.name,
            contents,
            size.toString(),
            margin?.toString() ?: "-",
            hints?.toString() ?: "-",
            isTrimSideExtraMargins.toString()
        ).joinToString("_")

        // The key above uses the caller's raw margin and hints, writing "-" for null, so a null
        // margin and an explicit all-zero margin are cached under different keys even though they
        // draw the same bitmap.
        val insideMargin = margin ?: InsideMargin()
        val marginsVertical =
            insideMargin.top + insideMargin.bottom
        val marginsHorizontal =
            insideMargin.left + insideMargin.right

        // QR margins are painted opaque white; for other formats they are transparent and show
        // whatever lies behind the bitmap.
        val marginColor = if (format == BarcodeFormat.QR_CODE) Color.WHITE else Color.TRANSPARENT

        // バリデーション
        require(marginsVertical in 0..size.height) { "Invalid vertical margin: top=${insideMargin.top}, bottom=${insideMargin.bottom}" }
        // Each pair of opposite margins must fit within the requested size, or require throws
        // IllegalArgumentException; e.g. height 100 with top 60 and bottom 50 fails because 110 is
        // outside 0..100.
        require(marginsHorizontal in 0..size.width) { "Invalid horizontal margin: left=${insideMargin.left}, right=${insideMargin.right}" }

        // マージンサイズのSize作成
        val marginsSize = Size(size.width - marginsHorizontal, size.height - marginsVertical)
        // The matrix is encoded at the size left after the margins, so drawing the margins back
        // around it restores the requested size unless sides are trimmed. QR is excluded from
        // trimming again here because this overload can also be called directly with QR_CODE.
        val enableTrimSideExtraMargins = if (format == BarcodeFormat.QR_CODE) false else isTrimSideExtraMargins

        // キャッシュ取得
        return getCache(cacheKey)
            ?:
                // エンコード
                encode(contents, format, marginsSize, hints)
                // バーコード生成
                ?.let {
                    // A cache hit skips encoding entirely. If encoding fails, the chain yields
                    // null, nothing is cached and the caller gets null.
                    createBitmap(
                        matrix = it,
                        margin = insideMargin,
                        marginColor = marginColor,
                        isTrimSideExtraMargins = enableTrimSideExtraMargins
                    )
                }
                // キャッシュ登録
                ?.also { result ->
                    putCache(cacheKey, result)
                }
    }

    /**
     * キャッシュが有効な場合のみキャッシュからビットマップを取得する
     */
    private fun getCache(key: String): Bitmap? {
        // While useCache is false, entries already stored stay in the cache but are neither read
        // nor added to.
        if (!useCache) {
            return null
        }
        return cache.getBitmap(key)
    }

    /**
     * キャッシュが有効な場合のみビットマップをキャッシュに登録する
     */
    private fun putCache(key: String, bitmap: Bitmap) {
        if (!useCache) {
            return
        }
        cache.putBitmap(key, bitmap)
    }

    /**
     * [MGReBarcodeType]を[BarcodeFormat]に変換する
     */
    private fun getBarcodeFormat(type: MGReBarcodeType): BarcodeFormat {
        // Every MGReBarcodeType constant has a ZXing format, so the when needs no else, and adding
        // a constant requires a new branch here.
        return when (type) {
            MGReBarcodeType.CODE128 -> BarcodeFormat.CODE_128
            MGReBarcodeType.EAN8 -> BarcodeFormat.EAN_8
            MGReBarcodeType.EAN13 -> BarcodeFormat.EAN_13
            MGReBarcodeType.CODABAR -> BarcodeFormat.CODABAR
            MGReBarcodeType.CODE39 -> BarcodeFormat.CODE_39
            MGReBarcodeType.CODE25_INTERLEAVED -> BarcodeFormat.ITF
            MGReBarcodeType.QR -> BarcodeFormat.QR_CODE
        }
    }

    /**
     * エンコード処理
     *
     * @return [BitMatrix] エンコードに成功
     * @return `null` エンコード失敗
     */
    private fun encode(
        contents: String,
        format: BarcodeFormat,
        size: Size,
        hints: Map<EncodeHintType, Any>? = null
    ): BitMatrix? {
        // Any exception from the writer, such as contents the chosen format cannot encode, is
        // logged as a warning and turned into null.
        return runCatching {
            // When hints are present, the hint-taking overload is used; otherwise the plain one is
            // called.
            hints?.let {
                MultiFormatWriter().encode(
                    contents,
                    format,
                    size.width,
                    size.height,
                    hints
                )
            } ?: MultiFormatWriter().encode(
                contents,
                format,
                size.width,
                size.height
            )
        }.onFailure { exception ->
            MGReLogger.w(exception)
        }.getOrNull()
    }

    /**
     * バーコードのビットマップを生成します。
     *
     * @param matrix バーコードのビットマトリックス
     * @param margin ビットマップ内部のマージン
     * @param barcodeColor バーコードの色
     * @param backgroundColor 背景の色
     * @param marginColor 余白の色
     * @param isTrimSideExtraMargins サイド向きの余白をトリムして余分な空白を取り除くかどうか
     */
    private fun createBitmap(
        matrix: BitMatrix,
        margin: InsideMargin = InsideMargin(),
        barcodeColor: Int = Color.BLACK,
        backgroundColor: Int = Color.WHITE,
        marginColor: Int = Color.TRANSPARENT,
        /** サイドマージンのトリムを行うか否か */
        isTrimSideExtraMargins: Boolean = false
    ): Bitmap {
        // Trim widths are measured only when trimming is on. Otherwise both are 0 and every matrix
        // column is copied.
        val marginLeft = trimExtraMargin(if (isTrimSideExtraMargins) matrix else null, isLeftSide = true)
        val marginRight = trimExtraMargin(if (isTrimSideExtraMargins) matrix else null, isLeftSide = false)

        val matrixWidth = matrix.width
        val matrixHeight = matrix.height

        // Width example: a 600-wide matrix with trims of 20 and 30 and inside margins of 10 and 10
        // gives 600 + 20 - 50 = 570 pixels. The height is the matrix height plus the top and
        // bottom margins.
        val bitmap = Bitmap.createBitmap(
            matrixWidth + margin.left + margin.right - marginLeft - marginRight,
            matrixHeight + margin.top + margin.bottom,
            Bitmap.Config.ARGB_8888
        )

        /**
         * 上側の余白を描画する
         */
        for (y in 0 until margin.top) {
            // The top and bottom strips span the full output width, and the left and right strips
            // span the full height, so the corners are written twice with the same color.
            for (x in 0 until matrixWidth + margin.left + margin.right - marginLeft - marginRight) {
                bitmap.setPixel(x, y, marginColor)
            }
        }

        /**
         * 下側の余白を描画する
         */
        for (y in 0 until margin.bottom) {
            for (x in 0 until matrixWidth + margin.left + margin.right - marginLeft - marginRight) {
                bitmap.setPixel(x, margin.top + matrixHeight + y, marginColor)
            }
        }

        /**
         * 左側の余白を描画する
         */
        for (y in 0 until margin.top + matrixHeight + margin.bottom) {
            for (x in 0 until margin.left) {
                bitmap.setPixel(x, y, marginColor)
            }
        }

        /**
         * 右側の余白を描画します。
         */
        for (y in 0 until margin.top + matrixHeight + margin.bottom) {
            for (x in 0 until margin.right) {
                // The right strip starts just past the kept matrix area, at the left margin plus
                // the matrix width minus both trims.
                bitmap.setPixel(margin.left + matrixWidth - marginLeft - marginRight + x, y, marginColor)
            }
        }

        /**
         * バーコードを描画
         */
        for (y in 0 until matrixHeight) {
            for (x in 0 until matrixWidth - marginLeft - marginRight) {
                // Source columns are offset by the left trim, so the first copied column is the
                // first one kept. Set bits take barcodeColor and clear bits take backgroundColor.
                val color = if (!matrix[x + marginLeft, y]) backgroundColor else barcodeColor
                bitmap.setPixel(margin.left + x, margin.top + y, color)
            }
        }

        return bitmap
    }

    private fun trimExtraMargin(
        matrix: BitMatrix?,
        isLeftSide: Boolean
    ) = if (matrix != null) {
        // Leaves width/200 pixels of the detected blank edge in place, e.g. a 600-wide matrix with
        // a 40-pixel blank side trims 37 and keeps 3.
        max(0, getSizeMargin(matrix, isLeftSide) - matrix.width / 200)
    } else {
        0
    }

    /**
     * The starting bound is the distance from the given side to the nearest set bit anywhere in
     * the matrix. For the left side it is the x of topLeftOnBit, and for the right side it is the
     * width minus the x of bottomRightOnBit minus 1.
     */
    private fun getSizeMargin(matrix: BitMatrix, isLeftSide: Boolean) = max(0, if (isLeftSide) {
        matrix.topLeftOnBit[0]
    } else {
        matrix.width - matrix.bottomRightOnBit[0] - 1
    }).let { rightSideMargin ->
        val height = matrix.height
        // Only the row at one third of the height is scanned, walking inward from the chosen side.
        val paddingMargin = height / 3
        val width = matrix.width
        var extraMargin = 0
        for (i in 0 until width) {
            val localWidth = if (isLeftSide) i else width - 1 - i
            val value = matrix[localWidth, paddingMargin]
            if (value) {
                // The first set bit at step i gives the trim, capped by the bound above. E.g.
                // width 600 and a bottomRightOnBit x of 569 give a bound of 30, and a bar found at
                // i = 30 trims 30.
                extraMargin = min(max(0, i), rightSideMargin)
                break
            }
        }
        // If the scanned row has no set bit, that side is not trimmed.
        extraMargin
    }

}
