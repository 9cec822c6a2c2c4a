/*
 * Lists the barcode formats a scan can be limited to, and is Parcelable so lists of it can travel
 * as a parcelable list extra in an Intent. The companion getters build a new list on every access:
 * LIST_QR groups the two-dimensional formats, LIST_BARCODE the linear ones, and LIST_ALL holds
 * only ALL_FORMATS.
 */
package jp.tallevel.core.toolkit.scan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum  class ScanBarcodeType : Parcelable  {
    ALL_FORMATS,
    AZTEC,
    CODE_128,
    CODE_39,
    CODE_93,
    CODABAR,
    DATA_MATRIX,
    EAN_13,
    EAN_8,
    ITF,
    PDF417,
    QR_CODE,
    UPC_A,
    UPC_E,
    ;

    companion object {
        val LIST_ALL: List<ScanBarcodeType>
            get() = listOf(ALL_FORMATS)
        val LIST_QR: List<ScanBarcodeType>
            get() = listOf(AZTEC, DATA_MATRIX, PDF417, QR_CODE)
        val LIST_BARCODE: List<ScanBarcodeType>
            get() = listOf(
                CODE_128,
                CODE_39,
                CODE_93,
                CODABAR,
                EAN_13,
                EAN_8,
                ITF,
                UPC_A,
                UPC_E,
            )
    }
}
