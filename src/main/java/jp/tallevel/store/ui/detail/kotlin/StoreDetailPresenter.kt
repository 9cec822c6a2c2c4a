/*
 * Drives the store detail screen: it loads the store once, sends taps on to the matching view
 * navigation, and toggles the store's favorite state through the API. Loading and favoriting
 * report through separate receivers, so each keeps its own loading flag while both use the view as
 * error receiver. Each subscription is added to one CompositeDisposable that onDestroy disposes,
 * which stops later results from reaching the view. A favorite toggle runs a pre-event task before
 * the request and a post-event task after success; the pre-event task can end the tap before any
 * request is sent.
 */
package jp.tallevel.store.ui.detail.kotlin

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.api.repository.core.StoreFavoriteApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.favoriteStorePostEvent
import jp.tallevel.app.eventtask.event.favoriteStorePreEvent
import jp.tallevel.app.eventtask.event.unfavoriteStorePostEvent
import jp.tallevel.app.eventtask.event.unfavoriteStorePreEvent
import jp.tallevel.app.eventtask.task.MGReTaskFavoriteStoreExtra
import jp.tallevel.core.Auth
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.Store
import jp.tallevel.datamodel.StoreFavorite
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.servicelocator.TenantApiServiceLocator

class StoreDetailPresenter @JvmOverloads constructor(
    override val view: StoreDetailContract.View,
    private val storeService: StoreApi = ApiServiceFactory.createServiceFor(StoreApi::class.java),
    private val storeFavoriteService: StoreFavoriteApi = ApiServiceFactory.createServiceFor(StoreFavoriteApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val tenantApiServiceLocator: TenantApiServiceLocator = MGReBaseApplication.getInstance().getTenantApiLocator(),
    private val eventTaskManager: MGReEventTaskManager = MGReEventTaskManager
) : StoreDetailContract.Presenter {

    override var loading: Boolean = false

    /**
     * The view must also implement ApiErrorReceiver; if it does not, this cast throws when the
     * presenter is constructed.
     */
    override val apiErrorReceiver = view as ApiErrorReceiver

    /**
     * A receiver of its own for favorite requests, so their loading flag is kept apart from the
     * one load() checks.
     */
    override var favoriteApiReceiver: ApiSingleReceiver = object : ApiSingleReceiver {
        override var loading: Boolean = false
        override val apiErrorReceiver = view as ApiErrorReceiver
    }

    /**
     * Holds the disposable of every request; once onDestroy disposes it, anything added later is
     * disposed at once.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart(isLoaded: Boolean) {
        // When the view already holds a loaded store it is only redrawn; otherwise a request
        // starts.
        if (isLoaded) view.updateViews() else load()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    override fun onClickFavorite() {
        // A guest-regular user who is not logged in only sees the login alert and no request is
        // made.
        if (Auth.isGuestRegularType() && !AccountManager.isLoggedIn()) {
            view.showLoginAlert()
        } else {
            toggleFavorite()
        }
    }

    override fun onClickRoute() {
        view.openMap()
    }

    override fun onClickPhone() {
        view.call()
    }

    override fun onClickNews(news: News) {
        view.moveToNews(news)
    }

    override fun onClickImage(position: Int) {
        view.moveToPhotoView(position)
    }

    override fun onTapStoreStaff(staff: Staff) {
        view.moveToStaffDetail(staff.id, staff.name)
    }

    override fun onTapStaffReadMore(storeId: String, title: String) {
        view.moveToStoreStaffList(storeId, title)
    }

    override fun onTapStoreStaffCoordinate(coordinateId: Long) {
        view.moveToStaffCoordinateDetail(coordinateId)
    }

    override fun onTapStaffCoordinateReadMore(storeId: String, title: String) {
        view.moveToStoreStaffCoordinateList(storeId, title)
    }

    private fun load() {
        // Skips the call while this presenter's loading flag is set; the observer gets that flag
        // through this presenter, passed as its receiver.
        if (loading) return
        view.showProgress(true)
        storeService.get(view.storeId)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<Store, ApiResponse<Store>>(this) {
                // Retry runs load() again from the top, with its guard and the progress indicator.
                override fun onRetryAction(): RetryAction = RetryAction { load() }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // super runs first so the base observer's handling is kept; adding the
                    // disposable here lets onDestroy cancel the request.
                    compositeDisposable.add(disposable)
                }

                override fun onRequestComplete() {
                    super.onRequestComplete()
                    // Hides the progress indicator that load() turned on.
                    view.showProgress(false)
                }

                override fun onRequestSuccess(content: Store) {
                    view.onDidLoad(content)
                }
            })
    }

    private fun toggleFavorite() {
        // A null state means the view cannot say whether the store is favorited, so the tap does
        // nothing.
        val isFavorited = view.isFavorited() ?: return
        // Favorited picks unfavorite and not favorited picks favorite; each call gets the extra
        // headers the tenant locator returns for that API name and method.
        val single = if (isFavorited) storeFavoriteService
            .unfavorite(view.storeId, tenantApiServiceLocator.getAdditionalCustomHeaderMap("StoreFavoriteApi", "unfavorite"))
        else
            storeFavoriteService
                .favorite(view.storeId, tenantApiServiceLocator.getAdditionalCustomHeaderMap("StoreFavoriteApi", "favorite"))

        // A pre-event task that handles the tap stops the API request
        view.getContext()?.let { context ->
            val eventKey = if(isFavorited) MGReEventCase.unfavoriteStorePreEvent else MGReEventCase.favoriteStorePreEvent
            // If the manager reports the pre-event as handled, the function returns before the
            // loading check and the request. With no context no pre-event runs and the request
            // goes on.
            if(eventTaskManager.execute(context, eventKey, MGReTaskFavoriteStoreExtra(view.storeId, null))) { return } }

        // Checked after the pre-event, so a tap while a favorite request is in flight still runs
        // the pre-event task but sends nothing.
        if (favoriteApiReceiver.loading) return
        single
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<StoreFavorite, ApiResponse<StoreFavorite>>(
                favoriteApiReceiver
            ) {
                // Retry asks the view for the state again, so it sends whichever request fits the
                // state at that moment and runs the pre-event again.
                override fun onRetryAction(): RetryAction = RetryAction { toggleFavorite() }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    compositeDisposable.add(disposable)
                }

                override fun onRequestSuccess(content: StoreFavorite) {
                    // The post-event is chosen from isFavorited as read before the request: if the
                    // store was not favorited, success runs the favorite post-event with the
                    // returned StoreFavorite.
                    view.updateFavorite(content)
                    view.getContext()?.let { context ->
                        val eventKey = if(isFavorited) MGReEventCase.unfavoriteStorePostEvent else MGReEventCase.favoriteStorePostEvent
                        eventTaskManager.execute(context, eventKey, MGReTaskFavoriteStoreExtra(view.storeId, content)) }
                }
            })
    }
}
