/*
 * Declares the MVP pair for the staff detail screen: a profile plus a paged list of that staff
 * member's coordinates. The presenter is an ApiPagingReceiver driven by onViewCreated and
 * onStart(isLoaded). loadCoordinateList and loadMore cover further coordinate pages, which reach
 * the view through onDidLStaffCoordinateLoaded, and taps turn into moveTo* calls. Unlike the
 * coordinate detail contract, isStaffFollowed here is never null.
 */
package jp.tallevel.staffstart.ui.detail.staff

import android.net.Uri

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Item
import jp.tallevel.datamodel.staffstart.StaffDetail

/**
 * スタッフ詳細（プロフィールとスタッフのコーディネート一覧）
 */
object StaffStartStaffDetailContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        val staffId: Long

        /**
         * スタッフをフォローしているか
         */
        val isStaffFollowed: Boolean

        val staffDetail: StaffDetail?

        fun setupViews()

        /**
         * Delivers the profile only; coordinate pages arrive separately.
         */
        fun onDidLoad(staffDetail: StaffDetail)

        fun reflectStaffFollowState(isStaffFollowed: Boolean)

        fun updateViews()

        fun moveToCoordinateDetail(coordinateId: Long)

        fun moveToStoreDetail(storeId: Long)

        fun moveToTargetSnsPageForUrlScheme(uri: Uri)

        fun moveToItemDetail(item: Item)

        /**
         * スタッフのコーディネートの次のページを足す
         */
        fun onDidLStaffCoordinateLoaded(coordinateList: List<Coordinates>)

        fun showProgress(show: Boolean)

        fun sendStaffFollowEvent(isStaffFollowed: Boolean)

        fun showUnableTransitDialog(message: String)

        /**
         * コーディネート一覧の高さを画面に合わせる
         */
        fun adjustStaffCoordinateRecyclerViewHeight()
    }

    interface Presenter : ApiPagingReceiver, PresenterInterface<View, Presenter> {
        fun onViewCreated()

        /**
         * [isLoaded] が true なら読み直さない
         */
        fun onStart(isLoaded: Boolean)

        fun onTapStaffFollowButton()

        fun onTapTargetSnsIcon(uri: Uri)

        fun onTapStaffStoreInfo(storeId: Long)

        fun onTapRecommendItem(item: Item)

        /**
         * スタッフのコーディネートの次のページを読む
         */
        fun loadCoordinateList()

        fun loadMore()

        fun onTapStaffCoordinate(coordinateId: Long)
    }
}
