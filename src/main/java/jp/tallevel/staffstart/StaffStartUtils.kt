package jp.tallevel.staffstart

import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.SERVICE_TEMPORARILY_UNAVAILABLE
import jp.tallevel.core.error.api.UNPROCESSABLE_ENTITY

/**
 * スタッフスタート共通の処理
 */
object StaffStartUtils {
    /**
     * スタッフスタート側が受け付けなかった（検索条件が処理できない、一時的に利用できない）エラーか。
     * そのエラーは再試行を付けず、ダイアログで表示する。
     */
    fun isStaffStartDialogError(error: MGReError): Boolean =
        error is MGReAPIError && (error.id == MGReAPIErrorCase.UNPROCESSABLE_ENTITY ||
                error.id == MGReAPIErrorCase.SERVICE_TEMPORARILY_UNAVAILABLE)
}
