/*
 * Drives the recommendations screen: it fetches the recommend sections and turns each one into an
 * empty-statement block, a coordinates list or a staff list on the view. It also sends "read more"
 * taps to the matching list screen. onStart loads only until a load has succeeded, while onRefresh
 * clears that mark and loads again. Results arrive on the main thread through an observer. Its
 * completion hook clears both the pull-to-refresh and the progress indicator, and its retry simply
 * calls loadList again.
 */
package jp.tallevel.staffstart.ui.list.recommends

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Recommend
import jp.tallevel.datamodel.staffstart.RecommendList
import jp.tallevel.staffstart.StaffStartUtils
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam

class StaffStartRecommendsPresenter(
    override val view: StaffStartRecommendsContract.View,
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider,
    private val resourceUtils: ResourceUtils = ResourceUtils
) : StaffStartRecommendsContract.Presenter {

    override var loading = false
    private var isLoaded = false
    /**
     * The view must also implement ApiErrorReceiver; otherwise this cast throws when the presenter
     * is constructed.
     */
    override val apiErrorReceiver = view as ApiErrorReceiver

    /**
     * Only the first load shows the full progress indicator, because loadList turns this off after
     * one use; later refreshes and retries rely on the refresh spinner instead.
     */
    private var showProgress = true

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        if (!isLoaded) {
            loadList()
        }
    }

    override fun onRefresh() {
        // A refresh during an in-flight request is ignored, so a second request is not started on
        // top of it.
        if (loading) {
            return
        }
        isLoaded = false
        loadList()
    }

    /**
     * Builds the query and empty-page text for the tapped section's type and opens that list; list
     * types other than COORDINATE and STAFF only log a warning.
     */
    override fun onClickReadMore(listType: Recommend.ListType, title: String?, requestType: String?) {
        when (listType) {
            Recommend.ListType.COORDINATE -> {
                val query = StaffStartCoordinatesQueryParam(requestType)
                val setting = StaffStartPageEmptySetting(resourceUtils.getString(R.string.staffstart_coordinates_empty_message), null, null)
                view.moveToCoordinatesList(title, query, setting)
            }
            Recommend.ListType.STAFF -> {
                val query = StaffStartStaffQueryParam(requestType)
                val setting = StaffStartPageEmptySetting(resourceUtils.getString(R.string.staffstart_staff_empty_message), null, null)
                view.moveToStaffList(title, query, setting)
            }
            else -> {
                MGReLogger.w("unknown request type: $requestType")
            }
        }
    }

    private fun loadList() {
        if (loading) {
            return
        }
        if (showProgress) {
            view.showProgress(true)
            showProgress = false
        }
        service.getRecommends().subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<RecommendList, ApiResponse<RecommendList>>(this) {

                override fun onRequestComplete() {
                    view.setRefreshing(false)
                    view.showProgress(false)
                }

                override fun onRequestSuccess(content: RecommendList) {
                    isLoaded = true
                    // Sections without blank settings and without any contents are not shown
                    val list = content.recommends.filter { it.blankSettings == null && it.contents.coordinates.isEmpty() && it.contents.staff.isEmpty() }
                    // reset receives the number of sections that may be shown: for example, 5
                    // sections of which 2 have no blank settings and no contents gives reset(3).
                    view.reset(content.recommends.size - list.size)
                    // index counts only sections actually sent to the view, so skipped sections
                    // leave no gaps in the positions passed to it.
                    var index = 0
                    for (dataModel in content.recommends) {
                        val blankSettings = dataModel.blankSettings
                        // A section with blank settings but no coordinates and no staff shows its
                        // blank heading and message instead of a list.
                        if (blankSettings != null && dataModel.contents.coordinates.isEmpty() && dataModel.contents.staff.isEmpty()) {
                            view.showEmptyStatements(index, dataModel.title, blankSettings.blankHeading, blankSettings.blankMessage)
                        } else if (dataModel.listType.isCoordinate()) {
                            val coordinates = dataModel.toCoordinatesList()
                            // A section whose converted list is null or empty is skipped without
                            // advancing index.
                            if (coordinates.isNullOrEmpty()) {
                                continue
                            }
                            view.showCoordinatesList(index, dataModel.title, coordinates, dataModel.requestType)
                        } else {
                            // Sections that are neither coordinate nor staff type are dropped.
                            if (!dataModel.listType.isStaff()) {
                                continue
                            }
                            val staff = dataModel.toStaffList()
                            if (staff.isNullOrEmpty()) {
                                continue
                            }
                            view.showStaffList(index, dataModel.title, staff, dataModel.requestType)
                        }
                        index++
                    }
                }

                override fun onRequestError(error: MGReError) {
                    // Errors that StaffStartUtils marks as dialog errors are shown as an alert;
                    // all other errors go to the base observer's handling.
                    if (StaffStartUtils.isStaffStartDialogError(error)) {
                        view.showAlert(MGReErrorUtil.getErrorMessage(error))
                    } else {
                        super.onRequestError(error)
                    }
                }

                // Retrying reruns the whole load through loadList, including its in-flight guard.
                override fun onRetryAction(): RetryAction = RetryAction { loadList() }

            })
    }

}
