/*
 * Connects the staff search view to the shared StaffStartSearchState and StaffStartApi.
 * onViewCreated sets up the views and hands over any cached search definition. onStart requests
 * the definition only when the view still has none and loading is false. A successful response is
 * cached in search.searchDef, and its staff section goes to the view, whose setter redraws the
 * rows. Every collaborator is a constructor parameter with a default value, so tests can pass
 * substitutes.
 */
package jp.tallevel.staffstart.ui.search.staff

import androidx.annotation.VisibleForTesting
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.SearchParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

open class StaffStartSearchStaffPresenter(override val view: StaffStartSearchStaffContract.View,
                                           override val search: StaffStartSearchState = StaffStartSearchState.getInstance(),
                                           private val service: StaffStartApi = ApiServiceFactory.createServiceFor(
                                               StaffStartApi::class.java),
                                           private val schedulers: SchedulerProvider = SchedulerProvider)
    : StaffStartSearchStaffContract.Presenter {

    /**
     * loadSearchParams skips the request while this is true.
     */
    override var loading = false
    /**
     * The cast requires the view to also implement ApiErrorReceiver; otherwise construction fails
     * with a ClassCastException.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override fun onViewCreated() {
        view.setupViews()
        // When nothing has been cached yet, searchDef is null and the view stays unconfigured
        // until loadSearchParams succeeds.
        view.staffSearchDef = search.searchDef?.staff
    }

    override fun onStart() {
        loadSearchParams()
    }

    /**
     * 検索条件のロード
     */
    @VisibleForTesting
    internal fun loadSearchParams() {
        // Once a load has succeeded, view.staffSearchDef is non-null, so later onStart calls
        // return here without a network request.
        if (view.staffSearchDef != null || loading) return

        view.showProgress(true)
        // The request runs on the IO scheduler and its results arrive on the main thread, because
        // the callbacks touch views.
        service.getSearchParams()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<SearchParam, ApiResponse<SearchParam>>(this) {
                override fun onRetryAction(): RetryAction? {
                    // Retrying re-enters loadSearchParams, so the same early-return guard applies.
                    return RetryAction { loadSearchParams() }
                }

                override fun onRequestComplete() {
                    // This hides the progress indicator shown before the request.
                    view.showProgress(false)
                }

                override fun onRequestSuccess(content: SearchParam) {
                    // Caching the response in the shared state lets a later onViewCreated hand the
                    // definition to the view without a new request.
                    search.searchDef = content
                    view.staffSearchDef = content.staff
                }
            })
    }
}
