/*
 * Handles the response of a location-based store search. It updates the view's filter choices and
 * brand icon setting from the result, and turns each store into a list entry that carries its
 * distance. It hides the loading indicator when the request finishes. A retry repeats the search
 * at the same coordinates.
 */
package jp.tallevel.store.ui.map.kotlin

import com.google.android.gms.maps.model.LatLng
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.datamodel.LocationSearchStoreList
import jp.tallevel.datamodel.StoreLocationWithDistance
import jp.tallevel.store.domain.model.StoreConditionsSelect

class StoreMapPresenterLoadLocationObserver(
    private val presenter: StoreMapPresenter,
    private val location: LatLng
) :
    ApiResponseSingleContentObserver<LocationSearchStoreList, ApiResponse<LocationSearchStoreList>>(presenter) {
    override fun onRetryAction(): RetryAction? {
        // Uses the location captured when the request was made, not the view's current one.
        return RetryAction { presenter.load(location) }
    }

    override fun onRequestComplete() {
        presenter.view.setLoading(false)
    }

    override fun onRequestSuccess(content: LocationSearchStoreList) {
        presenter.view.storeConditionsSelect = StoreConditionsSelect.convert(content)
        // The filter is enabled when the result offers at least one store label or brand.
        presenter.view.storeConditionsViewModel.isEnableStoreFilter =
            presenter.view.storeConditionsSelect.storeLabels.isNotEmpty() || presenter.view.storeConditionsSelect.brands.isNotEmpty()
        presenter.view.storeConditionsViewModel.updateStoreFilter(presenter.view.storeConditionsSelect)
        presenter.view.storeConditionsViewModel.isEnableBrandIcon =
            content.storeConfig?.brandIconEnabled ?: false

        presenter.view.onDidLoadStoreListWithDistance(content.stores.map {
            StoreLocationWithDistance(
                it.id,
                it.storeCode,
                it.name,
                it.brands,
                it.prefectureCode,
                it.prefecture,
                it.city,
                it.address,
                it.lat,
                it.lng,
                it.distance!!
            )
        })
    }
}
