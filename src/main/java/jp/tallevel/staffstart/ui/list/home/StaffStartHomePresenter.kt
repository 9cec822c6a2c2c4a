/*
 * Drives the StaffStart home screen, which shows a recommended-tag section above a paged list of
 * coordinates. Lifecycle and user events go through updateQueryState, which syncs the view's query
 * with the shared search state. They then go through loadTags, which fetches tags only when none
 * are cached or a refresh forces it, and then through loadList, which fetches the next page. The
 * paging, tagList, showProgress and isCustomSearch fields carry state between these calls. The
 * `loading` guards make a call that arrives while a request is running do nothing.
 */
package jp.tallevel.staffstart.ui.list.home

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseContentObserver
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.repository.core.searchCoordinates
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.CoordinatesList
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.staffstart.StaffStartUtils
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartHomePresenter(
    override val view: StaffStartHomeContract.View,
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider,
    private val search: StaffStartSearchState = StaffStartSearchState.getInstance()
) : StaffStartHomeContract.Presenter {

    /**
     * The view must also implement ApiErrorReceiver; otherwise this cast throws ClassCastException
     * when the presenter is constructed.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    internal var tagList: TagList? = null
    override var paging: ApiResponsePaging? = null
    override var loading: Boolean = false
    /**
     * A one-shot progress request: updateQueryState and onSetNewCondition set it, and the next
     * loadTags shows the progress indicator once and clears it.
     */
    protected var showProgress: Boolean = false
    /**
     * Set when the search state asks for a coordinates update. It is cleared after a first-page
     * success or after an error, and it decides whether the error path still shows the tags alone.
     */
    override var isCustomSearch: Boolean = false

    /**
     * The baseline that isFiltered compares against, so any query that differs from a
     * default-constructed parameter counts as a filter.
     */
    private val DEFAULT_QUERY_PARAM = StaffStartCoordinatesQueryParam()

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // The query is synced before loading, so a changed search condition resets paging before
        // any request is made.
        updateQueryState()

        if (!isLoaded) {
            loadTags(false)
        }
    }

    override fun onLoadMore() {
        if (loading) {
            return
        }
        loadList()
    }

    override fun onRefresh() {
        if (loading) {
            return
        }

        // Dropping the cached tags and paging makes the next load start from the first page with
        // freshly fetched tags.
        tagList = null
        paging = null
        loadTags(true)
    }

    override fun onSearchReset() {
        search.resetCoordinatesCondition()
        updateQueryState()
    }

    override fun onSetNewCondition() {
        if (loading) {
            return
        }

        // Reset paging
        paging = null
        showProgress = true
        loadTags(false)
    }

    override fun isFiltered(): Boolean {
        // Sort order is ignored. For example, a query whose only difference from the default is
        // sortType compares equal, so it is not filtered and tags stay visible.
        return view.queryParam.copy(sortType = null) != DEFAULT_QUERY_PARAM
    }

    private fun loadTags(forceUpdate: Boolean) {
        if (loading) {
            return
        }

        // Show progress once when it has been requested
        if (showProgress) {
            view.showProgress(true)
            showProgress = false
        }

        // When tags are cached and no refresh is forced, the list loads right away and reuses the
        // cached tags.
        if (tagList == null || forceUpdate) {
            service.getRecommendTags()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseContentObserver<TagList, ApiResponse<TagList>>(this) {

                    override fun onRequestSuccess(content: TagList) {
                        tagList = content
                        loadList()
                    }

                    // A failed tag fetch does not block the list; it loads with whatever tagList
                    // holds, which is null after a refresh.
                    override fun onRequestError(error: MGReError) {
                        loadList()
                    }
                })
        } else {
            loadList()
        }
    }

    internal fun loadList() {
        if (!hasNext || loading) {
            return
        }

        service.searchCoordinates(super.pagingParameters, view.queryParam)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object :
                ApiResponsePagingContentObserver<CoordinatesList, ApiPagingResponse<CoordinatesList>>(this) {

                // Retrying runs loadList again with the paging and query current at retry time,
                // not those of the failed call.
                override fun onRetryAction(): RetryAction? {
                    return RetryAction { loadList() }
                }

                override fun onRequestComplete() {
                    view.setRefreshing(false)
                    view.showProgress(false)
                }

                override fun onRequestSuccess(content: CoordinatesList) {

                    // On the first page the view is cleared and receives the tag header along with
                    // the coordinates; later pages only append coordinates.
                    if (isFirst) {
                        view.reset()

                        // Do not show tags when filtering is on or there are no tags
                        val tags = if (isFiltered()) {
                            null
                        } else if (tagList?.tags.isNullOrEmpty()) {
                            null
                        } else {
                            tagList
                        }
                        view.onDidLoad(tags, content.coordinates)
                        this@StaffStartHomePresenter.isCustomSearch = false
                    } else {
                        view.onDidLoad(content.coordinates)
                    }
                }

                override fun onRequestError(error: MGReError) {

                    // When a search from the search screen fails, the tag section is still shown
                    // on its own, and the flag is cleared so this happens only once.
                    if (this@StaffStartHomePresenter.isCustomSearch) {
                        // Do not show tags when filtering is on or there are no tags
                        val tags = if (isFiltered()) {
                            null
                        } else if (tagList?.tags.isNullOrEmpty()) {
                            null
                        } else {
                            tagList
                        }

                        view.showOnlyTags(tags)
                        this@StaffStartHomePresenter.isCustomSearch = false
                    }

                    // Errors that StaffStartUtils classifies as dialog errors appear as an alert;
                    // all others go to the observer's default handling.
                    if (StaffStartUtils.isStaffStartDialogError(error)) {
                        view.showAlert(MGReErrorUtil.getErrorMessage(error))
                    } else {
                        super.onRequestError(error)
                    }
                }
            })
    }

    private fun updateQueryState() {
        val current = view.queryParam
        val condition = search.coordinatesCondition
        // The stored search condition is merged with the sort type the view currently shows, so a
        // condition change keeps the user's chosen sort order.
        val config = condition.copy(sortType = view.getCurrentSortType())
        val shouldUpdateCoordinates = search.shouldUpdateCoordinates

        // For example, with the flag false and an unchanged condition and sort, nothing is reset
        // and the existing list and paging stay as they are.
        if (shouldUpdateCoordinates || current != config) {
            view.queryParam = config
            paging = null
            showProgress = true
        }

        if (shouldUpdateCoordinates) {
            isCustomSearch = true
        }
    }
}
