/*
 * MVP contract for merging another card's points. It pairs a View that shows progress, receives
 * API errors and learns of completion with a Presenter that receives API results.
 */
package jp.tallevel.app.account.pointmerge

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * Contract between PointMergeFragment and PointMergePresenter.
 */
object PointMergeContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setupViews()
        fun showProgress(loading: Boolean)
        fun onPointMergeCompleted()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        /**
         * cardNo and pin are the other card's credentials as the user typed them.
         */
        fun onClickMerge(cardNo: String, pin: String)
    }
}
