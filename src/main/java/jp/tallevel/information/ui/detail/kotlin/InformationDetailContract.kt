/*
 * Pairs the information detail screen's view and presenter interfaces. The presenter starts with
 * an optional id to load, routes a tapped detail link, and builds the analytics screen view. The
 * view holds the shown information and opens either a web view or a URL scheme. API results reach
 * the presenter; errors reach the view.
 */
package jp.tallevel.information.ui.detail.kotlin

import android.net.Uri

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Information

/**
 * インフォメーション詳細のViewとPresenter
 */
object InformationDetailContract {
    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        /** 表示するインフォメーション(読み込み前はnull) */
        var information: Information?

        fun setupViews()
        fun moveToWebView(url: Uri)
        fun openUrlScheme(url: Uri)
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        /**
         * @param informationId 表示するインフォメーションを読み込む場合のID
         */
        fun onStart(informationId: Long?)
        fun onClickDetail(url: Uri)
        fun getScreenView(information: Information): ScreenView
    }
}
