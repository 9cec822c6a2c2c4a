/*
 * Loads pages of staff for the list fragment and feeds them back through its contract view. The
 * query given at construction picks the endpoint: a query search, a store-related search, or a
 * search with no query. onStart starts the first load, onLoadMore asks for the next page unless
 * the query is one-shot, and onRefresh drops the paging state to start over. All three go through
 * loadList, and the observer there resets the view on a first page and sends errors either to an
 * alert or to the shared handler.
 */
package jp.tallevel.staffstart.ui.list.staff

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.repository.core.searchStaff
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.StaffList
import jp.tallevel.staffstart.StaffStartUtils
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffRelatedToStoreParam

open class StaffStartStaffListPresenter(
    override val view: StaffStartStaffListContract.View,
    override var queryParam: StaffStartStaffQueryInterface?,
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider,
) : StaffStartStaffListContract.Presenter {
    /**
     * The view must also implement ApiErrorReceiver, or this cast throws ClassCastException when
     * the presenter is built.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override var loading = false
    override var paging: ApiResponsePaging? = null
    override var isCustomSearch: Boolean = false
    /**
     * Shows the progress overlay once: loadList clears the flag, so it must be set again before
     * each load that should show progress.
     */
    protected var showProgress: Boolean = false

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        if (isLoaded.not()) loadList()
    }

    override fun onLoadMore() {
        if (loading.not() && isOneshot.not()) loadList()
    }

    override fun onRefresh() {
        if (loading) return
        // Clearing paging makes the next request start with no paging state.
        paging = null
        loadList()
    }

    open fun getStaffSingle(): Single<ApiPagingResponse<StaffList>> {
        val query = queryParam
        // Chooses by the query's runtime type. Any other type, or null, falls back to a search
        // with no query.
        return if (query is StaffStartStaffQueryParam) {
            service.searchStaff(pagingParameters, query)
        } else if (query is StaffStartStaffRelatedToStoreParam) {
            service.searchStaffStore(paging = pagingParameters, storeId = query.storeId)
        } else {
            service.searchStaff(pagingParameters, null)
        }
    }

    /**
     * False for any query that is not a StaffStartStaffQueryParam, so only those can block
     * onLoadMore.
     */
    private val isOneshot: Boolean
        get() = (queryParam as? StaffStartStaffQueryParam)?.isOneshot ?: false

    fun loadList() {
        // This guard is shared by every entry point, so repeated scroll callbacks don't start
        // parallel requests.
        if (hasNext.not() || loading) return
        if (showProgress) {
            view.showProgress(true)
            showProgress = false
        }
        getStaffSingle()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponsePagingContentObserver<StaffList, ApiPagingResponse<StaffList>>(this) {
                // A retry runs loadList again, so it passes through the same guards.
                override fun onRetryAction(): RetryAction = RetryAction { loadList() }

                override fun onRequestComplete() {
                    // Ends both the swipe spinner and the progress overlay.
                    view.setRefreshing(false)
                    view.showProgress(false)
                }

                override fun onRequestSuccess(content: StaffList) {
                    // On a first page the old rows are dropped before appending, and the
                    // custom-search mark is cleared.
                    if (isFirst) {
                        view.reset()
                        isCustomSearch = false
                    }
                    view.onDidLoad(content.staff)
                }

                override fun onRequestError(error: MGReError) {
                    // 直接検索が失敗しても何もList要素が無いと前の内容が残ってしまうのでリセット
                    if (isCustomSearch) {
                        view.onDidLoad(null)
                        isCustomSearch = false
                    }
                    // スタッフスタートとしてダイアログ処理が必要なエラーか
                    if (StaffStartUtils.isStaffStartDialogError(error).not()) {
                        // Errors that need no staff dialog go to the base observer's handling and
                        // stop here.
                        super.onRequestError(error)
                        return
                    }
                    // Only dialog-type errors reach this line, shown as an alert with their
                    // message.
                    view.showAlert(MGReErrorUtil.getErrorMessage(error))
                }

            })
    }
}
