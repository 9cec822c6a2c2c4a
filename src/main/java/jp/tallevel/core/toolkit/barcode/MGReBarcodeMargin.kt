package jp.tallevel.core.toolkit.barcode

import jp.tallevel.core.data.DataModel

/**
 * アプリで生成するバーコードの余白（モジュール数）
 *
 * @param qr QRコードの場合の四辺共通の余白
 */
data class MGReBarcodeMargin(
    val top: Int,
    val right: Int,
    val bottom: Int,
    val left: Int,
    val qr: Int,
) : DataModel
