package jp.tallevel.stampcard.ui.popup

import android.content.Context
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.StoreFavorite
import jp.tallevel.datamodel.stampcard.StampCardPopup

/**
 * スタンプ獲得・ゴール達成ポップアップのコントラクト
 */
object StampCardPopupDialogContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        val popup: StampCardPopup

        fun getContext(): Context?
        fun setupViews()
        fun close()
        fun moveToDetail()

        /** 特典を受け取らずに閉じてよいか確認する */
        fun showConfirmDialog()
        fun updateStoreFavoriteState(storeFavorite: StoreFavorite)
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        fun onStart()
        fun onDestroy()
        fun onClickClose()
        fun onClickDetail()
        fun onClickStoreFavorite(storeId: Long, favoriteState: Boolean)
    }
}
