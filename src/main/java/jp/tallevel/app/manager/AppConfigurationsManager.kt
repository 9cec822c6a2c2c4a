/*
 * Fetches the app configuration from the API, keeps it in shared preferences, and serves typed
 * settings that are always read back from that stored copy. getMaybe starts the request on the IO
 * scheduler only when the account is authorized or the call is forced, and only while no request
 * is loading; GetMaybeObserver receives the emitter and this object as its receiver.
 * updateAppConfigurations first compares each section of an incoming configuration with the stored
 * one, then overwrites the stored copy. After that it posts one change event for each section that
 * differs, delivered through the main looper.
 */
package jp.tallevel.app.manager

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.IntRange
import androidx.annotation.VisibleForTesting
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.AppConfigurationsApi
import jp.tallevel.app.event.CouponSettingChangeEvent
import jp.tallevel.app.event.ItemSettingChangeEvent
import jp.tallevel.app.event.RxFavoriteStoreSettingChangeEvent
import jp.tallevel.app.event.SideMenuSettingChangeEvent
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.brand.BrandPageTab
import jp.tallevel.brand.BrandPageTabInterface
import jp.tallevel.contents.ContentListTabInterface
import jp.tallevel.contents.ContentsConfigurations
import jp.tallevel.core.R
import jp.tallevel.core.debug.DevelopDebugBuildConfig
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.BrandSetting
import jp.tallevel.datamodel.CouponSetting
import jp.tallevel.datamodel.FavoriteStoreSetting
import jp.tallevel.datamodel.ItemSetting
import jp.tallevel.datamodel.NewsSetting
import jp.tallevel.datamodel.OptionSetting
import jp.tallevel.datamodel.SideMenuSetting
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.staffstart.StaffStartPageTab
import jp.tallevel.staffstart.StaffStartPageTabInterface

/**
 * AppConfigurations管理クラス
 */
object AppConfigurationsManager : ApiReceiver {

    /**
     * Millisecond timestamp on the SystemClock.elapsedRealtime() clock that update compares
     * against; with the initial 0, update is throttled only while the device has been up for less
     * than 3 seconds.
     */
    @VisibleForTesting
    internal var lastUpdatedAt = 0L
    /**
     * Both are vars so they can be replaced; every stored-setting getter in this object reads
     * through preferencesManager.
     */
    var resourceUtils = ResourceUtils
    var preferencesManager = SharedPreferencesManager.getInstance()

    /**
     * Resolved on first use and used as the news setting whenever nothing is stored, so news reads
     * never return null.
     */
    private val defaultNewsSetting: NewsSetting by lazy {
        ContentsConfigurations.getDefaultNewsSetting()
    }

    fun getMaybe(): Maybe<AppConfigurations> = getMaybe(false)

    /**
     * Maybe.create defers the check until subscription; when the account is neither authorized nor
     * forced, or a request is already loading, the Maybe completes empty, so forcing bypasses
     * authorization but not the loading guard.
     */
    fun getMaybe(forceUpdate: Boolean): Maybe<AppConfigurations> = Maybe.create<AppConfigurations> { emitter ->
        if ((AccountManager.isAuthorized() || forceUpdate) && !loading) {
            val service = ApiServiceFactory.createServiceFor(AppConfigurationsApi::class.java)
            service.get()
                .subscribeOn(Schedulers.io())
                .subscribe(GetMaybeObserver(emitter, this))
        } else {
            emitter.onComplete()
        }
    }

    /**
     * Overrides ApiReceiver's flag; getMaybe refuses to start a second request while it is true.
     */
    override var loading: Boolean = false

    fun update() {
        // Example: lastUpdatedAt 10000 and now 12500 gives 2500 < 3000, so nothing is sent; at
        // 13000 the request goes out. forceUpdate has no such throttle.
        if (SystemClock.elapsedRealtime() - lastUpdatedAt < 3000L) {
            // 前回の更新から3秒以内は通信しない.
            return
        }
        // onErrorComplete turns a failed fetch into plain completion, because the bare subscribe()
        // has no error handler.
        getMaybe().onErrorComplete().subscribe()
    }

    fun forceUpdate() {
        getMaybe(true).onErrorComplete().subscribe()
    }

    fun prefetchIfNeeded() {
        // The resource flag decides per build whether the configuration is loaded early, ignoring
        // login state through forceUpdate.
        if (resourceUtils.getBoolean(R.bool.prefetch_app_config)) {
            // 設定が有効な場合はAppConfigを非同期で事前読み込み
            forceUpdate()
        }
    }

    /**
     * ニュースのタブ設定の取得
     */
    fun getNewsTabSetting(@IntRange(from = 0) index: Int): List<ContentListTabInterface> {
        val news = loadNewsSetting()
        // The range is taken from bottomItems; a negative or too large index, such as 3 with three
        // bottom items, yields an empty list.
        if (index >= 0 && index < news.bottomItems.size) {
            return news.contentSettings[index]
        }
        return emptyList()
    }

    /**
     * AppConfigurationsの更新
     */
    fun updateAppConfigurations(appConfigurations: AppConfigurations) {
        // All comparisons must run before the save below, since every getter reads the stored
        // copy; afterwards each one would compare the new configuration with itself and report no
        // change.
        val newsModified = isModifiedNewsSetting(appConfigurations)
        val favoriteStoresModified = isModifiedFavoriteStoresSetting(appConfigurations)
        val categoriesModified = isModifiedTopCategorySetting(appConfigurations)
        val brandModified = isModifiedBrandSetting(appConfigurations)
        val sideMenuModified = isModifiedSideMenu(appConfigurations)
        val staffStart = isModifiedStaffStartSetting(appConfigurations)
        val couponModified = isModifiedCouponSetting(appConfigurations)

        // 設定の保存
        preferencesManager.appConfigurations = appConfigurations

        // Events are posted only after saving, so subscribers that read back through this manager
        // see the new values; the news event posts the NewsSetting itself rather than a wrapper
        // event.
        if (newsModified) {
            // ニュースの設定に変化があったので、変更通知を送信
            publishChangeEvent(loadNewsSetting())
        }

        if (favoriteStoresModified) {
            publishChangeEvent(RxFavoriteStoreSettingChangeEvent(getFavoriteStoreSetting()))
        }

        if (categoriesModified) {
            publishChangeEvent(ItemSettingChangeEvent(loadItemSetting()))
        }

        if (brandModified) {
            // A brand change publishes no event here; instead UpdateAppConfigurationsRunnable is
            // run on the main looper 500 ms later.
            Handler(Looper.getMainLooper()).postDelayed(UpdateAppConfigurationsRunnable(), 500L)
        }

        if (sideMenuModified) {
            publishChangeEvent(SideMenuSettingChangeEvent(getSideMenuSetting()))
        }

        if (staffStart) {
            publishChangeEvent(StaffStartEvent.SettingChanges(getStaffStartSetting()))
        }

        if (couponModified) {
            publishChangeEvent(CouponSettingChangeEvent(getCouponSetting()))
        }
    }

    /**
     * ニュースの設定に変更があったかのチェック
     *
     * @param others チェックする値(API通信で取得したもの)
     */
    private fun isModifiedNewsSetting(others: AppConfigurations): Boolean {
        // With nothing stored, the fetched news setting is compared with the default, so a fetched
        // value equal to the default counts as unchanged.
        return isModified(loadNewsSetting(), others.contentsSetting.news)
    }

    /**
     * 保存済みのニュース設定を取得
     *
     * @return 保存済みのニュース設定(ない場合はデフォルトのニュース設定)
     */
    private fun loadNewsSetting(): NewsSetting {
        // Falls back to the default when no configuration is stored or it has no news section.
        return preferencesManager.appConfigurations?.contentsSetting?.news ?: defaultNewsSetting
    }

    /**
     * お気に入り店舗の設定に変更があったかをチェックする.
     */
    private fun isModifiedFavoriteStoresSetting(others: AppConfigurations): Boolean {
        val favoriteStoreSetting = others.contentsSetting.favoriteStore
        // isModified uses Kotlin's !=, so it relies on the setting types' equals; null on both
        // sides counts as unchanged.
        return isModified(getFavoriteStoreSetting(), favoriteStoreSetting)
    }

    /**
     * お気に入り店舗の設定を取得する.
     */
    fun getFavoriteStoreSetting(): FavoriteStoreSetting? =
        preferencesManager.appConfigurations?.contentsSetting?.favoriteStore

    /**
     * 商品の設定を取得する.
     */
    fun loadItemSetting(): ItemSetting? =
        preferencesManager.appConfigurations?.contentsSetting?.item

    /**
     * 商品トップカテゴリの設定に変化があったかを確認する
     */
    private fun isModifiedTopCategorySetting(appConfigurations: AppConfigurations): Boolean {
        return isModified(loadItemSetting(), appConfigurations.contentsSetting.item)
    }

    /**
     * ブランドの設定を取得
     */
    fun getBrandSetting(): BrandSetting? {
        return preferencesManager.appConfigurations?.contentsSetting?.brand
    }

    /**
     * ブランドのタブ設定の取得
     */
    fun getBrandTabSetting(): List<BrandPageTabInterface> {
        val brandSetting = getBrandSetting()
        // A missing brand setting or one with no tabs both give an empty list, so callers never
        // convert an empty tab set.
        return if (brandSetting != null && brandSetting.tabs.isEmpty().not()) {
            BrandPageTab.convert(brandSetting)
        } else {
            emptyList()
        }
    }

    /**
     * ブランド画面の設定に変化があったかを確認する.
     *
     * @param appConfigurations 確認するappConfigurtaions
     */
    private fun isModifiedBrandSetting(appConfigurations: AppConfigurations): Boolean {
        // 有効になっているかを確認
        val configBrandSetting = appConfigurations.contentsSetting.brand
        // Despite the name, this is whether brand would be enabled under the new configuration.
        // Example: nothing stored, new brand present, flag on gives false versus true, so it is a
        // change; with the flag off both are false and it is never a change.
        val isModifiedBrand = configBrandSetting != null && isBrandEnableByConfig()
        val isEnableBrand = isBrandEnable()

        if (!isEnableBrand && !isModifiedBrand) {
            return false
        }

        // 現在の設定から変更されたか
        return if (isEnableBrand != isModifiedBrand) {
            true
        } else {
            // Both states enabled, so only a difference in the brand setting itself counts.
            isModified(getBrandSetting(), configBrandSetting)
        }
    }

    /**
     * ブランドが有効であるかを取得
     */
    fun isBrandEnable(): Boolean {
        return getBrandSetting() != null && isBrandEnableByConfig()
    }

    /**
     * ブランドが有効かをconfigから取得する.
     *
     * @return 有効である `true`
     */
    fun isBrandEnableByConfig(): Boolean {
        // デバッグ用のフラグ
        return when {
            // Debug builds read a preference from SharedPreferencesManager.getInstance() directly,
            // not the replaceable preferencesManager field; other builds use the enable_brand
            // resource.
            DevelopDebugBuildConfig.DEBUG -> SharedPreferencesManager.getInstance().brandAppSetting
            else -> resourceUtils.getBoolean(R.bool.enable_brand)
        }
    }

    /**
     * サイドメニューの設定に変化があったかを確認する.
     *
     * @param appConfigurations 確認するappconfigurations
     */
    private fun isModifiedSideMenu(appConfigurations: AppConfigurations): Boolean {
        // The side menu sits at the top level of the configuration, not under contentsSetting like
        // the other sections.
        val sideMenu = appConfigurations.sideMenu
        return isModified(getSideMenuSetting(), sideMenu)
    }

    /**
     * サイドメニューの設定を取得
     */
    fun getSideMenuSetting(): SideMenuSetting? {
        return preferencesManager.appConfigurations?.sideMenu
    }

    /**
     * スタッフスタートの設定に変化があったかを確認する.
     *
     * @param appConfigurations 確認を行うappConfigurations
     */
    private fun isModifiedStaffStartSetting(appConfigurations: AppConfigurations): Boolean {
        return isModified(getStaffStartSetting(), appConfigurations.contentsSetting.staffStart)
    }

    /**
     * スタッフスタートの設定を取得する
     */
    fun getStaffStartSetting(): StaffStartSetting? =
        preferencesManager.appConfigurations?.contentsSetting?.staffStart

    /**
     * スタッフスタートのタブ設定の取得
     */
    val staffStartTabSetting: List<StaffStartPageTabInterface> get() {
        val staffStartSetting = getStaffStartSetting()
        // Same rule as the brand tabs: null setting or empty tabs give an empty list.
        return if (staffStartSetting != null && staffStartSetting.tabs.isEmpty().not()) {
            StaffStartPageTab.convert(staffStartSetting)
        } else {
            emptyList()
        }
    }

    /**
     * オプション設定を取得
     */
    fun getOptionSetting(): OptionSetting? {
        return preferencesManager.appConfigurations?.options
    }

    /**
     * Amazon Payの利用が有効化を返却する
     *
     * @return 本設定が有効の場合は`true`
     */
    fun isAmazonPayEnabled(): Boolean {
        // Comparing with true makes a missing options block, Amazon Pay entry or enabled value all
        // read as disabled.
        return getOptionSetting()?.amazonPay?.enabled == true
    }

    /**
     * クーポン設定を取得する.
     *
     * @return クーポン設定
     */
    fun getCouponSetting(): CouponSetting? =
        preferencesManager.appConfigurations?.contentsSetting?.coupon

    /**
     * クーポンの設定に変更があった
     *
     * @param appConfigurations 確認するappConfigurations
     * @return 変更があった場合にはtrue
     */
    private fun isModifiedCouponSetting(appConfigurations: AppConfigurations): Boolean =
        isModified(getCouponSetting(), appConfigurations.contentsSetting.coupon)

    /**
     * 2つの値が変更があったのか確認する
     */
    private fun <T> isModified(aValue: T, bValue: T): Boolean = aValue != bValue

    /**
     * Each event is posted to the main looper, so subscribers receive it on the main thread
     * whatever thread calls this. The looper keeps posting order, so events arrive as news,
     * favorite store, item, side menu, staff start, coupon.
     */
    private fun publishChangeEvent(setting: Any) {
        Handler(Looper.getMainLooper()).post {
            RxEventBus.post(setting)
        }
    }
}
