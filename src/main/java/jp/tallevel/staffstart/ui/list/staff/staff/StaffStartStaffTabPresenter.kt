/*
 * Loads the main staff tab by searching with the view's queryParam, and keeps that condition in
 * step with the shared search state. updateQueryState runs at the start of onStart and after each
 * reset. When the state's shouldUpdateStaff flag is set, or its condition differs from the view's,
 * the view takes the state's condition, paging is cleared and progress is shown. isFiltered
 * reports whether the view's condition differs from a default-constructed one.
 */
package jp.tallevel.staffstart.ui.list.staff.staff

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.repository.core.searchStaff
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.StaffList
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListPresenter
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartStaffTabPresenter(
    queryParam: StaffStartStaffQueryInterface? = null,
    schedulers: SchedulerProvider = SchedulerProvider,
    private val myView: StaffStartStaffTabContract.View,
    private val search: StaffStartSearchState = StaffStartSearchState.getInstance(),
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java)
) : StaffStartStaffListPresenter(myView, queryParam, service, schedulers),
    StaffStartStaffTabContract.Presenter {

    override val apiErrorReceiver: ApiErrorReceiver = myView

    override var loading: Boolean = false

    override var paging: ApiResponsePaging? = null

    /**
     * A fresh default condition used only as the comparison baseline in isFiltered.
     */
    private val DEFAULT_QUERY_PARAM = StaffStartStaffQueryParam()

    override fun onStart() {
        // Runs before super.onStart, so the condition and paging are already synced when the
        // superclass start runs.
        updateQueryState()

        super.onStart()
    }

    override fun getStaffSingle(): Single<ApiPagingResponse<StaffList>> =
        service.searchStaff(pagingParameters, myView.queryParam)

    override fun onSearchReset() {
        search.resetStaffCondition()
        updateQueryState()
    }

    private fun updateQueryState() {
        // Both sides are copied before being compared, so the comparison works on snapshots taken
        // at this moment.
        val prevCondition = myView.queryParam.copy()
        val searchCondition = search.staffCondition.copy()

        val staffUpdate = search.shouldUpdateStaff
        if (staffUpdate || prevCondition != searchCondition) {
            // The flag is cleared here, but staffUpdate already holds its old value for the
            // isCustomSearch check below.
            search.shouldUpdateStaff = false
            // query param is reset or changed
            myView.queryParam = search.staffCondition
            // Paging is cleared because it belongs to the previous condition.
            paging = null
            showProgress = true
        }
        // Set only when the flag was set, even if both conditions were equal. Nothing in this
        // class sets isCustomSearch back to false.
        if (staffUpdate) isCustomSearch = true
    }

    /**
     * For example, a condition that differs from the default in any field gives true, and the
     * fragment shows the filtered label and the ic_filtered icon.
     */
    override fun isFiltered() = myView.queryParam.copy() != DEFAULT_QUERY_PARAM
}
