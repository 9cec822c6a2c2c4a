package jp.tallevel.core.toolkit

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * 画面の寸法の変換
 */
object DisplayUtils {
    /**
     * dpをピクセルに変換する（四捨五入）
     */
    fun convertDpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
