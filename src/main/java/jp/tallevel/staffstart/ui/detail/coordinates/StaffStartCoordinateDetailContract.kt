/*
 * Declares the MVP pair for the coordinate detail screen. The presenter receives lifecycle calls
 * (onViewCreated, then onStart with a loaded flag) and taps, and answers through View methods.
 * onDidLoad delivers the CoordinatesDetail, reflect*FollowState push the follow and favourite
 * states, show* and moveTo* open dialogs or other screens, and send*Event report the new state. In
 * turn, the view exposes the IDs and current follow states that the presenter can read.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.net.Uri

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.datamodel.staffstart.Item
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam

/**
 * コーディネート詳細
 */
object StaffStartCoordinateDetailContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        val coordinateId: Long

        /**
         * コーディネートのスタッフのID
         */
        val staffId: Long

        /**
         * スタッフをフォローしているか（分からなければ null）
         */
        val isStaffFollowed: Boolean?

        /**
         * コーディネートをお気に入りにしているか（分からなければ null）
         */
        val isStaffCoordinateFollowed: Boolean?

        val coordinateDetail: CoordinatesDetail?

        fun setupViews()

        fun onDidLoad(coordinateDetail: CoordinatesDetail)

        /**
         * These take a definite Boolean, unlike the nullable view properties where null stands for
         * unknown.
         */
        fun reflectStaffFollowState(isStaffFollowed: Boolean)

        fun reflectStaffCoordinateFollowState(isStaffCoordinateFollowed: Boolean)

        fun updateViews()

        fun showProgress(show: Boolean)

        fun showUnableTransitDialog(message: String)

        fun sendStaffFollowEvent(isStaffFollowed: Boolean)

        fun sendCoordinateFavoriteEvent(isStaffCoordinateFollowed: Boolean)

        /**
         * [position] 番目の画像からメディアビューアーで見せる
         */
        fun showMediaViewer(position: Int)

        /**
         * Opens a coordinate list for the given query, shown under the given title.
         */
        fun showRelatedTagCoordinateList(title: String, queryParam: StaffStartCoordinatesQueryParam)

        fun moveToItemDetail(item: Item)

        fun moveToStoreDetail(storeId: Long)

        fun moveToTargetSnsPageForUrlScheme(uri: Uri)

        fun moveToStaffDetail(title: String, staffId: Long)
    }

    /**
     * As an ApiSingleReceiver, the presenter is the point where single API results for this screen
     * arrive.
     */
    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        fun onViewCreated()

        /**
         * [isLoaded] が true なら読み直さない
         */
        fun onStart(isLoaded: Boolean)

        fun onTapStaffFollowButton()

        fun onClickImage(position: Int)

        fun onTapRelatedTag(tag: Tag)

        fun onTapRelatedItem(item: Item)

        fun onTapStaffStoreInfo(storeId: Long)

        fun onTapTargetSnsIcon(uri: Uri)

        fun onTapStaffCoordinateFollowButton()

        fun onTapStaffInfo(staffName: String, staffId: Long)
    }
}
