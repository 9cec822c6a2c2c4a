/*
 * Defines the two sides of the membership screen. The view exposes its item list and carries out
 * brightness, barcode, refresh-indicator and login requests. The presenter receives lifecycle and
 * user callbacks and exposes two API receivers, one for account data and one for membership data.
 */
package jp.tallevel.membership.ui.kotlin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

object MembershipContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        val presenter: Presenter
        fun setupViews()
        fun getContentList(): List<MembershipViewInterface.ItemListener>
        fun clearAll()
        fun toggleScreenBrightness()
        fun showDedicateBarcode()
        fun resetScreenBrightness()
        fun hideRefreshing()
        fun showLoginAlert(message: String)
        fun showLogin()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        /**
         * MembershipFragment passes the isViewRestored value it reads before building its items.
         */
        fun onViewCreated(isRestored: Boolean)
        fun onStart()
        fun onStop()
        fun onDestroyView()
        fun onRefresh()
        fun onClickCard()
        val accountApiReceiver: ApiSingleReceiver
        val membershipApiReceiver: ApiSingleReceiver
    }
}
