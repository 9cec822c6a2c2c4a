/*
 * Keeps one shared ViewModel that tracks, per coupon, whether it is favorited and whether it is
 * selected for multiple use, each as its own LiveData. Favorite toggles go through the coupon API
 * on the io scheduler, guarded by a per-coupon loading flag, and the server's answer is posted
 * back into the state. Multiple-use selections live in two maps seeded from preferences: one keyed
 * by coupon id and one keyed by user coupon id. Every selection change enforces a count limit,
 * writes both id lists back to preferences and updates a total count that drives the button text.
 * A coupon-setting change event clears all selections when the feature is turned off.
 */
package jp.tallevel.coupon.kotlin.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.repository.core.favoriteCoupon
import jp.tallevel.api.repository.core.unfavoriteCoupon
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.event.CouponSettingChangeEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.application.ALERT_ERROR
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.coupon.CouponAnalytics
import jp.tallevel.coupon.domain.model.CouponMultipleUseIdList
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponFavoriteListResponse
import jp.tallevel.datamodel.CouponList
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.datamodel.CouponSetting

/**
 * [ViewModel] to handle state of coupons.
 *
 * @see Coupon.favorited
 * @see Coupon.multiple
 */
class CouponViewModel(
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val appConfigurationsManager: AppConfigurationsManager = AppConfigurationsManager,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val couponApi: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    internal val couponAnalytics: CouponAnalytics = CouponAnalytics.get(),
) : ViewModel() {

    /**
     * The first getInstance call caches the ViewModel here, and later calls return the cached
     * object whatever owner they pass.
     */
    companion object {
        private var instance: CouponViewModel? = null

        /**
         * ViewModel の生成
         */
        fun getInstance(
            application: ViewModelStoreOwner = MGReBaseApplication.getInstance(),
        ): CouponViewModel {
            // On the first call the ViewModel is taken from the given owner's store, which
            // defaults to the application.
            return instance
                ?: synchronized(this) {
                    // NewInstanceFactory uses the no-argument constructor, which Kotlin generates
                    // because every constructor parameter has a default.
                    ViewModelProvider(application, ViewModelProvider.NewInstanceFactory())[CouponViewModel::class.java]
                        .also { instance = it }
                }
        }

        /**
         * ViewModel のリセット
         */
        @Synchronized
        fun reset() {
            // Only the cached reference is dropped. If the owner's ViewModelStore still holds the
            // ViewModel, the next getInstance gets that same object with its state back from the
            // provider.
            instance = null
        }
    }

    /**
     * レスポンスのエラーを通知する LiveData
     */
    @JvmSynthetic
    internal val _throwable = CouponErrorLiveData<MGReError>()
    /**
     * Read-only view of the error stream. It carries favorite API errors and the multiple-use
     * limit error.
     */
    val throwable: LiveData<MGReError> = _throwable

    /**
     * クーポンの多重使用確認のレスポンス
     */
    var couponMultipleConfirmation: CouponMultipleConfirmation? = null

    /**
     * Keyed by userCouponId. Entries are created on first request and never removed, so observers
     * stay attached to the same LiveData across resets.
     */
    private val favoriteMap: ConcurrentHashMap<Long, MutableLiveData<State>> = ConcurrentHashMap()
    /**
     * A per-coupon flag that is true while a favorite request is in flight. It stops a second tap
     * from sending a duplicate request.
     */
    private val loadingMap: ConcurrentHashMap<Long, AtomicBoolean> = ConcurrentHashMap()

    /**
     * Receives the changed coupon after a successful favorite request, and null after
     * clearFavoriteChangeCoupon.
     */
    @JvmSynthetic
    internal val _changeFavoriteCouponLiveData = MutableLiveData<Coupon?>()
    val changeFavoriteCouponLiveData: LiveData<Coupon?> = _changeFavoriteCouponLiveData

    /**
     * multipleUseButtonText stays null until this flag is set to true.
     */
    val isLoadedLiveData = MutableLiveData(false)

    /**
     * Keyed by coupon.id and seeded as selected from the stored useList. The initializer below
     * touches it, so it is in practice built during construction.
     */
    private val _multipleUseMap
            by lazy {
                ConcurrentHashMap<Long, MutableLiveData<State>>().also {
                    prefs.couponMultipleUseList?.useList?.forEach { id -> it[id] = MutableLiveData(State(id, true)) }
                }
            }
    /**
     * Keyed by userCouponId and seeded as selected from the stored userCouponIdList. New
     * selections made through setMultipleUse land in this map.
     */
    private val _newMultipleUseMap
            by lazy {
                ConcurrentHashMap<Long, MutableLiveData<State>>().also {
                    prefs.couponMultipleUseList?.userCouponIdList?.forEach { id -> it[id] = MutableLiveData(State(id, true)) }
                }
            }

    /**
     * These sets are snapshots taken at construction. They change only in resetMultipleUse and
     * replaceToNewMultipleIds, and replaceToNewMultipleIds reads the first one.
     */
    private val _multipleUseIdSet = MutableLiveData<Set<Long>>(Collections.list(_multipleUseMap.keys()).toSet())
    private val _newMultipleUseIdSet = MutableLiveData<Set<Long>>(Collections.list(_newMultipleUseMap.keys()).toSet())

    // 多重使用選択中のクーポンの総数
    private val selectedAllMultipleUseListSize = MutableLiveData<Int>(_multipleUseMap.keys.size + _newMultipleUseMap.keys.size)
    /**
     * Builds the confirm text with the count in full-width parentheses. For example, three
     * selections give confirmText + "（3）", and a count of zero gives null.
     */
    private val _multipleUseButtonText: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(selectedAllMultipleUseListSize) { value = if (it > 0) getMultipleUseText() + "（$it）" else null }
    }
    /**
     * Recomputes from either source, so the text appears once loading finishes and disappears
     * whenever isLoadedLiveData is false.
     */
    val multipleUseButtonText = MediatorLiveData<String>().apply {
        addSource(_multipleUseButtonText) { value = if (isLoadedLiveData.value == true) it else null }
        addSource(isLoadedLiveData) { value = if (it) _multipleUseButtonText.value else null }
    }

    /**
     * False when no coupon setting is available.
     */
    val isCancelEnabled: Boolean
        get() = appConfigurationsManager.getCouponSetting()?.cancel ?: false

    val blankSettings: CouponSetting.Blank?
        get() = appConfigurationsManager.getCouponSetting()?.blank

    /**
     * Holds the event bus subscription and each favorite request observer, so onCleared can
     * dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * This runs after compositeDisposable is initialized because initializers run in declaration
     * order. Moving it above that field would make addTo see a null container.
     */
    init {
        subscribeCouponSettingChangeEvent()
    }

    /**
     * Also clears the stored multiple-use preferences through resetMultipleUse.
     */
    fun clear() {
        resetFavorites()
        resetMultipleUse()
        couponMultipleConfirmation = null
    }

    override fun onCleared() {
        compositeDisposable.clear()
    }

    /**
     * mutableFavoriteState の取得
     *
     * @param couponId   クーポンのID
     *
     * @return [MutableLiveData] によるお気に入り情報の状態
     */
    internal fun getMutableFavoriteState(couponId: Long): MutableLiveData<State> {
        // Creates a not-favorited entry on first access. The result is therefore never null, and
        // unknown coupons read as not favorited.
        if (favoriteMap[couponId] == null) {
            favoriteMap[couponId] = MutableLiveData(State(id = couponId, state = false))
        }
        return favoriteMap[couponId]!!
    }

    /**
     * リクエスト状態の取得
     *
     * @param couponId   クーポンのID
     *
     * @return リクエスト状態(true - ローディング, false - ローディング完了)
     */
    @Synchronized
    internal fun isLoading(couponId: Long): Boolean {
        // Synchronized, so the check and insert here cannot interleave with setLoading.
        if (loadingMap[couponId] == null) {
            loadingMap[couponId] = AtomicBoolean(false)
        }
        return loadingMap[couponId]!!.get()
    }

    /**
     * リクエスト状態を設定
     *
     * @param couponId   クーポンのID
     * @param loading    リクエスト状態 (true - ローディング, false - ローディング完了)
     */
    @Synchronized
    internal fun setLoading(couponId: Long, loading: Boolean) {
        // Creates the entry if needed, so setLoading(false) is valid even before any isLoading
        // call.
        if (loadingMap[couponId] == null) {
            loadingMap[couponId] = AtomicBoolean(false)
        }
        return loadingMap[couponId]!!.set(loading)
    }

    /**
     * クーポンがお気に入りの場合のみTrue
     *
     * @param coupon クーポン
     *
     * @return クーポンお気に入り状態 (true - お気に入り登録あり, false - お気に入り登録なし)
     */
    fun isFavorited(coupon: Coupon): Boolean {
        return getMutableFavoriteState(coupon.userCouponId).value?.state ?: false
    }

    /**
     * [State] による状態を持つ[LiveData] を取得
     *
     * @param coupon クーポン
     * @return 購読可能にした各クーポンのお気に入り情報の [LiveData]
     */
    fun getFavoriteState(coupon: Coupon): LiveData<State> {
        return getMutableFavoriteState(coupon.userCouponId)
    }

    /**
     * お気に入り登録状態を上書き
     *
     * coupon.favoritedからMapへ登録状態を保持している場合のみ
     *
     * @param coupon クーポン
     */
    fun setFavorite(coupon: Coupon) {
        // Copies the existing State with coupon.favorited. This uses setValue, so it must be
        // called on the main thread.
        getMutableFavoriteState(coupon.userCouponId).value =
            getMutableFavoriteState(coupon.userCouponId).value?.copy(state = coupon.favorited)
    }

    /**
     * お気に入り登録状態を上書き
     *
     * coupon.favoritedからMapへ登録状態を保持している場合のみ
     *
     * @param coupons クーポンのリスト
     */
    fun setFavorite(coupons: List<Coupon>) {
        coupons.forEach { setFavorite(it) }
    }

    /**
     * お気に入り状態が変更されたクーポンの通知をクリアする
     */
    fun clearFavoriteChangeCoupon() {
        // postValue lets this be called from any thread. Observers then see null.
        _changeFavoriteCouponLiveData.postValue(null)
    }

    /**
     * お気に入り登録タップ時の処理
     *
     * お気に入り登録状態のクーポンの場合は、お気に入り解除、未登録の場合はお気に入り登録の処理を行う。
     * @param coupon クーポン
     */
    fun onTapFavorite(coupon: Coupon) {
        // The current state decides the direction: a favorited coupon is unfavorited, otherwise it
        // is favorited.
        val favorited = getMutableFavoriteState(coupon.userCouponId).value?.state ?: false
        val couponId = coupon.userCouponId

        // Leaves early while a request for this coupon is running. doFinally resets the flag after
        // success, error or dispose.
        if (isLoading(couponId)) return
        setLoading(couponId, true)

        (if (favorited) couponApi.unfavoriteCoupon(coupon) else couponApi.favoriteCoupon(coupon))
            .subscribeOn(schedulers.io())
            .doFinally { setLoading(couponId, false) }
            .subscribe(object : ApiResponseSingleContentSimpleObserver<CouponFavoriteListResponse, ApiResponse<CouponFavoriteListResponse>>(FavoriteReceiver(this, couponId)) {
                // Registers this observer with compositeDisposable so it is disposed in onCleared.
                override fun onSubscribe(disposable: Disposable) {
                    this.addTo(compositeDisposable)
                }

                // The state is taken from the server's changeCoupon rather than the inverted local
                // value. postValue is used because the callback can run on the io scheduler.
                override fun onRequestSuccess(content: CouponFavoriteListResponse) {
                    getMutableFavoriteState(coupon.userCouponId).run { postValue(value?.copy(state = content.changeCoupon.favorited)) }
                    _changeFavoriteCouponLiveData.postValue(content.changeCoupon)
                    couponAnalytics.sendFavoriteCouponEvent(content)
                }

                // Failures leave the favorite state unchanged and only report the error.
                override fun onRequestError(error: MGReError) {
                    _throwable.postValue(error)
                }
            })
    }

    /**
     * 全ての登録済みのお気に入り状態を解除する。
     */
    fun resetFavorites() {
       // Keeps every entry and its observers and only sets state to false. This uses setValue, so
       // it must run on the main thread.
       for (entry in favoriteMap) {
           entry.value.value = entry.value.value?.copy(state = false)
       }
    }

    /**
     * 多重使用状態の取得
     *
     * 既存の多重使用クーポンとして選択されている場合は既存のものを優先して返し、
     * それ以外は新規の多重使用クーポンのものを返す
     *
     * @param coupon 選択されたクーポン
     * @return 多重使用選択された各クーポンの情報の [MutableLiveData]
     */
    private fun getMutableMultipleUseState(coupon: Coupon): MutableLiveData<State> {
        // The coupon.id entry is returned only while it is selected, otherwise the userCouponId
        // entry is returned. Example: stored useList [10] and a coupon with id 10 and userCouponId
        // 500. The first call creates new[500]=false but returns existing[10], which is true.
        // After existing[10] is set false, calls return new[500].
        val couponId = coupon.id
        val userCouponId = coupon.userCouponId

        if (_newMultipleUseMap[userCouponId] == null) {
            _newMultipleUseMap[userCouponId] = MutableLiveData(State(id = userCouponId, state = false))
        } else if (_multipleUseMap[couponId] == null) {
            _multipleUseMap[couponId] = MutableLiveData(State(id = couponId, state = false))
        }

        // A coupon.id entry is created only on a second call, and only with state false. Selected
        // existing entries therefore come only from the stored useList.
        return if (_multipleUseMap[couponId]?.value?.state == true) {
            _multipleUseMap[couponId]!!
        } else {
            _newMultipleUseMap[userCouponId]!!
        }
    }

    /**
     * 多重使用選択されたクーポンをのIDリストを取得する
     *
     * @return 既存の多重使用クーポンのIDリスト
     */
    fun getMultipleUseCouponIds(): List<Long> {
        // Only ids whose state is true are counted; deselected entries stay in the map. The ids
        // are sorted.
        return _multipleUseMap.filterValues { _multipleUseMap -> _multipleUseMap.value?.state == true }.keys.sorted()
    }

    /**
     * 多重使用選択されたクーポンをのIDリストを取得する
     *
     * @return 新規の多重使用クーポンのIDリスト
     */
    fun getNewMultipleUseCouponIds(): List<Long> {
        return _newMultipleUseMap.filterValues { it.value?.state == true }.keys.sorted()
    }

    /**
     * 多重使用選択された状態による表示用テキストの取得
     *
     * @return クーポンの多重使用選択された状態による表示用テキスト
     */
    private fun getMultipleUseText(): String {
        // Empty when no multiple setting is configured.
        return appConfigurationsManager.getCouponSetting()?.multiple?.confirmText.orEmpty()
    }

    /**
     * 多重使用対象としてタップされているかどうか
     *
     * @param coupon クーポン
     * @return 多重使用選択状態
     * @see getMultipleUseState
     */
    fun isSelectedToBeMultiplyUsed(coupon: Coupon): Boolean {
        return getMutableMultipleUseState(coupon).value?.state ?: false
    }

    /**
     * [State] による状態を持つ [LiveData] を取得
     *
     * @param coupon クーポン
     * @return 購読可能にした各クーポンの多重使用情報の [LiveData]
     */
    fun getMultipleUseState(coupon: Coupon): LiveData<State> {
        return getMutableMultipleUseState(coupon)
    }

    /**
     * 指定したクーポンを多重使用対象として追加する
     *
     * @param coupon クーポン
     */
    fun appendToMultipleUse(coupon: Coupon) {
        setMultipleUse(coupon, true)
    }

    /**
     * 指定したクーポンを多重使用対象として追加解除する
     *
     * @param coupon クーポン
     */
    fun removeFromMultipleUse(coupon: Coupon) {
        setMultipleUse(coupon, false)
    }

    /**
     * クーポンの多重使用ボタンの表示テキスト
     *
     * @param coupon クーポン
     * @return ボタンの表示テキスト
     * @see isSelectedToBeMultiplyUsed
     * @see getMultipleUseState
     */
    fun getMultipleButtonText(coupon: Coupon): String {
        // Coupons without multiple info get an empty label. The cancel label is shown only when
        // use is true and the coupon is currently selected.
        val multiple = coupon.multiple ?: return ""
        return if (multiple.use) {
            if (isSelectedToBeMultiplyUsed(coupon)) {
                resourceUtils.getString(R.string.coupon_multiple_use_cancel_button)
            }else {
                multiple.buttonText
            }
        } else {
            multiple.buttonText
        }
    }

    /**
     * 多重使用選択タップ時の処理
     *
     * 選択状態のクーポンの場合は選択解除、未選択の場合は選択の処理を行う
     * @param coupon クーポン
     */
    fun onTapMultipleUse(coupon: Coupon) {
        // Toggles the selection. An adding toggle is still subject to the count limit in
        // setMultipleUse.
        val enabled = getMultipleUseState(coupon).value?.state ?: false
        setMultipleUse(coupon, !enabled)
    }

    /**
     * 多重使用の対象リストの全解除
     * クーポン選択状態を初期化する。
     * マルチプレイクーポンの選択状態のSPあわせて初期化される。
     */
    fun resetMultipleUse() {
        // Entries are kept and set to false. The stored lists are cleared and the count becomes
        // zero, which turns the button text null.
        _multipleUseMap.forEach { (_, liveData) ->
            liveData.value = liveData.value?.copy(state = false)
        }
        _newMultipleUseMap.forEach { (_, liveData) ->
            liveData.value = liveData.value?.copy(state = false)
        }

        prefs.couponMultipleUseList = null
        _multipleUseIdSet.value = emptySet()
        _newMultipleUseIdSet.value = emptySet()
        selectedAllMultipleUseListSize.value = 0
    }

    /**
     * 多重使用クーポンリストの更新
     *
     * @param couponMultipleConfirmation クーポンの多重使用確認のレスポンス (nullの場合はマルチプルクーポンのリストの全解除)
     */
    fun updateMultipleSet(couponMultipleConfirmation: CouponMultipleConfirmation?) {
        // レスポンスのクーポンがある場合は、そのクーポンのみとなるように

        if (couponMultipleConfirmation == null) {
            // 選択状態の初期化
            resetMultipleUse()
        } else {
            // 選択状態の追加
            couponMultipleConfirmation.coupons.forEach { setMultipleUse(it, true) }

            // 選択状態の削除
            couponMultipleConfirmation.coupons
                .filterNot {
                    // After the adding pass, any coupon that the limit refused appears in neither
                    // id list. This pass then sets it to false explicitly. Coupons not in the
                    // response are left as they are.
                    getMultipleUseCouponIds().contains(it.id)
                            || getNewMultipleUseCouponIds().contains(it.userCouponId)
                }
                .forEach { setMultipleUse(it, false) }
        }
    }

    /**
     * クーポンリストに含まれるマルチプルクーポンの選択状態を最新化
     *
     * @param list クーポンリスト
     */
    fun updateMultipleSet(list: CouponList) {
        // Only coupons with multiple.use exactly false are deselected. Coupons whose multiple is
        // null pass the filter unchanged.
        list.coupons.filter { it.multiple?.use == false }
            .forEach { if (getMutableMultipleUseState(it).value?.state == true) setMultipleUse(it, false) }
    }

    /**
     * This first drops selections absent from the list, then deselects every coupon whose
     * multiple.use is not true, including a null multiple. Each deselection rewrites preferences.
     */
    fun updateMultipleSetByFullList(fullList: List<Coupon>) {
        removeBecomingPrivateCouponIds(fullList)
        fullList.forEach { coupon ->
            if (coupon.multiple?.use == true) return@forEach
            setMultipleUse(coupon, false)
        }
    }

    private fun removeBecomingPrivateCouponIds(fullList: List<Coupon>) {
        // A selected id is removed when no coupon in fullList matches it. With an empty fullList,
        // all() is true, so every selection is removed.
        val useListRemoveId = getMultipleUseCouponIds().filter { multipleId -> fullList.all { multipleId != it.id } }
        val newListRemoveId = getNewMultipleUseCouponIds().filter { multipleId -> fullList.all { multipleId != it.userCouponId } }

        useListRemoveId.forEach { couponId ->
            _multipleUseMap[couponId]?.value = _multipleUseMap[couponId]?.value?.copy(state = false)
        }

        newListRemoveId.forEach { couponId ->
            _newMultipleUseMap[couponId]?.value = _newMultipleUseMap[couponId]?.value?.copy(state = false)
        }

        // SPも更新
        val allUseListIds = getMultipleUseCouponIds()
        val allNewListIds = getNewMultipleUseCouponIds()
        // Persists the remaining selections and resyncs the total count.
        prefs.couponMultipleUseList = CouponMultipleUseIdList(allUseListIds, allNewListIds)
        selectedAllMultipleUseListSize.value = allUseListIds.size + allNewListIds.size
    }

    /**
     * クーポンの多重使用確認のレスポンス
     * multiple_useをnew扱い変換する。
     *
     * @param couponMultipleConfirmation クーポンの多重使用確認のレスポンス
     */
    fun replaceToNewMultipleIds(couponMultipleConfirmation: CouponMultipleConfirmation?) {
        // Moves the response's coupons into the user-coupon-id map. Example: coupons (id 1, user
        // 11) and (id 2, user 12) with snapshot {2} give intersectIds [12] and newListIds [11,
        // 12]. The ids that matched the old list come last.
        val coupons = couponMultipleConfirmation?.coupons ?: return

        val intersectIds = coupons.filter { coupon -> _multipleUseIdSet.value?.contains(coupon.id) == true }.map { it.userCouponId }
        val newListIds = (coupons.filterNot { intersectIds.contains(it.userCouponId) }.map { it.userCouponId } + intersectIds)
        _multipleUseMap.forEach { (_, liveData) -> liveData.value = liveData.value?.copy(state = false) }
        newListIds.forEach { id ->
            val liveData = _newMultipleUseMap.getOrPut(id) { MutableLiveData(State(id = id, state = true)) }
            liveData.value = State(id = id, state = true)
        }
        // The stored useList becomes null, so after a restart only userCouponIdList seeds the
        // selections.
        prefs.couponMultipleUseList = CouponMultipleUseIdList(null, newListIds)

        _multipleUseIdSet.value = emptySet()
        _newMultipleUseIdSet.value = newListIds.toSet()
        selectedAllMultipleUseListSize.value = newListIds.size
    }

    /**
     * クーポンの多重使用選択状態の変更
     *
     * @param coupon クーポン
     * @param isMultiplyUse 多重使用選択状態
     */
    private fun setMultipleUse(coupon: Coupon, isMultiplyUse: Boolean) {

        if (isMultiplyUse) {
            // The limit is checked only when moving from false to true. A null value defaults to
            // true and skips the check. For example, with a limit of 3 and three ids selected, a
            // fourth posts the error and returns without changing anything.
            val isAlreadyEnabled = getMutableMultipleUseState(coupon).value?.state ?: true
            if (!isAlreadyEnabled) {
                val maxMultipleUseCouponCount = resourceUtils.getInteger(R.integer.max_multiple_use_coupon)
                val enabledCount = getMultipleUseCouponIds().size + getNewMultipleUseCouponIds().size
                if (enabledCount >= maxMultipleUseCouponCount) {
                    _throwable.postValue(
                        MGReApplicationError(
                            MGReApplicationErrorCase.ALERT_ERROR,
                            resourceUtils.getString(
                                R.string.coupon_multiple_use_exceeded_error_message,
                                maxMultipleUseCouponCount
                            )
                        )
                    )
                    return
                }
            }
        }

        // The read decides which map receives the change. Selecting a coupon whose coupon.id entry
        // is false writes to the userCouponId entry. Deselecting a selected coupon.id entry writes
        // to that entry.
        getMutableMultipleUseState(coupon).value = getMutableMultipleUseState(coupon).value?.copy(state = isMultiplyUse)

        // Both lists are rebuilt from the maps after every change, so preferences and the count
        // always match the current state.
        val numberIdList = getMultipleUseCouponIds()
        val newNumberIdList = getNewMultipleUseCouponIds()
        prefs.couponMultipleUseList = CouponMultipleUseIdList(numberIdList, newNumberIdList)
        selectedAllMultipleUseListSize.value = numberIdList.size + newNumberIdList.size
    }

    /**
     * アプリ設定変更Event
     *
     * 多重使用設定がOFFになった場合に選択状態の全解除
     *
     */
    private fun subscribeCouponSettingChangeEvent() {
        // resetMultipleUse uses setValue, so this handler needs to run on the main thread.
        RxEventBus.toFlowable(CouponSettingChangeEvent::class.java)
            .subscribeBy(onNext = {
                updateMultipleUseStateByAppConfig()
            }).addTo(compositeDisposable)
    }

    private fun updateMultipleUseStateByAppConfig() {
        // A missing setting counts as the feature being off, which also clears all selections.
        val multipleUse = appConfigurationsManager.getCouponSetting()?.multiple?.use ?: false
        if (!multipleUse) {
            resetMultipleUse()
        }
    }

    /**
     * id is a userCouponId or a coupon id depending on which map holds the State. Updates replace
     * it through copy instead of mutating it.
     */
    data class State(
        val id: Long,
        val state: Boolean,
    )
}
