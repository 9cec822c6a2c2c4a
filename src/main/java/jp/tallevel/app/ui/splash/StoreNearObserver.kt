/*
 * Handles the store-detection response for the splash presenter's view. A detected store first
 * triggers moveSpecificMenuIfNeeded, and startActivityEvent then runs on both success and error.
 */
package jp.tallevel.app.ui.splash

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.DetectedStore

/**
 * 起動時の店舗検知の結果。店舗内なら店舗内モードのタブへ、どちらの場合も次の画面へ進める
 */
class StoreNearObserver(
    private val presenter: SplashContract.Presenter
) : ApiResponseSingleContentSimpleObserver<DetectedStore, ApiResponse<DetectedStore>>(presenter) {

    override fun onRequestSuccess(content: DetectedStore) {
        if (content.store != null) {
            presenter.view.moveSpecificMenuIfNeeded()
        }
        presenter.view.startActivityEvent()
    }

    /**
     * A failed detection still continues startup, just without the store-specific menu.
     */
    override fun onRequestError(error: MGReError) {
        presenter.view.startActivityEvent()
    }
}
