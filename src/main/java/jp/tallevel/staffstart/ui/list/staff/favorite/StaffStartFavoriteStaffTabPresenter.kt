/*
 * Supplies the favorite tab's data by overriding only the request that the shared list presenter
 * runs. The loading flag and paging start out false and null for each instance, and API errors go
 * back to the view. The queryParam argument is passed up to the superclass, but the favorite
 * request does not use it.
 */
package jp.tallevel.staffstart.ui.list.staff.favorite

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.StaffList
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListContract
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListPresenter

class StaffStartFavoriteStaffTabPresenter(
    view: StaffStartStaffListContract.View,
    queryParam: StaffStartStaffQueryInterface? = null,
    private val service: StaffStartApi =
        ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider
) : StaffStartStaffListPresenter(view, queryParam, service, schedulers) {

    override val apiErrorReceiver: ApiErrorReceiver = view

    override var loading: Boolean = false

    override var paging: ApiResponsePaging? = null

    /**
     * Only pagingParameters are sent, so no search condition narrows the favorite list.
     */
    override fun getStaffSingle(): Single<ApiPagingResponse<StaffList>> =
        service.searchStaffFavorite(pagingParameters)
}
