package jp.tallevel.cassette.ui.component.memberscard

import androidx.compose.ui.unit.Dp

/**
 * Size the barcode image is drawn at on a members card.
 */
data class BarcodeSize(val width: Dp, val height: Dp)
