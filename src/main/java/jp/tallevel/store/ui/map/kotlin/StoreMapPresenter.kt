/*
 * Coordinates the store map screen. Lifecycle and click callbacks from the view are mostly passed
 * straight back as view commands. Location-service callbacks decide whether to move the map and
 * whether to search for stores near the current position or without one. Each search runs on the
 * IO scheduler and delivers on the main thread. It hands its result to one of two observer
 * classes, which fill the view's filter state and store list. The presenter and view share
 * currentLocation, forceReload and state, and the isFirst flag makes the first location outcome
 * after creation or a deep link always trigger a load.
 */
package jp.tallevel.store.ui.map.kotlin

import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.StoreLocation

class StoreMapPresenter(
    override val view: StoreMapContract.View,
    private val permissionUtil: PermissionUtil = PermissionUtil.getInstance()
) : StoreMapContract.Presenter {

    /**
     * The cast runs at construction, so a view that does not implement ApiErrorReceiver throws
     * ClassCastException here.
     */
    override val apiErrorReceiver = view as ApiErrorReceiver
    /**
     * Stays true until the first location update, unavailability or failure has been handled;
     * onDeepLinkTransition sets it back to true.
     */
    private var isFirst = true
    override var loading = false
    @Suppress("DEPRECATION")
    private var service = ApiServiceFactory.createServiceFor(StoreApi::class.java)
    /**
     * Stays null until the first onStart on Android 12 or later, so that first check can never
     * count as a permission change.
     */
    private var hasFineLocation : Boolean? = null
    /**
     * Set when fine location goes from denied to granted between two starts, and consumed by the
     * next onDidUpdateLocation.
     */
    private var reservedToUpdateCurrentLocation = false

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // The permission is checked before the location service is restarted below.
        updateCurrentLocation()
        view.updateLogoImageVisibility()
        view.startLocationService()
    }

    override fun onStop() {
        view.showLogoImage()
        view.stopLocationService()
    }

    override fun onClickSearch() {
        view.showStorePrefectureList()
    }

    override fun onClickClose() {
        view.closeStorePrefectureList()
    }

    override fun onSubmitSearchQuery(query: String) {
        view.goSearch(query)
    }

    override fun onClickCurrentLocation() {
        // With no known location, the map is still moved but no search is made.
        view.currentLocation?.let {
            load(it)
        }

        view.moveToCurrentLocation()
    }

    override fun onClickMap() {
        view.toggleStoreListView()
    }

    override fun onClickStoreListHeader() {
        view.toggleStoreListView()
    }

    override fun onLocationServiceStart() {
        view.startLocationService()
    }

    override fun onLocationServiceAvailable() {
        val isSetCurrentLocation = view.currentLocation != null

        // On the first callback, or while no fix is known, the list is shown in its loading state
        // until a location update loads stores.
        if (isFirst || !isSetCurrentLocation) {
            view.activateStoreList()
            view.setLoading(true)
        }

        view.startLocationUpdate()
    }

    override fun onLocationServiceUnavailable() {
        // This snapshot is taken before the location is cleared, so a lost location can be told
        // apart from one that was never set.
        val isSetCurrentLocation = view.currentLocation != null

        view.currentLocation = null

        // If this is the first outcome or a reload is forced, show the default area and search
        // without a location. If a location had been set, deactivate the list and search again
        // only if the view is UNAVAILABLE. Otherwise nothing changes.
        when {
            isFirst || view.forceReload -> {
                view.moveToDefaultLocation()
                view.deactivateStoreList()

                load()
            }
            isSetCurrentLocation -> {
                view.deactivateStoreList()

                if (view.state == StoreMapContract.LoadingState.UNAVAILABLE) {
                    load()
                }
            }
        }

        // Both flags are cleared in every path, so later callbacks take the ordinary branches.
        isFirst = false
        view.forceReload = false
    }

    override fun onDidUpdateLocation(location: LatLng) {
        val isSetCurrentLocation = view.currentLocation != null

        view.currentLocation = location

        // Example: a second fix that arrives while the list is LIST_LOADED matches neither branch
        // and makes no request. The same fix in any other state triggers a search without moving
        // the camera.
        when {
            isFirst || !isSetCurrentLocation || view.forceReload -> {
                view.moveToCurrentLocation()
                load(location)
            }
            view.state != StoreMapContract.LoadingState.LIST_LOADED -> {
                load(location)
            }
        }

        isFirst = false
        view.forceReload = false

        // 位置情報権限が許可された後、最初の位置情報更新で一度だけ現在地へ移動する
        if (reservedToUpdateCurrentLocation) {
            reservedToUpdateCurrentLocation = false
            // Goes through onClickCurrentLocation, which searches at this location again unless
            // loading is true, and then recenters the camera.
            onClickCurrentLocation()
        }
    }

    override fun onDidFailToUpdateLocation() {
        val isSetCurrentLocation = view.currentLocation != null

        view.currentLocation = null
        // Unlike the unavailable case, the camera is not moved to the default location here.
        view.setLoading(false)

        when {
            isFirst || view.forceReload -> {
                view.deactivateStoreList()
                load()
            }
            isSetCurrentLocation -> {
                view.deactivateStoreList()

                if (view.state == StoreMapContract.LoadingState.UNAVAILABLE) {
                    load()
                }
            }
        }

        isFirst = false
        view.forceReload = false
    }

    override fun onClickStore(storeLocation: StoreLocation) {
        view.moveToStoreDetail(storeLocation)
    }

    override fun onClickLocationServiceSettings() {
        view.showLocationServiceSettingsDialog()
    }

    /**
     * Makes the next location outcome behave like the first one, so it moves the camera and
     * reloads.
     */
    override fun onDeepLinkTransition() {
        isFirst = true
    }

    /**
     * Falls back to a search without coordinates when no location is known.
     */
    override fun onConditionsChange() {
        view.currentLocation?.let {
            load(it)
        } ?: run {
            load()
        }
    }

    internal fun load() {
        // Both loads return early while loading is true, so a call that overlaps a running one is
        // dropped, not queued.
        if (loading) return
        // Passes null coordinates with the current brand and label filters;
        // StoreMapPresenterLoadSuccessObserver turns the result into entries without distance.
        service.search(null, null, view.storeConditionsViewModel.brandIdString, view.storeConditionsViewModel.storeLabelIdString)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(StoreMapPresenterLoadSuccessObserver(this))
    }

    internal fun load(location: LatLng) {

        if (loading) return

        // Only the location search shows the loading indicator;
        // StoreMapPresenterLoadLocationObserver hides it when the request completes.
        view.setLoading(true)

        service.search(location.latitude, location.longitude, view.storeConditionsViewModel.brandIdString, view.storeConditionsViewModel.storeLabelIdString)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(StoreMapPresenterLoadLocationObserver(this, location))
    }

    private fun updateCurrentLocation() {
        // Below Android 12 the permission state is not tracked, so reservedToUpdateCurrentLocation
        // stays false.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            //なにもしない
            return
        }
        val hasFineLocation = permissionUtil.isFineLocationServiceEnabled()

        //一度位置情報権限無しの状態からOKの状態になったらLocationの更新を実行する
        if (this.hasFineLocation == false && hasFineLocation) {
            this.reservedToUpdateCurrentLocation = true
        }

        this.hasFineLocation = hasFineLocation
    }
}
