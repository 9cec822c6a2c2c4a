/*
 * Declares the view and presenter halves of the information list screen. The presenter receives
 * lifecycle events, user events and paged API results, and drives the view through loading,
 * refresh, reset and navigation calls.
 */
package jp.tallevel.information.ui.list.kotlin

import android.net.Uri

import java.util.Date

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Information

object InformationListContract {
    interface View: ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()
        /**
         * The variant with a last-updated date lets the view record when information was read; the
         * other only appends items.
         */
        fun onDidLoad(informationList: List<Information>, lastUpdatedAt: Date?)
        fun onDidLoad(informationList: List<Information>)
        fun setRefreshing(refreshing: Boolean)
        fun reset()
        fun moveToDetail(information: Information)
        fun moveToWebView(url: Uri)
        fun openUrlScheme(url: Uri)
        fun showProgress(show: Boolean)
    }
    interface Presenter: ApiPagingReceiver, PresenterInterface<View, Presenter> {
        fun onStart()
        fun onViewCreated()
        fun onDataClick(information: Information)
        fun onRefresh()
        fun onLoadMore()
    }
}
