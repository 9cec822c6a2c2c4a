/*
 * Builds and refreshes the condition rows, treating the selected flags in
 * view.storeConditionsSelect as the only selection state. On first start, load marks items whose
 * ids appear in the view model, comparing ids as strings. Selection results and clearing later
 * change those flags and rebuild the rows through updateList.
 */
package jp.tallevel.store.ui.conditions

import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.store.domain.model.StoreConditionsItem
import jp.tallevel.store.domain.model.StoreConditionsType

class StoreConditionsPresenter(override val view: StoreConditionsContract.View) : StoreConditionsContract.Presenter {

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // view.list is null only before the first load, so later onStart calls keep the current
        // flags.
        if (view.list == null) {
            load()
        }
    }

    private fun load() {
        // check brands selected
        view.storeConditionsSelect?.brands?.forEach { brand ->
            val brandId = brand.id.toString()
            // Example: view-model brands with ids 3 and 7 mark brands 3 and 7 selected and every
            // other brand false. A null view-model value clears all brand flags.
            brand.selected = view.storeConditionsViewModel.brands.value?.map { b -> b.id.toString() }?.contains(brandId) ?: false
        }

        // check store labels if selected
        view.storeConditionsSelect?.storeLabels?.forEach { label ->
            val labelId = label.id.toString()
            label.selected = view.storeConditionsViewModel.storeLabels.value?.map { l -> l.id.toString() }?.contains(labelId) ?: false
        }

        val conditionsList = createConditionsList()
        view.list = conditionsList
        view.onDidLoad(conditionsList)
    }

    override fun onClick(filterType: StoreConditionsItem) {
        if (filterType.type == StoreConditionsType.BRAND) {
            view.moveToBrandSelect()
        } else if (filterType.type == StoreConditionsType.STORE_LABEL) {
            view.moveToStoreLabelSelect()
        }
    }

    /**
     * Rewrites the flags of the given type only: ids in selectedIdList become true, all others
     * false, and a null list clears that type. A null type does nothing, not even a refresh.
     */
    override fun updateSelected(type: StoreConditionsType?, selectedIdList: List<String>?) {
        type?.let {
            if (type == StoreConditionsType.BRAND) {
                view.storeConditionsSelect?.brands?.forEach { brand ->
                    val brandId = brand.id.toString()
                    brand.selected = selectedIdList?.contains(brandId) ?: false
                }
            } else if (type == StoreConditionsType.STORE_LABEL) {
                view.storeConditionsSelect?.storeLabels?.forEach { label ->
                    val labelId = label.id.toString()
                    label.selected = selectedIdList?.contains(labelId) ?: false
                }
            }
            updateList()
        }
    }

    override fun clearConditions() {
        val isSelectedBrands = view.storeConditionsSelect?.brands?.filter {
            it.selected
        }
        val isSelectedStoreLabels = view.storeConditionsSelect?.storeLabels?.filter {
            it.selected
        }
        // Returns early only when both lists exist and nothing is selected. If either list is
        // null, it resets and refreshes anyway.
        if (isSelectedBrands != null && isSelectedBrands.isEmpty() &&
            isSelectedStoreLabels != null && isSelectedStoreLabels.isEmpty()) {
            return
        }
        reset()
        updateList()
    }

    private fun reset() {
        view.storeConditionsSelect?.brands?.forEach { brand ->
            brand.selected = false
        }
        view.storeConditionsSelect?.storeLabels?.forEach { brand ->
            brand.selected = false
        }
    }

    private fun createConditionsList(): List<StoreConditionsItem> {
        return mutableListOf<StoreConditionsItem>().apply {
            // Adds the brand row only when configuration enables it and at least one brand exists.
            // The store label row needs only one label.
            if (AppConfigurationsManager.isBrandEnableByConfig() && (view.storeConditionsSelect?.brands?.size ?: 0) > 0) {
                add(StoreConditionsItem.getSelectedBrandItem(view.storeConditionsSelect?.brands))
            }
            if ((view.storeConditionsSelect?.storeLabels?.size ?: 0) > 0) {
                add(StoreConditionsItem.getSelectedStoreLabelItem(view.storeConditionsSelect?.storeLabels))
            }
        }
    }

    private fun updateList() {
        val conditionsList = createConditionsList()
        view.list = conditionsList
        // Empties the adapter before onDidLoad appends, so the rows are not duplicated.
        view.reset()
        view.onDidLoad(conditionsList)
    }
}
