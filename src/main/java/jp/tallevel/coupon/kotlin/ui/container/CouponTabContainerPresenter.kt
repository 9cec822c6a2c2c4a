/*
 * Passes view creation straight on to the view's setupViews and keeps no state of its own.
 */
package jp.tallevel.coupon.kotlin.ui.container

/**
 * クーポンのタブ画面の Presenter
 */
class CouponTabContainerPresenter(
    override val view: CouponTabContainerContract.View
) : CouponTabContainerContract.Presenter {

    override fun onViewCreated() {
        view.setupViews()
    }
}
