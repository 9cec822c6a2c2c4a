package jp.tallevel.datamodel.cassette.ext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import jp.tallevel.datamodel.cassette.RichText

val RichText.textSize: TextUnit? get() = font?.size?.sp

// Parses "#RRGGBB" (or "RRGGBB"); anything unparsable falls back to black.
fun String?.toColor(): Color = try {
    this?.removePrefix("#")?.toLongOrNull(16)?.run {
        // Splits the 24-bit value into bytes, e.g. 0x336699 gives red 0x33, green 0x66, blue 0x99;
        // alpha stays opaque.
        Color((shr(16) and 0xFF).toInt(), (shr(8) and 0xFF).toInt(), and(0xFF).toInt())
    } ?: Color.Black
} catch (e: Exception) {
    Color.Black
}

val RichText.textColor: Color get() = color.toColor()

// Alignment of the paragraph. "left" is the default.
val RichText.textAlignment get() = when (align) {
    RichText.Align.RIGHT -> TextAlign.End
    RichText.Align.CENTER -> TextAlign.Center
    else -> TextAlign.Start
}

val RichText.hasShadow: Boolean get() = shadow?.enabled == true
