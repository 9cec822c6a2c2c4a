/*
 * Drives the favorite stores screen: it fetches the favorite list for display and, in edit mode,
 * sends the selected store ids to the unfavorite endpoint. Both requests take a tenant header map
 * keyed by API and method name, subscribe on the IO scheduler and deliver results on the main
 * thread. Each request goes through an ApiResponseSingleContentObserver that receives this
 * presenter and can retry by calling the same method again. The view must also implement
 * ApiErrorReceiver, because the presenter casts it at construction. After a successful unfavorite,
 * the presenter updates the view, sends a delete event and runs the multiple-unfavorite post event
 * task.
 */
package jp.tallevel.store.ui.favorite.kotlin

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.FavoriteStoreUnfavoriteApi
import jp.tallevel.api.repository.core.FavoriteStoresApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.multipleUnfavoriteFavoriteStoresPostEvent
import jp.tallevel.app.eventtask.task.MGReTaskMultipleUnfavoriteStoresExtra
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.FavoriteStores
import jp.tallevel.servicelocator.TenantApiServiceLocator
import jp.tallevel.store.domain.model.FavoriteStoreViewModel

class FavoriteStoresPresenter(
    override val view: FavoriteStoresContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val tenantApiServiceLocator: TenantApiServiceLocator = MGReBaseApplication.getInstance().getTenantApiLocator(),
    private val eventTaskManager: MGReEventTaskManager = MGReEventTaskManager,
) : FavoriteStoresContract.Presenter {

    override var loading: Boolean = false
    /**
     * The `as` cast throws ClassCastException when the presenter is built, if the view does not
     * implement ApiErrorReceiver.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    private val service = ApiServiceFactory.createServiceFor(FavoriteStoresApi::class.java)

    private val unfavService = ApiServiceFactory.createServiceFor(FavoriteStoreUnfavoriteApi::class.java)

    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * When restoring, edit mode is derived from the restored selection, so two selected stores
     * give editable true and none gives false. Otherwise the screen fetches only if the view
     * reports no loaded data, so returning to a loaded screen makes no new request.
     */
    override fun onStart(isRestoring: Boolean) {
        if (isRestoring) {
            view.restore()
            view.editable = view.selectedFavoriteStores.isNotEmpty()
        } else if (!view.isLoaded()) {
            view.editable = false
            load()
        }
    }

    /**
     * Ignored while loading is true; otherwise it leaves edit mode before fetching again.
     */
    override fun onRefresh() {
        if (loading) return
        view.editable = false
        load()
    }

    /**
     * The same tap has two meanings: in edit mode it toggles the store's selection at that
     * position, otherwise it navigates to the store detail by id.
     */
    override fun onDataClick(favoriteStore: FavoriteStoreViewModel, position: Int) {
        if (view.editable) {
            view.toggle(favoriteStore, position)
        } else {
            view.moveToDetailStore(favoriteStore.favoriteStore.id)
        }
    }

    /**
     * The header menu doubles as delete and edit: in edit mode it unfavorites the selection, doing
     * nothing when the selection is empty; otherwise it shows checkboxes and enters edit mode.
     */
    override fun onHeaderMenuClick() {
        if (view.editable) {
            if (view.selectedFavoriteStores.isNotEmpty()) unfavorite()
        } else {
            view.showCheckbox()
            // For editing favorite stores
            view.sendEditModeEvent()
            // This branch runs only when editable is false, so the toggle always sets it to true.
            view.editable = !view.editable
        }
    }

    private fun load() {
        if (loading) return

        // Success first resets the view and then passes it the new list, and completion stops the
        // refresh indicator.
        service.getList(tenantApiServiceLocator.getAdditionalCustomHeaderMap("FavoriteStoresApi", "getList"))
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponseSingleContentObserver<FavoriteStores, ApiResponse<FavoriteStores>>(this) {
                    override fun onRetryAction(): RetryAction? {
                        return RetryAction { load() }
                    }

                    override fun onRequestSuccess(content: FavoriteStores) {
                        view.reset()
                        view.onDidLoad(content.favoriteStores)
                    }

                    override fun onRequestComplete() {
                        view.setRefreshing(false)
                    }
                })
    }

    private fun unfavorite() {
        if (loading) return

        // The ids are taken before the request and captured by the observer, so the delete event
        // reports exactly the ids that were sent.
        val favoriteStoreIds = view.selectedFavoriteStores.map { store -> store.id }
        unfavService.unfavorite(FavoriteStoreUnfavoriteApi.UnfavoriteParameters(favoriteStoreIds), tenantApiServiceLocator.getAdditionalCustomHeaderMap("FavoriteStoreUnfavoriteApi", "unfavorite"))
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponseSingleContentObserver<FavoriteStores, ApiResponse<FavoriteStores>>(this) {
                    override fun onRetryAction(): RetryAction? {
                        return RetryAction { unfavorite() }
                    }

                    override fun onRequestSuccess(content: FavoriteStores) {
                        // The selection is read before onDidUpdate so that the task extra gets the
                        // selection as it stood before the view is updated with the server's list.
                        val beforeFavoriteStores = view.selectedFavoriteStores
                        view.onDidUpdate(content.favoriteStores)
                        // For editing favorite stores
                        view.sendDeleteFavoriteStoresEvent(favoriteStoreIds)
                        // Without a context the event task is skipped, though the view update and
                        // the delete event have already happened.
                        val context = view.getContext() ?: return
                        val taskExtra = MGReTaskMultipleUnfavoriteStoresExtra(beforeFavoriteStores, content.favoriteStores)

                        eventTaskManager.execute(
                                context,
                                MGReEventCase.multipleUnfavoriteFavoriteStoresPostEvent,
                                taskExtra)
                    }

                    // Unlike load, completion here leaves the refresh indicator untouched.
                    override fun onRequestComplete() {
                    }
                })
    }
}
