/*
 * Holds process-wide search state for staff and coordinate searches. A lazily created singleton
 * caches the search definition fetched from the API and mirrors it into shared preferences. It
 * keeps two copies of each query condition: a working one edited during a search and a saved one,
 * and the save and restore calls copy between them. Coordinate query history is persisted in
 * preferences, newest first and capped in size, and the two should-update flags reset to false
 * when read, so each set is consumed by a single reader.
 */
package jp.tallevel.staffstart.ui.search

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.staffstart.SearchParam
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam

class StaffStartSearchState(
        private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
        private val schedulers: SchedulerProvider = SchedulerProvider,
        private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
        private val resourceUtils: ResourceUtils = ResourceUtils
) : ApiReceiver {

    companion object {

        private var instance: StaffStartSearchState? = null
        private const val MAX_COORDINATES_HISTORIES = 30

        fun getInstance(): StaffStartSearchState {
            // Double-checked locking: the unlocked read skips the lock once an instance exists,
            // and the second read inside the lock keeps a thread that waited on the lock from
            // building another instance.
            return instance ?: synchronized(this) {
                instance ?: StaffStartSearchState().also { instance = it }
            }
        }

        /**
         * インスタンスをリセットする
         */
        @Synchronized
        fun reset() {
            // The next getInstance call builds a fresh object with default dependencies, while
            // holders of the old reference keep using the old one.
            instance = null
        }
    }


    /**
     * Set only through the searchDef setter and cleared by clear; updateIfNeeded fetches only
     * while it is null.
     */
    private var _def: SearchParam? = null
    override var loading: Boolean = false

    var searchDef: SearchParam? = null
        set(value) {
            // Null assignments are ignored, so a response without content cannot wipe the held
            // definition or its preference copy.
            if (value == null) return
            prefs.staffStartSearchParam = value
            _def = value
            field = value
        }
        get() {
            // With nothing held in memory, a read starts a fetch and returns the copy last saved
            // in preferences, which can still be null; the fetched value arrives later through the
            // setter.
            if (field == null) {
                update()
                return prefs.staffStartSearchParam // キャッシュを試みる
            }
            return field
        }

    // 読み出すとfalseに戻る
    var shouldUpdateCoordinates = false
        get() {
            // Read-and-reset: after the flag is set to true, the first read returns true and every
            // later read returns false until it is set again.
            val r = field
            field = false
            return r
        }

    // 読み出すとfalseに戻る
    var shouldUpdateStaff = false
        get() {
            val r = field
            field = false
            return r
        }

    // 初期状態の座標検索条件
    private val DEFAULT_COORDINATES_PARAM = StaffStartCoordinatesQueryParam()

    /**
     * A resource value of zero or less falls back to 30.
     */
    private val MAX_HISTORY_SIZE = resourceUtils.getInteger(R.integer.staffstart_max_search_coordinates_histories)
            .takeIf { it > 0 } ?: MAX_COORDINATES_HISTORIES

    /**
     * 検索中のクエリパラメーター
     */
    var currentCoordinatesCondition: StaffStartCoordinatesQueryParam = StaffStartCoordinatesQueryParam()
        set(value) {
            // Empty lists are stored as null, so a cleared selection and an unset one end up
            // holding the same value.
            field = value.copy(
                    brands = value.brands.takeUnless { it.isNullOrEmpty() },
                    genderType = value.genderType.takeUnless { it.isNullOrEmpty() },
                    tags = value.tags.takeUnless { it.isNullOrEmpty() })
        }

    /**
     * Saved copy of the coordinate condition; restoreCoordinateState writes it back through the
     * normalizing setter above.
     */
    var coordinatesCondition: StaffStartCoordinatesQueryParam = StaffStartCoordinatesQueryParam()

    var currentStaffCondition: StaffStartStaffQueryParam = StaffStartStaffQueryParam()
        set(value) {
            field = value.copy(
                    brands = value.brands.takeUnless { it.isNullOrEmpty() },
                    genderType = value.genderType.takeUnless { it.isNullOrEmpty() })
        }
    var staffCondition: StaffStartStaffQueryParam = StaffStartStaffQueryParam()

    fun resetCoordinatesCondition() {
        currentCoordinatesCondition = StaffStartCoordinatesQueryParam()
        coordinatesCondition = StaffStartCoordinatesQueryParam()
    }

    fun resetStaffCondition() {
        currentStaffCondition = StaffStartStaffQueryParam()
        staffCondition = StaffStartStaffQueryParam()
    }

    /**
     * 検索の状態をリセットする。
     */
    fun resetSearchState() {
        resetCoordinatesCondition()
        resetStaffCondition()
    }

    private fun clearSearchHistory() {
        prefs.staffStartCoordinatesSearchHistoryList = null
    }

    fun clear() {
        _def = null
        resetSearchState()
        clearSearchHistory()
    }


    fun saveCoordinateState() {
        coordinatesCondition = currentCoordinatesCondition
    }

    fun restoreCoordinateState() {
        currentCoordinatesCondition = coordinatesCondition
    }

    fun saveStaffState() {
        staffCondition = currentStaffCondition
    }

    fun restoreStaffState() {
        currentStaffCondition = staffCondition
    }


    /**
     * 座標検索の履歴を追加する
     * @return リストの現在値
     */
    fun appendCoordinatesQuery(queryParam: StaffStartCoordinatesQueryParam): List<StaffStartCoordinatesQueryParam> {
        // Example: with history [A, B], appending C gives [C, A, B], while appending A again
        // leaves [A, B]. Only the head is compared, so an equal entry further down is not
        // detected.
        val queries = prefs.staffStartCoordinatesSearchHistoryList?.toMutableList() ?: mutableListOf()
        val appendTarget = queryParam.copy(keyword = null) // keywordは履歴に保持しない
        val first = queries.firstOrNull()
        // The keyword is stripped first, so queries that differ only by keyword count as equal,
        // and a query equal to the default param is never stored.
        if (appendTarget != DEFAULT_COORDINATES_PARAM && first != appendTarget) {
            queries.add(0, appendTarget)
        }

        // At most one entry is added per call, so dropping one tail entry restores the cap: with a
        // limit of 30 and 30 stored, a new head makes 31 and the oldest is removed.
        if (queries.size > MAX_HISTORY_SIZE) {
            queries.removeLastOrNull()
        }

        prefs.staffStartCoordinatesSearchHistoryList = queries
        return queries
    }

    /**
     * 座標検索の履歴の取得
     */
    fun getCoordinatesQueryHistory(): List<StaffStartCoordinatesQueryParam> {
        return prefs.staffStartCoordinatesSearchHistoryList ?: listOf()
    }

    @Synchronized
    fun update() {
        // Skips the call while a request is in flight; this also guards the fetch that the
        // searchDef getter triggers.
        if (loading) return
        updateDefinition()
    }

    @Synchronized
    fun updateIfNeeded() {
        if (_def == null) {
            update()
        }
    }

    private fun updateDefinition() {
        // The request runs on the io scheduler with no observeOn, so the callbacks and the
        // preference write in the setter run off the caller's thread.
        service.getSearchParams()
                .subscribeOn(schedulers.io())
                .subscribe(object : SingleObserver<ApiResponse<SearchParam>> {
                    override fun onSubscribe(d: Disposable) {
                        loading = true
                    }

                    override fun onSuccess(t: ApiResponse<SearchParam>) {
                        loading = false
                        // Goes through the setter, so the memory field, _def and preferences all
                        // update, and null content is ignored.
                        searchDef = t.content
                    }

                    override fun onError(e: Throwable) {
                        // A failure only clears the flag, so the next searchDef read or
                        // updateIfNeeded call can retry.
                        loading = false
                    }
                })
    }
}
