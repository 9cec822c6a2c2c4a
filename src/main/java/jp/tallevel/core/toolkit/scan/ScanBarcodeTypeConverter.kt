/*
 * Turns ScanBarcodeType values into the integer format constants of ML Kit's Barcode class.
 * toMlkitFormats converts each element in order, keeping duplicates, and returns an IntArray of
 * the same length, so an empty list gives an empty array.
 */
package jp.tallevel.core.toolkit.scan

import com.google.mlkit.vision.barcode.common.Barcode

object ScanBarcodeTypeConverter {
    fun toMlkitFormats(list: List<ScanBarcodeType>): IntArray =
        list.map {
            toMlkitFormatInt(it)
        }.toIntArray()

    private fun toMlkitFormatInt(barcodeType: ScanBarcodeType): Int =
        when (barcodeType) {
            // ALL_FORMATS maps to the literal 0 rather than to a named Barcode constant.
            ScanBarcodeType.ALL_FORMATS -> 0
            ScanBarcodeType.AZTEC -> Barcode.FORMAT_AZTEC
            ScanBarcodeType.CODE_128 -> Barcode.FORMAT_CODE_128
            ScanBarcodeType.CODE_39 -> Barcode.FORMAT_CODE_39
            ScanBarcodeType.CODE_93 -> Barcode.FORMAT_CODE_93
            ScanBarcodeType.CODABAR -> Barcode.FORMAT_CODABAR
            ScanBarcodeType.DATA_MATRIX -> Barcode.FORMAT_DATA_MATRIX
            ScanBarcodeType.EAN_13 -> Barcode.FORMAT_EAN_13
            ScanBarcodeType.EAN_8 -> Barcode.FORMAT_EAN_8
            ScanBarcodeType.ITF -> Barcode.FORMAT_ITF
            ScanBarcodeType.PDF417 -> Barcode.FORMAT_PDF417
            ScanBarcodeType.QR_CODE -> Barcode.FORMAT_QR_CODE
            ScanBarcodeType.UPC_A -> Barcode.FORMAT_UPC_A
            ScanBarcodeType.UPC_E -> Barcode.FORMAT_UPC_E
        }
}
