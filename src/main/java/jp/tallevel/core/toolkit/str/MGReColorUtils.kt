/*
 * Converts color strings from the API into ARGB ints, and returns null instead of throwing for
 * blank or unparsable input.
 */
package jp.tallevel.core.toolkit.str

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * APIが返す色の文字列の扱い
 */
object MGReColorUtils {
    /**
     * "#RRGGBB" や "#AARRGGBB" を色にする
     *
     * @return nullや色として読めない文字列の場合はnull
     */
    @ColorInt
    fun parseColorInt(color: String?): Int? {
        if (color.isNullOrBlank()) return null
        return try {
            // Surrounding whitespace is trimmed first, so " #FF0000 " still parses.
            Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
