package jp.tallevel.cassette.ui.container

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.cassette.Layout

/**
 * Contract between the cassette tab container and its presenter.
 */
object CassettePageContainerContract {

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {

        /**
         * The layout last fetched under this id, if any.
         */
        fun getLayout(layoutId: Long): Layout?

        fun onDestroy()

        /**
         * Fetches the layout for this id; getLayout returns it afterwards.
         */
        fun fetchLayout(layoutId: Long)

        /**
         * Called when the favourite brands or stores change, which clears the tabs.
         */
        fun onFavoriteChanged()

        /**
         * True shortly after a favourite change, while the rebuilt tabs may say so.
         */
        fun shouldResetSnackBarMessage(): Boolean
    }

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {

        fun showProgress()

        fun hideProgress()

        /**
         * The layout fetched for the tab; one page per group.
         */
        fun onFetchLayout(layoutData: Layout)
    }
}
