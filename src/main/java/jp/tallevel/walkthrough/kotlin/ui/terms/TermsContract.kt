package jp.tallevel.walkthrough.kotlin.ui.terms

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

/**
 * Contract between TermsFragment and TermsPresenter.
 */
object TermsContract {

    /**
     * Where the load of the terms page stands.
     */
    enum class LoadingState {
        NOT_LOADED,
        LOADING,
        SUCCESS,
        FAILURE
    }

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver, WalkThroughPageViewInterface {
        var termsLoadingState: LoadingState
        fun loadTerms()
        fun showErrorLayout(visible: Boolean)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onResume()
        fun onPageStart()
        fun onTermsLoaded()
        fun onClickAccept()
    }
}
