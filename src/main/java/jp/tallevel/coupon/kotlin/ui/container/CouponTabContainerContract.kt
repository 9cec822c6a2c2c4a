/*
 * Declares the tab container's view and presenter. The presenter's only entry point is
 * onViewCreated. The view maps a tab type to its title and position, and returns null for a tab it
 * does not show.
 */
package jp.tallevel.coupon.kotlin.ui.container

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.coupon.domain.model.CouponTabType

/**
 * クーポンのタブ画面のコントラクト
 */
object CouponTabContainerContract {

    /**
     * タブの表示名と位置
     */
    data class CouponTabInfo(val title: String, val index: Int)

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()

        /** [tabType] のタブ情報 (タブに無ければ null) */
        fun getCouponTabInfo(tabType: CouponTabType): CouponTabInfo?
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onViewCreated()
    }
}
