/*
 * Loads pages of coordinates from StaffStartApi and passes them to the view. The query param's
 * type picks the endpoint: a filtered search, a store-related search, or an unfiltered search. The
 * loading and paging fields are state shared with ApiResponsePagingContentObserver, which receives
 * the presenter itself. onStart loads if nothing is loaded yet, onLoadMore fetches further pages,
 * and onRefresh clears paging and loads again.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.repository.core.searchCoordinates
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.CoordinatesList
import jp.tallevel.staffstart.StaffStartUtils
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryInterface
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesRelatedToStoreParam

open class StaffStartCoordinatesListPresenter(
    override val view: StaffStartCoordinatesListContract.View,
    override var queryParam: StaffStartCoordinatesQueryInterface?,
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider,
) : StaffStartCoordinatesListContract.Presenter {
    override var loading: Boolean = false
    override var paging: ApiResponsePaging? = null

    /**
     * The view must also implement ApiErrorReceiver; otherwise this cast throws ClassCastException
     * when the presenter is built.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        if (!isLoaded) {
            loadList()
        }
    }

    override fun onLoadMore() {
        // Oneshot queries never request pages after the first, however far the user scrolls.
        if (!loading && !isOneshot) {
            loadList()
        }
    }

    override fun onRefresh() {
        if (loading) {
            return
        }
        // Clears the stored paging so the load that follows does not carry the previous pages'
        // paging data.
        paging = null
        loadList()
    }

    /**
     * Open so subclasses can supply another source. A StaffStartCoordinatesRelatedToStoreParam
     * sends only its storeId, and a null or other param uses the unfiltered search.
     */
    open fun getCoordinatesSingle(): Single<ApiPagingResponse<CoordinatesList>> =
        when (val p = queryParam) {
            is StaffStartCoordinatesQueryParam -> {
                service.searchCoordinates(
                    paginator = pagingParameters,
                    queryParam = p,
                )
            }

            is StaffStartCoordinatesRelatedToStoreParam -> {
                service.searchCoordinatesStore(
                    paginator = pagingParameters,
                    storeId = p.storeId,
                )
            }

            else -> {
                service.searchCoordinates(pagingParameters, null)
            }
        }

    /**
     * False when queryParam is null or not a StaffStartCoordinatesQueryParam.
     */
    private val isOneshot: Boolean
        get() = (queryParam as? StaffStartCoordinatesQueryParam)?.isOneshot ?: false

    private fun loadList() {
        // Returns without a request when there is no next page or one is already in flight; this
        // guards retries and repeated scroll events too.
        if (!hasNext || loading) {
            return
        }

        getCoordinatesSingle()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(
                object : ApiResponsePagingContentObserver<CoordinatesList, ApiPagingResponse<CoordinatesList>>(this) {
                    // The retry goes back through loadList, so the same hasNext and loading checks
                    // apply.
                    override fun onRetryAction(): RetryAction = RetryAction { loadList() }

                    override fun onRequestSuccess(content: CoordinatesList) {
                        // On the first page the view is cleared first, so refreshed results
                        // replace the old ones.
                        if (isFirst) {
                            view.reset()
                        }
                        view.onDidLoad(content.coordinates)
                    }

                    override fun onRequestComplete() {
                        // Turns off both the swipe indicator and the progress overlay, whichever
                        // one started the load.
                        view.setRefreshing(false)
                        view.showProgress(false)
                    }

                    override fun onRequestError(error: MGReError) {
                        // Staff-start dialog errors are shown as a plain alert with their message;
                        // every other error gets the observer's default handling.
                        if (StaffStartUtils.isStaffStartDialogError(error)) {
                            view.showAlert(MGReErrorUtil.getErrorMessage(error))
                        } else {
                            super.onRequestError(error)
                        }
                    }
                },
            )
    }
}
