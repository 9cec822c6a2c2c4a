/*
 * Drives the stamp card popup dialog. It sets up the view on start and, on close, decides whether
 * to close straight away or ask for confirmation first. It also toggles a store's favorite state
 * through the favorite API. A toggle runs a pre-event through the event task manager, sends the
 * request on the io scheduler and hands the result to the view on the main thread, then runs the
 * matching post-event. Every subscription goes into one CompositeDisposable, so onDestroy cancels
 * any request still in flight.
 */
package jp.tallevel.stampcard.ui.popup

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreFavoriteApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.favoriteStorePostEvent
import jp.tallevel.app.eventtask.event.favoriteStorePreEvent
import jp.tallevel.app.eventtask.event.unfavoriteStorePostEvent
import jp.tallevel.app.eventtask.event.unfavoriteStorePreEvent
import jp.tallevel.app.eventtask.task.MGReTaskFavoriteStoreExtra
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.StoreFavorite
import jp.tallevel.datamodel.stampcard.StampCardPopup
import jp.tallevel.servicelocator.TenantApiServiceLocator

/**
 * StampCardPopupDialog用Presenter
 */
class StampCardPopupDialogPresenter(
    override val view: StampCardPopupDialogContract.View,
    private val storeFavoriteService: StoreFavoriteApi = ApiServiceFactory.createServiceFor(StoreFavoriteApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val tenantApiServiceLocator: TenantApiServiceLocator = MGReBaseApplication.getInstance().getTenantApiLocator(),
    private val eventTaskManager: MGReEventTaskManager = MGReEventTaskManager
) : StampCardPopupDialogContract.Presenter {
    override var loading: Boolean = false

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onStart() {
        view.setupViews()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    override fun onClickClose() {
        // Only the two goal types hand out an incentive. For those, a coupon closes at once, while
        // any other incentive type first shows a confirmation dialog. Every other popup type just
        // closes.
        when (view.popup.type) {
            StampCardPopup.Type.INTERMEDIATE_GOAL_ACHIEVED,
            StampCardPopup.Type.STAMP_COMPLETED -> {
                // お客様へのインセンティブ提供
                when (view.popup.incentiveType) {
                    StampCardPopup.IncentiveType.COUPON -> {
                        view.close()
                    }
                    else -> {
                        view.showConfirmDialog()
                    }
                }
            }
            else -> {
                view.close()
            }
        }
    }

    override fun onClickDetail() {
        view.moveToDetail()
    }

    /**
     * The view must also implement ApiErrorReceiver, or this cast throws when the error receiver
     * is read.
     */
    override val apiErrorReceiver: ApiErrorReceiver
        get() = view as ApiErrorReceiver

    /**
     * favorite is the current state, so true sends unfavorite and false sends favorite. For
     * example, favorite = true picks the "unfavorite" header key, the unfavorite call and the
     * unfavorite pre- and post-events.
     */
    fun toggleFavorite(storeId: Long, favorite: Boolean) {
        val params = tenantApiServiceLocator.getAdditionalCustomHeaderMap(
            "StoreFavoriteApi",
            if (favorite) {
                "unfavorite"
            } else {
                "favorite"
            }
        )
        val observable = if (favorite) {
            storeFavoriteService.unfavorite(storeId, params)
        } else {
            storeFavoriteService.favorite(storeId, params)
        }

        val event = if (favorite) MGReEventCase.unfavoriteStorePreEvent else MGReEventCase.favoriteStorePreEvent
        // A true result from the pre-event task stops the toggle here, before any request is
        // subscribed.
        if (eventTaskManager.execute(view.getContext() as Context, event, MGReTaskFavoriteStoreExtra(storeId, null))) {
            return
        }

        // While loading is true, a second toggle is dropped rather than queued.
        if (loading) {
            return
        }
        observable
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponseSingleContentObserver<StoreFavorite, ApiResponse<StoreFavorite>>(this@StampCardPopupDialogPresenter) {
                    // Retry calls toggleFavorite again with the same arguments, so the pre-event
                    // and the loading check run once more.
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { toggleFavorite(storeId, favorite) }
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        // Adding the disposable here is what lets onDestroy cancel this request.
                        compositeDisposable.add(disposable)
                    }

                    override fun onRequestSuccess(content: StoreFavorite) {
                        view.updateStoreFavoriteState(content)

                        // The post-event runs only when the view still has a context. It receives
                        // the server's StoreFavorite, so tasks see the new state.
                        view.getContext()?.let {
                            val event = if (favorite) MGReEventCase.unfavoriteStorePostEvent else MGReEventCase.favoriteStorePostEvent
                            eventTaskManager.execute(
                                it,
                                event,
                                MGReTaskFavoriteStoreExtra(storeId, content)
                            )
                        }
                    }

                })
    }

    /**
     * favoriteState is passed on as the current state, which toggleFavorite inverts.
     */
    override fun onClickStoreFavorite(storeId: Long, favoriteState: Boolean) {
        toggleFavorite(storeId, favoriteState)
    }
}
