/*
 * Callback for the popup fetch; the two onPopup overloads separate news popups from information
 * popups.
 */
package jp.tallevel.app.manager

import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.News

/**
 * [PopupManager.fetchPopup] の結果を受け取る。onPopup は表示できた時に true を返す
 */
interface PopupReceiver {
    fun onPopup(news: News): Boolean

    fun onPopup(information: Information): Boolean

    fun onPopupNone()
}
