/*
 * Holds the store-search filter: the selected brands and store labels, exposed as LiveData and
 * summarised as a count, comma-joined id strings and a comma-joined name string. Callers get one
 * process-wide instance through getInstance, fill selections with the setters, and can prune them
 * with updateStoreFilter against a newer set of choices. Every summary reads the current LiveData
 * values.
 */
package jp.tallevel.store.domain.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import jp.tallevel.core.MGReBaseApplication

class StoreConditionsViewModel : ViewModel() {

    private val _brands = MutableLiveData<List<StoreConditionsSelectItem>>()
    val brands: LiveData<List<StoreConditionsSelectItem>> = _brands
    private val _storeLabels = MutableLiveData<List<StoreConditionsSelectItem>>()
    val storeLabels: LiveData<List<StoreConditionsSelectItem>> = _storeLabels
    var isEnableBrandIcon: Boolean = false
    /**
     * Turning the filter off also clears both selections, so totalCount drops to 0.
     */
    var isEnableStoreFilter: Boolean = false
        set(value) {
            field = value
            if (!value) {
                setBrandList(emptyList())
                setStoreLabelList(emptyList())
            }
        }

    /**
     * Starting both lists empty keeps totalCount at 0 and the id and name strings null until
     * something is selected.
     */
    init {
        _brands.value = ArrayList()
        _storeLabels.value = ArrayList()
    }

    fun hasConditions(): Boolean = totalCount > 0
    /**
     * Sums both selections, e.g. two brands and one label give 3; a null value counts as 0.
     */
    val totalCount: Int get() {
        val brandCount = brands.value?.size ?: 0
        val storeLabelCount = storeLabels.value?.size ?: 0
        return brandCount + storeLabelCount
    }

    fun setBrandList(list: List<StoreConditionsSelectItem>) {
        _brands.value = list
    }

    fun setStoreLabelList(list: List<StoreConditionsSelectItem>) {
        _storeLabels.value = list
    }

    /**
     * Ids are joined by commas, e.g. ids 3 and 7 give "3,7"; the result is null rather than an
     * empty string when nothing is selected.
     */
    val brandIdString: String? get() {
        val data = brands.value ?: emptyList()
        return if (data.isEmpty()) null else data.map { item -> item.id }.joinToString(",")
    }

    val storeLabelIdString: String? get() {
        val data = storeLabels.value ?: emptyList()
        return if (data.isEmpty()) null else data.map { item -> item.id }.joinToString(",")
    }

    private fun getBrandNameString(): String? {
        val data = brands.value ?: emptyList()
        return if (data.isEmpty()) null else data.joinToString(",") { it.name }
    }

    private fun getStoreLabelNameString(): String? {
        val data = storeLabels.value ?: emptyList()
        return if (data.isEmpty()) null else data.joinToString(",") { it.name }
    }

    /**
     * Brand names come before label names, e.g. brand A and label B give "A,B"; a null or blank
     * side is dropped, and null results when both are.
     */
    val conditionsNameString: String? get() {
        val brandName = getBrandNameString()
        val storeLabelName = getStoreLabelNameString()
        return when {
            !brandName.isNullOrBlank() && !storeLabelName.isNullOrBlank() -> "$brandName,$storeLabelName"
            !brandName.isNullOrBlank() -> brandName
            !storeLabelName.isNullOrBlank() -> storeLabelName
            else -> null
        }
    }

    companion object {
        private var instance: StoreConditionsViewModel? = null

        /**
         * The first call fixes the instance from the given owner, and later owners are ignored
         * until reset. A thread that sees null takes the lock and asks the provider, which returns
         * the ViewModel already in that owner's store if there is one.
         */
        fun getInstance(application: ViewModelStoreOwner = MGReBaseApplication.getInstance()): StoreConditionsViewModel {
            var inst = instance
            if (inst == null) {
                synchronized(this) {
                    inst = ViewModelProvider(application, ViewModelProvider.NewInstanceFactory()).get(
                        StoreConditionsViewModel::class.java)
                    instance = inst
                }
            }
            return inst!!
        }

        @Synchronized
        fun reset() {
            instance = null
        }
    }

    /**
     * Keeps only selected items whose id also appears in storeConditionsSelect, e.g. selected
     * brands 1 and 2 against choices 2 and 5 leave brand 2. An empty choice list clears that
     * selection, and a selection that is already empty is not set again.
     */
    fun updateStoreFilter(storeConditionsSelect: StoreConditionsSelect) {
        // update brands
        val brands = _brands.value ?: emptyList()
        if (brands.isNotEmpty()) {
            val updateBrandList = if (storeConditionsSelect.brands.isNotEmpty()) {
                brands.filter { brand -> storeConditionsSelect.brands.any { brand.id == it.id } }
            } else emptyList()
            setBrandList(updateBrandList)
        }

        // update storeLabels
        val storeLabels = _storeLabels.value ?: emptyList()
        if (storeLabels.isNotEmpty()) {
            val updateStoreLabelList = if (storeConditionsSelect.storeLabels.isNotEmpty()) {
                storeLabels.filter { storeLabel -> storeConditionsSelect.storeLabels.any { storeLabel.id == it.id } }
            } else emptyList()
            setStoreLabelList(updateStoreLabelList)
        }
    }
}
