/*
 * When a use succeeds, logs it and posts three bus events so that other screens refresh their use,
 * coupon-list and history data. It then shows the completion message from the server and closes.
 * On failure, it sets the use button from the coupon's usable flag before the base observer
 * handles the error.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.event.CouponHistoryListRefreshRequestEvent
import jp.tallevel.app.event.CouponListRefreshRequestEvent
import jp.tallevel.app.event.CouponUseEvent
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponUse

/**
 * クーポン利用の結果を受け取る。利用できたら一覧の更新を知らせ、完了メッセージを出して画面を閉じる。
 */
class UseCouponObserver(
    private val presenter: CouponDetailPresenter,
    private val coupon: Coupon
) : ApiResponseSingleContentObserver<CouponUse, ApiResponse<CouponUse>>(presenter) {

    override fun onRequestSuccess(content: CouponUse) {
        presenter.analytics.sendCouponUsedEvent(content)
        RxEventBus.post(CouponUseEvent())
        RxEventBus.post(CouponListRefreshRequestEvent())
        RxEventBus.post(CouponHistoryListRefreshRequestEvent())
        // Shown last, after all refresh events have been posted.
        presenter.view.showUsedMessageDialogAndFinish(content.completedMessage)
    }

    override fun onRequestError(error: MGReError) {
        // 使えなかったクーポンは利用ボタンを戻さず、理由を表示する
        presenter.view.setButtonEnable(coupon.usableFlag)
        // Calling super keeps the base observer's error handling, and it runs after the button
        // state is set.
        super.onRequestError(error)
    }
}
