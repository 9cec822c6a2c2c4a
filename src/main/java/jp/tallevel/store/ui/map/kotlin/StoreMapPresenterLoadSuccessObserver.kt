/*
 * Handles the response of a store search made without coordinates. It applies the same filter and
 * brand-icon updates as the location observer and delivers stores as entries without distance. A
 * retry calls load() again, which re-reads the current filters. It does not override
 * onRequestComplete, in line with load(), which does not show the loading indicator.
 */
package jp.tallevel.store.ui.map.kotlin

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.datamodel.LocationSearchStoreList
import jp.tallevel.datamodel.StoreLocationWithoutDistance
import jp.tallevel.store.domain.model.StoreConditionsSelect

class StoreMapPresenterLoadSuccessObserver(private val presenter: StoreMapPresenter) :
    ApiResponseSingleContentObserver<LocationSearchStoreList, ApiResponse<LocationSearchStoreList>>(presenter) {
    override fun onRetryAction(): RetryAction? {
        return RetryAction { presenter.load() }
    }

    override fun onRequestSuccess(content: LocationSearchStoreList) {
        presenter.view.storeConditionsSelect = StoreConditionsSelect.convert(content)
        presenter.view.storeConditionsViewModel.isEnableStoreFilter =
            (presenter.view.storeConditionsSelect.storeLabels.isNotEmpty() || presenter.view.storeConditionsSelect.brands.isNotEmpty())
        presenter.view.storeConditionsViewModel.updateStoreFilter(presenter.view.storeConditionsSelect)
        presenter.view.storeConditionsViewModel.isEnableBrandIcon =
            content.storeConfig?.brandIconEnabled ?: false

        presenter.view.onDidLoadStoreListWithoutDistance(content.stores.map {
            // Copies the same fields as the distance variant but leaves out distance, so stores
            // with a null distance are accepted here.
            StoreLocationWithoutDistance(
                it.id,
                it.storeCode,
                it.name,
                it.brands,
                it.prefectureCode,
                it.prefecture,
                it.city,
                it.address,
                it.lat,
                it.lng
            )
        })
    }
}
