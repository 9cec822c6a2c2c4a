/*
 * Lists the four QR error correction levels from L, the lowest, to H, the highest, looked up by
 * their exact upper-case names.
 */
package jp.tallevel.core.toolkit.barcode

/**
 * QRコードの誤り訂正レベル
 */
enum class MGReQrErrorCollectionLevel {
    L,
    M,
    Q,
    H;

    companion object {
        /**
         * 名前からレベルを得る
         *
         * @throws IllegalArgumentException 名前がどのレベルでもない場合
         */
        fun of(name: String): MGReQrErrorCollectionLevel = valueOf(name)
    }
}
