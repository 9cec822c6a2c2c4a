/*
 * Declares the MVP pair for the HOME tab, which shows recommended tags above a paged coordinate
 * list. The view owns the current queryParam and sort type. The first page comes with its tags
 * through onDidLoad(tagList, list), and later pages come through onDidLoad(list). onSearchReset
 * and onSetNewCondition cover restarting with a reset or new condition. isCustomSearch marks lists
 * built from the search screen, and isFiltered ignores the sort order.
 */
package jp.tallevel.staffstart.ui.list.home

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam

/**
 * HOMEタブ（コーディネート一覧とおすすめタグ）
 */
object StaffStartHomeContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        /**
         * 一覧の検索条件
         */
        var queryParam: StaffStartCoordinatesQueryParam

        fun setupViews()

        /**
         * 最初のページ。[tagList] が null ならタグのヘッダーは出さない。
         */
        fun onDidLoad(tagList: TagList?, list: List<Coordinates>)

        /**
         * 次のページ
         */
        fun onDidLoad(list: List<Coordinates>)

        /**
         * タグのヘッダーだけを出す
         */
        fun showOnlyTags(tagList: TagList?)

        fun setRefreshing(refreshing: Boolean)

        fun showProgress(show: Boolean)

        fun reset()

        /**
         * 選ばれている並び順
         */
        fun getCurrentSortType(): CoordinatesSearchParam.SortType
    }

    interface Presenter : ApiPagingReceiver, PresenterInterface<View, Presenter> {
        /**
         * 検索画面で決めた条件の一覧を読んでいる間 true
         */
        var isCustomSearch: Boolean

        fun onViewCreated()

        fun onStart()

        fun onLoadMore()

        fun onRefresh()

        /**
         * 検索条件を初期状態に戻す
         */
        fun onSearchReset()

        /**
         * 新しい条件で最初から読み直す
         */
        fun onSetNewCondition()

        /**
         * 並び順以外の条件で絞り込んでいるか
         */
        fun isFiltered(): Boolean
    }
}
