/*
 * Drives the favorite-brand selection screen by fetching the brand list, remembering which brands
 * are already favorited, and saving the user's selection back to the server. load() runs on first
 * start or on refresh, and it fills currentFavoriteBrands from the response before handing the
 * list to the view. favorite() sends the selected ids and, on success, compares them with that
 * remembered set to decide whether to post a change event. It then reports added and removed
 * brands to the event task manager and makes the selection the new baseline.
 */
package jp.tallevel.brand.ui.favorite

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.BrandApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.event.FavoriteMyBrandChangeEvent
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.updateFavoriteBrandsPostEvent
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.task.MGReTaskFavoriteBrandsExtra
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.brand.domain.model.FavoriteBrandViewModel
import jp.tallevel.core.RetryAction
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Brand
import jp.tallevel.datamodel.BrandList
import jp.tallevel.datamodel.BrandsResult

class FavoriteBrandsPresenter(
    override val view: FavoriteBrandsContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val service: BrandApi = ApiServiceFactory.createServiceFor(BrandApi::class.java),
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val appConfigurationManager: AppConfigurationsManager = AppConfigurationsManager,
    private val eventTaskManager: MGReEventTaskManager = MGReEventTaskManager
) : FavoriteBrandsContract.Presenter {

    override var loading: Boolean = false
    /**
     * The cast runs at construction, so a view that does not implement ApiErrorReceiver fails with
     * ClassCastException before any request is made.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    /**
     * Baseline for diffing in favorite(): the server's favorited brands after load(), replaced by
     * the saved selection after each successful save.
     */
    private val currentFavoriteBrands: MutableList<Brand> = mutableListOf()

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart(isRestoring: Boolean) {
        // Restoring takes priority over loading, and a view that is already loaded triggers no new
        // request.
        when {
            isRestoring -> view.restore()
            !view.isLoaded -> load()
            else -> {
            } // no-op
        }
    }

    override fun onRefresh() {
        if (loading) return
        load()
    }

    override fun onDataClick(favoriteStore: FavoriteBrandViewModel, position: Int) {
        view.toggle(favoriteStore, position)
    }

    override fun onCompleteClick() {
        favorite()
    }

    override fun updateIsFirstBrandListShow(completeAfter: Boolean) {
        // The flag is cleared exactly when completeAfter equals view.selectRequired: false/false
        // and true/true clear it, while a mismatch leaves it as it was.
        if ((!completeAfter && !view.selectRequired) || (completeAfter && view.selectRequired)) {
            prefs.isFirstBrandListShow = false
        }
    }

    private fun updateCurrentFavoriteBrands(brands: List<Brand>) {
        currentFavoriteBrands.clear()
        currentFavoriteBrands.addAll(brands)
    }

    private fun load() {
        if (loading) return

        service.list
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<BrandList, ApiResponse<BrandList>>(this@FavoriteBrandsPresenter) {
                // A retry reissues the whole list request through load().
                override fun onRetryAction(): RetryAction = RetryAction { load() }

                override fun onRequestComplete() {
                    view.setRefreshing(false)
                }

                override fun onRequestSuccess(content: BrandList) {
                    // Only favorited brands become the baseline, and this is set before the view
                    // is reset and given the content.
                    updateCurrentFavoriteBrands(content.brands.filter { it.favorited })
                    view.reset()
                    view.onDidLoad(content)
                }
            })
    }

    private fun favorite() {
        if (loading) return
        val selectedFavoriteBrands = view.selectedFavoriteBrands
        val ids = selectedFavoriteBrands.map { it.id }
        // An empty selection is rejected only when selection is required; otherwise an empty id
        // list is saved.
        if (view.selectRequired && ids.isEmpty()) {
            view.showNotSelectBrandDialog()
            return
        }
        view.setLoading(true)

        service.save(BrandApi.BrandSaveParameters(ids))
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponseSingleContentObserver<BrandsResult, ApiResponse<BrandsResult>>(this@FavoriteBrandsPresenter) {
                    override fun onRetryAction(): RetryAction = RetryAction { favorite() }

                    override fun onRequestComplete() {
                        view.setLoading(false)
                    }

                    override fun onRequestSuccess(content: BrandsResult) {
                        // Comparing as sets ignores order and duplicates: a baseline of ids 1,2
                        // and a selection of 2,1 posts nothing, but 1,2 against 1 posts the change
                        // event.
                        if (currentFavoriteBrands.map { it.id }.toSet() != ids.toSet()) {
                            RxEventBus.post(FavoriteMyBrandChangeEvent)
                        }
                        appConfigurationManager.updateAppConfigurations(content.appConfigurations)
                        view.sendUpdateFavoriteBrandsEvent(ids)
                        view.onComplete()

                        val selectedFavorites = view.selectedFavoriteBrands
                        // The diff uses Brand equality through contains. With baseline A,B and
                        // selection B,C, added is C and removed is A.
                        val addedFavorites = selectedFavorites.filter { currentFavoriteBrands.contains(it).not() }
                        val removedFavorites = currentFavoriteBrands.filter { view.selectedFavoriteBrands.contains(it).not() }
                        // The event task runs only while the view still has a context, but the
                        // baseline below is updated either way.
                        view.getContext()?.let {
                            val event = MGReTaskFavoriteBrandsExtra(
                                view.isFirst,
                                view.selectedFavoriteBrands,
                                addedFavorites,
                                removedFavorites
                            )
                            eventTaskManager.execute(it, MGReEventCase.updateFavoriteBrandsPostEvent, event)
                        }
                        // The baseline is replaced last, so the diffs above still see the previous
                        // favorites, and the next save compares against this selection.
                        updateCurrentFavoriteBrands(view.selectedFavoriteBrands)
                    }
                })
    }
}
