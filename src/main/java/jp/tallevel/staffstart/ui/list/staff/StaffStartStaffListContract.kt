/*
 * Declares the MVP pair for a paged staff list, which StaffStartStaffTabContract extends. The
 * presenter carries an optional queryParam and the isCustomSearch flag, and reacts to lifecycle,
 * load-more and refresh calls. The view receives pages through onDidLoad and exposes reset,
 * setRefreshing and showProgress.
 */
package jp.tallevel.staffstart.ui.list.staff

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface

/**
 * スタッフ一覧
 */
object StaffStartStaffListContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()

        /**
         * 読んだページを末尾に足す。null は一覧を隠す。
         */
        fun onDidLoad(staffList: List<Staff>?)

        fun setRefreshing(refresh: Boolean)

        fun showProgress(show: Boolean)

        fun reset()
    }

    interface Presenter : ApiPagingReceiver, PresenterInterface<View, Presenter> {
        /**
         * 絞り込み条件（null なら絞り込まない）
         */
        var queryParam: StaffStartStaffQueryInterface?

        /**
         * 検索画面で決めた条件の一覧を読んでいる間 true
         */
        var isCustomSearch: Boolean

        fun onViewCreated()

        fun onStart()

        fun onLoadMore()

        fun onRefresh()
    }
}
