package jp.tallevel.store.ui.conditions.select

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.store.domain.model.StoreConditionsSelectItem

/**
 * 条件選択画面の契約クラス
 */
object StoreConditionsSelectContract {

    /**
     * 条件選択 View
     */
    interface View : ViewInterface<View, Presenter> {
        /**
         * Items shown on screen; the presenter clears their selected flags in place.
         */
        val list: List<StoreConditionsSelectItem>
        /**
         * Ids of the selected items, as strings.
         */
        val selectedItems: List<String>

        /**
         * データロード時に呼ばれるメソッド
         *
         * @param list データ
         */
        fun onDidLoad(list: List<StoreConditionsSelectItem>)

        /**
         * 全件削除
         */
        fun reset()

        /**
         * 初期化
         */
        fun setupViews()

        /**
         * トグル
         * @param item [StoreConditionsSelectItem]
         * @param position 位置
         */
        fun toggle(item: StoreConditionsSelectItem, position: Int)
    }

    /**
     * 条件選択 presenter interface
     */
    interface Presenter : PresenterInterface<View, Presenter> {
        /**
         * 選択解除
         */
        fun clearSelect()

        /**
         * Must run after the view exists, since it sets up views and then loads.
         */
        fun onViewCreated()

        /**
         * 条件選択時に呼ばれるメソッド
         * @param item [StoreConditionsSelectItem]
         * @param position 位置
         */
        fun onClick(item: StoreConditionsSelectItem, position: Int)
    }
}
