/*
 * Defines the view–presenter contract for the store conditions screen. The presenter receives
 * lifecycle calls, row taps, clear requests and selection results through updateSelected. It
 * drives the view through onDidLoad, the navigation methods and reset. The view exposes the bound
 * list, the selection it was launched with and a view model to hand to later screens.
 */
package jp.tallevel.store.ui.conditions

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.store.domain.model.StoreConditionsItem
import jp.tallevel.store.domain.model.StoreConditionsSelect
import jp.tallevel.store.domain.model.StoreConditionsType
import jp.tallevel.store.domain.model.StoreConditionsViewModel

object StoreConditionsContract {

    interface View : ViewInterface<View, Presenter> {
        // region -> Getter

        // バインドするリスト
        var list: List<StoreConditionsItem>?

        // 引数で受け取った選択済みのリスト
        val storeConditionsSelect: StoreConditionsSelect?

        // 遷移先に渡すVoじゃないやつ
        val storeConditionsViewModel: StoreConditionsViewModel

        // endregion

        // region -> Setup

        fun setupViews()

        // endregion

        // region -> Action

        fun onDidLoad(list: List<StoreConditionsItem>)

        fun moveToBrandSelect()

        fun moveToStoreLabelSelect()

        fun reset()

        // endregion
    }

    interface Presenter : PresenterInterface<View, Presenter> {

        // 初期化
        fun onViewCreated()

        // 画面描画
        fun onStart()

        // タップ操作受信
        fun onClick(filterType: StoreConditionsItem)

        // 条件をクリア
        fun clearConditions()

        /**
         * Both parameters are nullable, so implementations must handle a missing type or a missing
         * id list.
         */
        fun updateSelected(type: StoreConditionsType?, selectedIdList: List<String>?)
    }
}
