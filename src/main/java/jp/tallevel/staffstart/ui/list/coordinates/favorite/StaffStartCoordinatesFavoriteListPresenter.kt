/*
 * Presenter for the favorites tab. It keeps the shared list logic of
 * StaffStartCoordinatesListPresenter and only changes where pages come from, calling
 * searchCoordinatesFavorite with the current pagingParameters.
 */
package jp.tallevel.staffstart.ui.list.coordinates.favorite

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.CoordinatesList
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryInterface
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinatesListContract
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinatesListPresenter

class StaffStartCoordinatesFavoriteListPresenter(
    view: StaffStartCoordinatesListContract.View,
    queryParam: StaffStartCoordinatesQueryInterface? = null,
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider
) : StaffStartCoordinatesListPresenter(view, queryParam, service, schedulers) {

    /**
     * The view is cast without a check, so building this presenter with a view that does not
     * implement ApiErrorReceiver throws ClassCastException.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    /**
     * Each instance has its own loading flag and paging state. They start idle, with no page
     * fetched yet.
     */
    override var loading: Boolean = false
    override var paging: ApiResponsePaging? = null

    override fun getCoordinatesSingle(): Single<ApiPagingResponse<CoordinatesList>> =
        service.searchCoordinatesFavorite(pagingParameters)
}
