/*
 * Defines the two sides of the store list screen. The presenter receives fragment lifecycle
 * callbacks and answers by calling back into the view, which owns the store list data and performs
 * setup and navigation to a store's detail.
 */
package jp.tallevel.store.ui.map.kotlin.storelist

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface

class StoreListContract {
    /**
     * 店舗一覧画面のViewインターフェース
     */
    interface View : ViewInterface<StoreListContract.View, StoreListContract.Presenter> {
        val storeList: List<StoreListItem>

        /**
         * 初期設定をする
         */
        fun setupViews()

        /**
         * 店舗詳細へ遷移する
         * @param store 店舗情報
         */
        fun moveToStoreDetail(store: StoreListItem)
    }

    /**
     * 店舗一覧画面のPresenterインターフェース
     */
    interface Presenter : PresenterInterface<StoreListContract.View, StoreListContract.Presenter> {
        /**
         * onViewCreated
         */
        fun onViewCreated()

        /**
         * onStart
         */
        fun onStart()
    }
}
