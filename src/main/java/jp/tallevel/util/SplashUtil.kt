package jp.tallevel.util

import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * 起動時の処理に関する設定
 */
object SplashUtil {
    /**
     * 店舗内にいることを検出した時に開くタブのURL（設定 in_store_mode_move_tab_url）
     *
     * @return 設定が空の場合はnull
     */
    fun getInStoreModeMoveTabUrlSchemeFromConfig(): Uri? =
        ResourceUtils.getString(R.string.in_store_mode_move_tab_url).takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
}
