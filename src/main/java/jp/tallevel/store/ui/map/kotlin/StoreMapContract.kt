/*
 * Defines the contract between the store map view and its presenter. The view exposes map
 * movement, the store list panel, the prefecture list, location service control and loading
 * callbacks. It also exposes state such as the LoadingState, the current location and the search
 * conditions. The presenter receives lifecycle calls, user clicks and location results, and also
 * implements ApiSingleReceiver.
 */
package jp.tallevel.store.ui.map.kotlin

import com.google.android.gms.maps.model.LatLng
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.StoreLocation
import jp.tallevel.datamodel.StoreLocationWithDistance
import jp.tallevel.datamodel.StoreLocationWithoutDistance
import jp.tallevel.store.domain.model.StoreConditionsSelect
import jp.tallevel.store.domain.model.StoreConditionsViewModel

object StoreMapContract {

    /**
     * The view only exposes the current value of this enum, through its read-only state property.
     */
    enum class LoadingState {
        UNAVAILABLE, MARK_LOADED, LIST_LOADED
    }

    /**
     * The view is also an ApiErrorReceiver, so API failures can be reported to it directly.
     */
    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()

        fun moveToCurrentLocation()
        fun moveToDefaultLocation()
        fun activateStoreList()
        fun deactivateStoreList()
        fun moveToStoreDetail(storeLocation: StoreLocation)
        fun showStorePrefectureList()
        fun closeStorePrefectureList()

        val state: LoadingState
        var storeConditionsSelect: StoreConditionsSelect
        val storeConditionsViewModel: StoreConditionsViewModel

        var currentLocation: LatLng?
        var forceReload: Boolean
        fun startLocationUpdate()
        fun setLoading(isLoading: Boolean)
        fun showLocationServiceSettingsDialog()
        fun toggleStoreListView()
        /**
         * Store lists arrive by two separate callbacks, one with distances and one without, so the
         * view has to handle both result types.
         */
        fun onDidLoadStoreListWithDistance(storeList: List<StoreLocationWithDistance>)
        fun onDidLoadStoreListWithoutDistance(storeList: List<StoreLocationWithoutDistance>)
        fun goSearch(query: String)
        fun startLocationService()
        fun stopLocationService()
        fun showLogoImage()
        fun updateLogoImageVisibility()
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        /**
         * A location update reports either a LatLng on success or a failure that carries no data.
         */
        fun onDidUpdateLocation(location: LatLng)
        fun onDidFailToUpdateLocation()

        fun onViewCreated()
        fun onStart()
        fun onStop()

        fun onClickCurrentLocation()
        fun onClickStoreListHeader()
        fun onClickMap()
        fun onClickStore(storeLocation: StoreLocation)
        fun onConditionsChange()
        fun onSubmitSearchQuery(query: String)
        fun onClickSearch()
        fun onClickLocationServiceSettings()
        fun onClickClose()
        /**
         * These three callbacks report location service events separately from the per-update
         * success and failure callbacks above.
         */
        fun onLocationServiceStart()
        fun onLocationServiceUnavailable()
        fun onLocationServiceAvailable()
        fun onDeepLinkTransition()
    }
}
