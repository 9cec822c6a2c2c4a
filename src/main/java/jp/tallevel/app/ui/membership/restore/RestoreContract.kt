package jp.tallevel.app.ui.membership.restore

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.app.datamodel.Restore
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * Contract between RestoreFragment and RestorePresenter.
 */
object RestoreContract {

    /**
     * Being an ApiErrorReceiver, the fragment also shows the API errors forwarded to it.
     */
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        /**
         * The code and PIN the user entered.
         */
        var restore: RestoreViewModel
        /**
         * The result of a restore that succeeded, kept across recreation.
         */
        var restored: Restore?
        fun setupViews()
        fun showProgress(loading: Boolean)
        fun showValidationError()
        fun showRestoreFailedError(message: String)
        fun showRestored()
    }

    /**
     * Being an ApiSingleReceiver, the presenter also receives the API results.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        fun onStart()
        fun onClickRestore()
    }
}
