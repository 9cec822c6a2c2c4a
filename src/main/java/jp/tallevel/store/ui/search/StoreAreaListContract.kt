package jp.tallevel.store.ui.search

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.PrefectureImpl
import jp.tallevel.datamodel.StorePrefecture

/**
 * Contract between the prefecture (area) list of the store search and its presenter.
 */
object StoreAreaListContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()
        fun search(prefecture: PrefectureImpl)
        fun onDidLoad(storePrefectureList: List<StorePrefecture>)
        fun setRefreshing(refreshing: Boolean)
        fun reset()
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        fun onViewCreated()
        fun onStart(isLoaded: Boolean)
        fun onRefresh()
        fun onClick(storePrefecture: StorePrefecture)
    }
}
