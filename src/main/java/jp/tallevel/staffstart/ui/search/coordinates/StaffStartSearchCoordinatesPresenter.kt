/*
 * Drives the coordinate search screen by sharing one StaffStartSearchState with other search
 * screens. On view creation it sets up the views and hands over any coordinate definition already
 * held in that state. On each start it fetches search params from the API only if the view still
 * lacks a definition and no load is running. A successful fetch fills both the shared state and
 * the view, and API errors go to the view acting as the error receiver.
 */
package jp.tallevel.staffstart.ui.search.coordinates

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.SearchParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

open class StaffStartSearchCoordinatesPresenter(
        override val view: StaffStartSearchCoordinatesContract.View,
        override val search: StaffStartSearchState = StaffStartSearchState.getInstance(),
        private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
        private val schedulers: SchedulerProvider = SchedulerProvider
) : StaffStartSearchCoordinatesContract.Presenter {

    /**
     * The cast throws ClassCastException if the view does not also implement ApiErrorReceiver.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    /**
     * Read by loadSearchParams, which skips the fetch while this is true.
     */
    override var loading = false

    override fun onViewCreated() {
        view.setupViews()
        val searchDef = search.searchDef
        // This is null when no definition is stored yet, which makes onStart fetch one.
        view.coordinatesSearchDef = searchDef?.coordinate
    }

    override fun onStart() {
        // Runs on every start, and does nothing once the view holds a definition.
        loadSearchParams()
    }

    fun loadSearchParams() {
        if (view.coordinatesSearchDef == null && !loading) {
            MGReLogger.w("loading SearchParam")
            view.showProgress(true)
            // The request runs on the io scheduler, and callbacks arrive on the main thread
            // because they touch the view.
            service.getSearchParams()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .subscribe(object : ApiResponseSingleContentObserver<SearchParam, ApiResponse<SearchParam>>(this) {

                        // A retry re-enters loadSearchParams, so its guard is checked again.
                        override fun onRetryAction(): RetryAction = RetryAction { loadSearchParams() }

                        override fun onRequestComplete() {
                            view.showProgress(false)
                        }

                        override fun onRequestSuccess(content: SearchParam) {
                            // The result is stored in shared state, so a later onViewCreated on
                            // any presenter using it finds the definition without a request.
                            search.searchDef = content
                            view.coordinatesSearchDef = content.coordinate
                        }

                        override fun onRequestError(error: MGReError) {
                            // Base error handling runs first, and then the message is logged.
                            super.onRequestError(error)
                            MGReLogger.w(error.message)
                        }
                    })
        }
    }
}
