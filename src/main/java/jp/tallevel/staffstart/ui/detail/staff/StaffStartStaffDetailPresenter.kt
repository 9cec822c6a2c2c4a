/*
 * Drives the staff detail screen: it loads the staff profile, pages through the staff's
 * coordinates, toggles the follow state through the staff start API, and reports each result back
 * to the view. Each request runs on the io scheduler and is observed on the main thread. An API
 * response observer that receives this presenter handles each response, and each retry action
 * calls the same private method again. The loading flag guards each request method, so a call made
 * while it is true does nothing; this class only reads the flag and never sets it.
 */
package jp.tallevel.staffstart.ui.detail.staff

import android.net.Uri
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseEmptyContentObserver
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.staffstart.CoordinatesList
import jp.tallevel.datamodel.staffstart.Item
import jp.tallevel.datamodel.staffstart.StaffDetail

class StaffStartStaffDetailPresenter(
    override val view: StaffStartStaffDetailContract.View,
    private val service: StaffStartApi =
        ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider =
        SchedulerProvider,
    private val resourceUtils: ResourceUtils = ResourceUtils
) : StaffStartStaffDetailContract.Presenter {

    override var loading: Boolean = false
    override var paging: ApiResponsePaging? = null
    /**
     * The view must also implement ApiErrorReceiver; otherwise this cast throws during
     * construction.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * When data is already loaded, only the views are set up again; otherwise the full staff
     * detail request is issued.
     */
    override fun onStart(isLoaded: Boolean) {
        if (isLoaded) {
            view.setupViews()
        } else {
            load()
        }
    }

    override fun onTapStaffFollowButton() {
        // 現在のフォロー状態を取得し、フォロー状態を反転
        toggleStaffFollowState()
    }

    override fun onTapTargetSnsIcon(uri: Uri) {
        view.moveToTargetSnsPageForUrlScheme(uri)
    }

    override fun onTapStaffStoreInfo(storeId: Long) {
        view.moveToStoreDetail(storeId)
    }

    /**
     * Only URLs accepted by isHttp open the item detail; any other URL shows the cannot-display
     * dialog instead of navigating.
     */
    override fun onTapRecommendItem(item: Item) {
        if (item.url.isHttp()) {
            view.moveToItemDetail(item)
        } else {
            view.showUnableTransitDialog(resourceUtils.getString(R.string.error_can_not_display))
        }
    }

    override fun loadCoordinateList() {
        loadStaffCoordinateList()
    }

    override fun loadMore() {
        if (loading) return
        loadStaffCoordinateList()
    }

    override fun onTapStaffCoordinate(coordinateId: Long) {
        view.moveToCoordinateDetail(coordinateId)
    }

    private fun load() {
        if (loading) return

        // StaffDetail表示
        view.showProgress(true)

        service.getStaffDetail(view.staffId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<StaffDetail, ApiResponse<StaffDetail>>(this@StaffStartStaffDetailPresenter) {
                override fun onRetryAction(): RetryAction = RetryAction { load() }

                // The success path does not call showProgress(false). Only the error path here
                // hides progress, and it does so before handing off to the base observer's error
                // handling.
                override fun onRequestSuccess(content: StaffDetail) {
                    view.onDidLoad(content)
                }

                override fun onRequestError(error: MGReError) {
                    view.showProgress(false)
                    super.onRequestError(error)
                }
            })
    }

    private fun loadStaffCoordinateList() {
        // Returns without a request when hasNext is false or loading is true. Because of this,
        // both loadCoordinateList and loadMore stop once hasNext is false.
        if (!hasNext || loading) return

        service.searchCoordinatesStaff(pagingParameters, view.staffId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object :
                ApiResponsePagingContentObserver<CoordinatesList, ApiPagingResponse<CoordinatesList>>(
                    this@StaffStartStaffDetailPresenter
                ) {
                override fun onRetryAction(): RetryAction = RetryAction { loadStaffCoordinateList() }

                override fun onRequestSuccess(content: CoordinatesList) {
                    // The trimmed list is handed to the view. For a response where isFirst and
                    // hasNext both hold, the recycler view height is adjusted before that.
                    if (isFirst && hasNext) {
                        view.adjustStaffCoordinateRecyclerViewHeight()
                    }
                    // Keep only id, image and favorite count of each coordinate
                    val list = content.coordinates.map { it.copy(it.id, it.image, it.favoriteCount, null, null) }
                    view.onDidLStaffCoordinateLoaded(list)
                }


                override fun onRequestComplete() {
                    view.showProgress(false)
                }
            })
    }

    private fun toggleStaffFollowState() {
        if (loading) return

        // When the view reports no follow state, no request is sent.
        val staffFollowed = view.isStaffFollowed ?: return

        // フォローAPIを実行する
        val request = if (staffFollowed.not()) {
            service.favoriteStaff(view.staffId)
        } else {
            service.unfavoriteStaff(view.staffId)
        }
        request.subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseEmptyContentObserver(this@StaffStartStaffDetailPresenter) {
                // Retrying reads view.isStaffFollowed again, so the direction is chosen anew from
                // the view's current state.
                override fun onRetryAction(): RetryAction = RetryAction { toggleStaffFollowState() }

                override fun onRequestSuccess() {
                    view.reflectStaffFollowState(staffFollowed.not())
                    view.sendStaffFollowEvent(staffFollowed.not())
                    RxEventBus.post(StaffStartEvent.StaffFollowChanged(view.staffId, staffFollowed.not()))
                }

            })
    }
}
