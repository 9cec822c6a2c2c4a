/*
 * Keeps cassette layouts and their maps in memory as per-id LiveData and a shared map list, fills
 * them from SharedPreferences at start-up and from CassetteLayoutApi on demand, and writes fetched
 * results back to preferences. Callers either observe getLayoutLiveData, which starts a fetch for
 * unseen ids, or read maps through blockingGetLatestMap and getLatestMap. fetchLayouts is the
 * common network path: it marks ids as loading, then setMaps and setLayout update memory and
 * persist asynchronously. Favorite brand and store change events re-fetch the bottom tab layouts,
 * and reset drops maps, groups, the event subscription and the prefetch job.
 */
package jp.tallevel.cassette.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CassetteLayoutApi
import jp.tallevel.app.event.FavoriteMyBrandChangeEvent
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.cassette.CassetteGroup
import jp.tallevel.datamodel.cassette.CassetteLayout
import jp.tallevel.datamodel.cassette.Layout
import jp.tallevel.datamodel.cassette.LayoutMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * 横断の Layout のリポジトリ
 */
object CassetteLayoutRepository {
    // APIからLayoutsを受け取るのと,Prefから受け取るので, 別のスレッドで処理が走るためCurrentHashMapを使う

    private val _layoutLiveData: MutableMap<Long, MutableLiveData<Layout>> = ConcurrentHashMap()
    /**
     * Null both when no entry exists for the id and when the entry has not received a value yet.
     */
    fun getLayout(layoutId: Long): Layout? = _layoutLiveData[layoutId]?.value

    /**
     * The first call for an id creates an empty LiveData and starts a fetch, so observers get the
     * layout once the API answers; later calls return the same instance without fetching again.
     */
    fun getLayoutLiveData(layoutId: Long): LiveData<Layout> = _layoutLiveData.let {
        if (!it.containsKey(layoutId)) {
            // fetch して Parcelします
            it[layoutId] = MutableLiveData()
            fetchLayouts(listOf(layoutId))
        }
        it[layoutId]!!
    }

    /**
     * Registers an empty LiveData without fetching, so a later getLayoutLiveData for this id will
     * not start a fetch either.
     */
    fun initLayoutLiveDataIfNeeded(layoutId: Long) {
        _layoutLiveData.let {
            if (!it.containsKey(layoutId)) {
                it[layoutId] = MutableLiveData()
            }
        }
    }


    fun clearLayoutLiveData(layoutId: Long) {
        _layoutLiveData.let {
            if (it.containsKey(layoutId)) {
                it.remove(layoutId)
            }
        }
    }

    /**
     * An id maps to true from the start of a fetch until its success or error handler runs;
     * fetchLayouts uses it to skip requests whose ids are all in flight.
     */
    private val loadingMap: MutableMap<Long, Boolean> = ConcurrentHashMap()

    var resourceUtils: ResourceUtils = ResourceUtils

    var prefs = SharedPreferencesManager.getInstance()

    /**
     * Set only after fetchBottomTabLayouts finishes a fetch; nothing in this object sets it back
     * to false.
     */
    var isFetchingBottomsFinished = false
        private set

    /**
     * Synchronized because the start-up restore, API callbacks and getMaps touch it from different
     * threads; setMaps replaces its whole content.
     */
    private val mapCache: MutableList<LayoutMap> = Collections.synchronizedList(mutableListOf())

    private val groupParcelMap: MutableMap<CassetteGroupParcelKey, CassetteGroup?> = ConcurrentHashMap()

    private val disposable = CompositeDisposable()

    /**
     * False until maps come from preferences or the API; getLatestMap returns null while it is
     * false.
     */
    private val isMapInitialized = AtomicBoolean(false)

    /**
     * Event-driven prefetches run under this Job so reset can cancel them together.
     */
    private val prefetchJob = Job()
    private val prefetchJobCoroutineScope = CoroutineScope(Dispatchers.IO + prefetchJob)
    private val cacheCoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Runs on first access to the object.
     */
    init {
        val compositeDisposable = Flowable.merge(
                RxEventBus.toFlowable(FavoriteMyBrandChangeEvent::class.java),
                RxEventBus.toFlowable(RxFavoriteStoresChangeEvent::class.java)
        ).subscribe {
            // Each favorite change launches a new suspended fetch of all bottom tab layout ids.
            prefetchJobCoroutineScope.launch {
                suspendFetchLayouts(BaseCassetteModule.bottomTabLayoutIds)
            }
        }
        compositeDisposable.addTo(disposable)
        cacheCoroutineScope.launch {
            // Restores cached layouts into LiveData with postValue, since this runs off the main
            // thread; a null list from preferences clears the stored entry.
            prefs.cassetteLayouts?.forEach {
                if (_layoutLiveData[it.id] == null) {
                    _layoutLiveData[it.id] = MutableLiveData()
                }
                _layoutLiveData[it.id]?.postValue(it)
            } ?: prefs.clearCassetteLayouts()
            // Restored maps count as initialized, so getLatestMap can answer before any network
            // call.
            prefs.cassetteLayoutMaps?.also {
                mapCache.addAll(it)
                isMapInitialized.set(true)
            } ?: prefs.clearCassetteLayoutMaps()
        }
    }

    /**
     * Layoutの最新情報を取得して,その中からMapを返す
     * @param layoutId マップを持っているどれか1つのLayoutID
     */
    fun blockingGetLatestMap(layoutId: Long): LatestMaps {
        // Blocks the calling thread on the API call, so it must not run on the main thread.
        val api = ApiServiceFactory.createServiceFor(CassetteLayoutApi::class.java)
        var latest = false
        // On success the layout is stored with its id, so an empty response still yields an empty
        // statement layout; any exception is logged and treated as no response.
        val layout = try {
            api.getLayout(listOf(layoutId)).blockingGet().content?.also {
                latest = true
                setCassetteLayout(it, layoutId)
            }
        } catch (e: Exception) {
            MGReLogger.w(e)
            null
        }
        // latest is true only when the API returned content; otherwise the cached maps are
        // returned, and they are empty if nothing has been loaded yet.
        return LatestMaps(latest, layout?.map ?: getMaps())
    }

    /**
     * Here latest means only that the cache was initialized, not that it came from the network
     * during this call.
     */
    fun getLatestMap(): LatestMaps? = if (isMapInitialized.get()) {
        LatestMaps(true, getMaps())
    } else {
        null
    }

    /**
     * Without forceFetch, the fetch needs an authorized account and the prefetch_cassette_layout
     * resource flag.
     */
    suspend fun fetchBottomTabLayouts(forceFetch: Boolean = false) {
        val tabPrefetchResIds = BaseCassetteModule.bottomTabLayoutIds
        // 強制取得時, またはログインしていてprefetchが有効な場合のみ取得する
        if (forceFetch || AccountManager.isAuthorized() && resourceUtils.getBoolean(R.bool.prefetch_cassette_layout)) {
            suspendFetchLayouts(tabPrefetchResIds)
            // Reached only after suspendFetchLayouts resumes, on either success or error.
            isFetchingBottomsFinished = true
            MGReLogger.d("Bottom tabs have been fetched.")
        }
    }

    fun syncFetchBottomTabLayouts(forceFetch: Boolean) {
        try {
            runBlocking {
                // Waits at most 3500 ms; a timeout throws TimeoutCancellationException, which the
                // catch below logs like any other failure.
                withTimeout(3500L) {
                    fetchBottomTabLayouts(forceFetch)
                }
            }
        } catch (t: Throwable) {
            MGReLogger.w(t)
        }
    }

    fun isOnBottomTabs(layoutId: Long) = BaseCassetteModule.bottomTabLayoutIds.contains(layoutId)

    /**
     * Pass a null layoutId to skip the empty-statement fallback.
     */
    fun setCassetteLayout(cassetteLayout: CassetteLayout, layoutId: Long?) {
        cassetteLayout.layouts.forEach {
            setLayout(it)
        }
        // statement を表示する必要があるが, layoutsに要素が存在しない場合 Emptyなものを入れる
        if (layoutId != null && cassetteLayout.layouts.isEmpty()) {
            // Example: layoutId 10 with an empty layouts list stores an empty statement layout
            // under id 10, so observers of id 10 still get a value.
            setLayout(Layout.createEmptyStatementLayout(layoutId));
        }
        setMaps(cassetteLayout.map)
    }

    fun setCassetteGroup(parcelKey: CassetteGroupParcelKey, cassetteGroup: CassetteGroup?) {
        // Stores only on change; a null group removes the key, as the map holds no null values.
        if (groupParcelMap[parcelKey] != cassetteGroup) {
            if (cassetteGroup == null) {
                groupParcelMap.remove(parcelKey)
            } else {
                groupParcelMap[parcelKey] = cassetteGroup
            }
        }
    }

    fun getCassetteGroup(parcelKey: CassetteGroupParcelKey): CassetteGroup? {
        return groupParcelMap[parcelKey]
    }

    /**
     * Pairs the maps with whether they are known to be current.
     */
    data class LatestMaps(val latest: Boolean, val maps: List<LayoutMap>)

    /**
     * _layoutLiveData, loadingMap, isFetchingBottomsFinished and cached layouts in preferences are
     * left as they are.
     */
    fun reset() {
        mapCache.clear()
        groupParcelMap.clear()
        disposable.clear()
        isMapInitialized.set(false)
        prefetchJob.cancel()
        prefs.clearCassetteLayoutMaps()
    }

    /**
     * Resumes only after fetchLayouts calls onFinishBlock on success or error. If the fetch is
     * skipped because all ids are loading, the block is called at once and this resumes.
     */
    private suspend fun suspendFetchLayouts(layoutIds: List<Long>): Unit = suspendCancellableCoroutine {
        fetchLayouts(layoutIds) {
            it.resume(Unit)
        }
    }

    private fun fetchLayouts(layoutIds: List<Long>, onFinishBlock: () -> Unit = {}) {
        // Skips only when every id is loading; for ids [1, 2] with only 1 loading, both are
        // requested again.
        if (layoutIds.isNotEmpty() && layoutIds.all { loadingMap[it] == true }) {
            onFinishBlock.invoke()
            return
        }
        // Marked before the request so concurrent calls for the same ids take the skip branch
        // above.
        setLoading(layoutIds, true)
        val apiService = ApiServiceFactory.createServiceFor(CassetteLayoutApi::class.java)
        CoroutineScope(Dispatchers.IO).launch {
            apiService.getLayout(layoutIds)
                .subscribeBy(
                    onError = { t -> MGReLogger.w(t); setLoading(layoutIds, false); onFinishBlock.invoke() },
                    onSuccess = {
                        it.content?.also {
                            // Maps are replaced before the layouts are posted, and a response with
                            // null content changes nothing but still clears the loading flags.
                            setMaps(it.map)
                            it.layouts.forEach {
                                setLayout(it)
                            }
                        }
                        setLoading(layoutIds, false)
                        onFinishBlock.invoke()
                    }
                )
        }
    }

    /**
     * Ensures a LiveData exists for the id and posts the layout to it, so the value reaches
     * observers on the main thread.
     */
    private fun setLayout(layout: Layout) {
        _layoutLiveData.let {
            // 登録済みの場合は更新
            if (it[layout.id] != null) {
                it[layout.id]?.postValue(layout)
            }
            if (it[layout.id] == null) {
                it[layout.id] = MutableLiveData()
            }
            it[layout.id]?.postValue(layout)
        }
        // Writes to preferences only when the stored layout with this id is not equal to the new
        // one.
        cacheCoroutineScope.launch {
            when (prefs.cassetteLayouts?.firstOrNull { it.id == layout.id }) {
                layout -> Unit
                else -> prefs.setCassetteLayout(layout)
            }
        }
    }

    /**
     * Clears and refills the shared list in place, then persists the maps only if they differ from
     * the stored list.
     */
    private fun setMaps(maps: List<LayoutMap>) {
        mapCache.clear()
        mapCache.addAll(maps)
        isMapInitialized.set(true)
        cacheCoroutineScope.launch {
            when (prefs.cassetteLayoutMaps) {
                maps -> Unit
                else -> prefs.cassetteLayoutMaps = maps
            }
        }
    }

    private fun getMaps(): List<LayoutMap> {
        // Returns a copy of the synchronized list; later setMaps or reset calls do not change what
        // the caller holds.
        return synchronized(mapCache) { mapCache.toList() }
    }

    /**
     * Applies the same flag to every id in the request; duplicates are simply written twice.
     */
    private fun setLoading(layoutIds: List<Long>, isLoading: Boolean) {
        layoutIds.forEach {
            loadingMap[it] = isLoading
        }
    }

}
