/*
 * Extends the staff list contract for the staff tab. The view additionally owns a
 * StaffStartStaffQueryParam, and the presenter adds resetting that condition and reporting whether
 * it filters.
 */
package jp.tallevel.staffstart.ui.list.staff.staff

import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListContract

/**
 * スタッフタブ（検索条件で絞り込むスタッフ一覧）
 */
object StaffStartStaffTabContract {

    interface View : StaffStartStaffListContract.View {
        /**
         * 一覧の検索条件
         */
        var queryParam: StaffStartStaffQueryParam
    }

    interface Presenter : StaffStartStaffListContract.Presenter {
        /**
         * 検索条件を初期状態に戻す
         */
        fun onSearchReset()

        /**
         * 検索条件で絞り込んでいるか
         */
        fun isFiltered(): Boolean
    }
}
