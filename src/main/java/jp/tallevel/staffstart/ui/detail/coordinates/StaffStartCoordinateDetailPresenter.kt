/*
 * Drives the coordinate detail screen. It loads one coordinate by the view's coordinateId and
 * hands it to the view, turns taps into view navigation calls, and toggles staff and coordinate
 * follow state through the API. Each request subscribes on the io scheduler and delivers on the
 * main thread. Each observer supplies a RetryAction that re-runs the same method. The presenter
 * keeps no screen data of its own: follow state, ids and loaded content are read from or pushed to
 * the view, and follow changes are also posted on RxEventBus.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.net.Uri

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseEmptyContentObserver
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.datamodel.staffstart.Item
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam

/**
 * The constructor defaults build the real API service and use the shared scheduler and resource
 * singletons, and passing other values in replaces them.
 */
class StaffStartCoordinateDetailPresenter(
    override val view: StaffStartCoordinateDetailContract.View,
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider,
    private val resourceUtils: ResourceUtils = ResourceUtils
) : StaffStartCoordinateDetailContract.Presenter {

    override var loading: Boolean = false

    // The view is expected to also receive API errors
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart(isLoaded: Boolean) {
        // When content is already loaded, only the views are set up again and nothing is
        // refetched; otherwise the detail is requested.
        if (isLoaded) {
            view.setupViews()
        } else {
            load()
        }
    }

    override fun onTapStaffFollowButton() {
        toggleStaffFollowState()
    }

    override fun onClickImage(position: Int) {
        view.showMediaViewer(position)
    }

    override fun onTapRelatedTag(tag: Tag) {
        // For a tag named "denim", the list is titled "#denim" and filtered by that one tag only.
        val param = StaffStartCoordinatesQueryParam(tags = listOf(tag))
        view.showRelatedTagCoordinateList("#${tag.name}", param)
    }

    override fun onTapRelatedItem(item: Item) {
        // Items whose url fails isHttp get a dialog with the can't-display message instead of
        // navigation.
        if (item.url.isHttp()) {
            view.moveToItemDetail(item)
        } else {
            view.showUnableTransitDialog(resourceUtils.getString(R.string.error_can_not_display))
        }
    }

    override fun onTapStaffStoreInfo(storeId: Long) {
        view.moveToStoreDetail(storeId)
    }

    override fun onTapTargetSnsIcon(uri: Uri) {
        view.moveToTargetSnsPageForUrlScheme(uri)
    }

    override fun onTapStaffCoordinateFollowButton() {
        toggleStaffCoordinateFollowState()
    }

    override fun onTapStaffInfo(staffName: String, staffId: Long) {
        view.moveToStaffDetail(staffName, staffId)
    }

    private fun load() {
        // A call made while loading is true does nothing, not even showing progress.
        if (loading) return

        view.showProgress(true)
        with(this.service) {
            getCoordinatesDetail(view.coordinateId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<CoordinatesDetail, ApiResponse<CoordinatesDetail>>(this@StaffStartCoordinateDetailPresenter) {
                    override fun onRequestSuccess(content: CoordinatesDetail) {
                        view.onDidLoad(content)
                    }

                    override fun onRetryAction(): RetryAction {
                        return RetryAction { load() }
                    }

                    override fun onRequestComplete() {
                        view.showProgress(false)
                    }
                })
        }
    }

    private fun toggleStaffFollowState() {
        if (loading) return
        // When isStaffFollowed is null, no request is sent; false favorites the staff and true
        // unfavorites it.
        view.isStaffFollowed?.let { isFollowed ->
            val api = if (!isFollowed) {
                service.favoriteStaff(view.staffId)
            } else {
                service.unfavoriteStaff(view.staffId)
            }
            api.subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseEmptyContentObserver(this) {
                    override fun onRequestSuccess() {
                        // The new state is the inverse of the one read before the call, so false
                        // becomes true, and the view, the follow event and the bus post all get
                        // that same value.
                        view.reflectStaffFollowState(!isFollowed)
                        view.sendStaffFollowEvent(!isFollowed)
                        RxEventBus.post(StaffStartEvent.StaffFollowChanged(view.staffId, !isFollowed))
                    }

                    override fun onRetryAction(): RetryAction {
                        // A retry calls the whole toggle again, which rereads the view's follow
                        // state instead of reusing the captured value.
                        return RetryAction { toggleStaffFollowState() }
                    }
                })
        }
    }

    private fun toggleStaffCoordinateFollowState() {
        if (loading) return
        // This follows the same flow as the staff toggle but is keyed by coordinateId: a null
        // state skips, false favorites, true unfavorites, and success reports the inverted state.
        view.isStaffCoordinateFollowed?.let { isFollowed ->
            val api = if (!isFollowed) {
                service.favoriteCoordinate(view.coordinateId)
            } else {
                service.unfavoriteCoordinate(view.coordinateId)
            }

            api.subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseEmptyContentObserver(this) {
                    override fun onRequestSuccess() {
                        view.reflectStaffCoordinateFollowState(!isFollowed)
                        view.sendCoordinateFavoriteEvent(!isFollowed)
                        RxEventBus.post(StaffStartEvent.CoordinatesFollowChanged(view.coordinateId, !isFollowed))
                    }

                    override fun onRetryAction(): RetryAction {
                        return RetryAction { toggleStaffCoordinateFollowState() }
                    }
                })
        }
    }
}
