/*
 * Base Application that wires app-wide services in onCreate and exposes itself statically through
 * the companion object. It tracks the resumed activity and runs onStartup once per foreground
 * session, gated by isWaitingStartup, which begins true, is re-armed on going to the background,
 * and is cleared by running startup or by cancel calls. Subclasses supply the locators, tab
 * modules and URI hooks, while the open locator getters default to empty implementations. The
 * statics and gaManager become usable only after onCreate has assigned _instance and run
 * createGAManager.
 */
package jp.tallevel.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import jp.tallevel.ActivityLocator
import jp.tallevel.api.di.kotlin.ApiModule
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.core.debug.DebugRemovedApiCheck
import jp.tallevel.core.debug.DevelopDebugBuildConfig
import jp.tallevel.core.lifecycle.ActivityLifecycleHandler
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.InStoreDetectionManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.manager.ga.AdvancedGAManager
import jp.tallevel.core.manager.ga.GAManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelperKt
import jp.tallevel.core.toolkit.log.FirebaseLog
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.ApplicationLifecycleEvent
import jp.tallevel.core.ui.kotlin.MGReTabBaseActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.core.ui.kotlin.StartupDelaySetting
import jp.tallevel.servicelocator.CassetteServiceLocator
import jp.tallevel.servicelocator.CommonFunctionalityServiceLocator
import jp.tallevel.servicelocator.CustomLayoutLocator
import jp.tallevel.servicelocator.ItemServiceLocator
import jp.tallevel.servicelocator.MembershipServiceLocator
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.servicelocator.TenantApiServiceLocator
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.sidemenu.locator.DefaultSideMenuServiceLocator
import jp.tallevel.webview.EcbeingWebViewDeeplinkModule
import jp.tallevel.webview.ec.ecbeing.EcbeingUtils

abstract class MGReBaseApplication : Application(), ActivityLifecycleHandler.OnLifecycleChangedListener,
    ViewModelStoreOwner {

    /**
     * Built on first access, copying only the analytics clients that are non-null on gaManager at
     * that moment. Later changes to gaManager are not carried over, and reading this before
     * createGAManager has run throws, because the backing field is lateinit.
     */
    val advancedGaManager: AdvancedGAManager by lazy {
        AdvancedGAManager().also {
            gaManager.engagementAnalytics?.let { d -> it.engagementAnalytics = d }
            gaManager.firebaseAnalyticsClient?.let { d -> it.firebaseAnalyticsClient = d }
        }
    }

    /**
     * Must be assigned by createGAManager before any GA getter is read, since it is lateinit.
     */
    private lateinit var gaManagerInterfaceInternally: GAManagerInterface

    /**
     * The getter casts to GAManager, so if an override of createGAManager stores some other
     * GAManagerInterface, this throws ClassCastException while getGAManagerInterface still works.
     */
    var gaManager: GAManager
        get() = gaManagerInterfaceInternally as GAManager
        set(value) {
            gaManagerInterfaceInternally = value
        }

    /**
     * Set on resume and cleared on pause, so it is null between activities and while the app is in
     * the background.
     */
    var currentActivity: Activity? = null
        private set

    /**
     * True means the next resume of an ordinary activity calls onStartup. It starts true so the
     * first launch runs startup.
     */
    private var isWaitingStartup = true
    /**
     * One-shot flag, read and reset by onReturnToForeground.
     */
    private var isCancelingNextStartup = false

    protected val currentActivityAsFragmentActivity: FragmentActivity?
        get() = currentActivity as? FragmentActivity

    /**
     * The default locators are empty anonymous objects, so they rely on the interfaces' own
     * default members.
     */
    open fun getWebViewLocator() : WebViewServiceLocator = object : WebViewServiceLocator {}

    open fun getItemLocator() : ItemServiceLocator = object : ItemServiceLocator {}

    /**
     * ネイティブタブカスタマイズロケーターを取得
     *
     * @return CustomLayoutLocator
     */
    abstract fun getCustomLayoutLocator(): CustomLayoutLocator

    open fun getSideMenuLocator(): SideMenuServiceLocator{
        return DefaultSideMenuServiceLocator.get()
    }

    open fun getTenantApiLocator(): TenantApiServiceLocator{
        return object : TenantApiServiceLocator {}
    }

    open fun getCommonFunctionalityLocator(): CommonFunctionalityServiceLocator{
        return object : CommonFunctionalityServiceLocator {}
    }

    open fun getCassetteLocator(): CassetteServiceLocator{
        return object : CassetteServiceLocator {}
    }

    abstract val activityLocator: ActivityLocator

    abstract val membershipServiceLocator: MembershipServiceLocator

    val authenticationType: AuthenticationType
        get() = AuthenticationType.authenticationType

    abstract var bottomNavigationModules: List<TabModule>
    private lateinit var _viewModelStore: ViewModelStore

    /**
     * Returns false when no ConnectivityManager is available. Otherwise it returns true whenever
     * the active network reports any capabilities, without checking whether that network is
     * validated.
     */
    val isOnline: Boolean
        get() {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            return cm.getNetworkCapabilities(cm.activeNetwork) != null
        }

    override val viewModelStore: ViewModelStore
        get() = _viewModelStore

    override fun onCreate() {
        // Assigned before super.onCreate so the companion accessors work during all setup below.
        _instance = this

        super.onCreate()

        MGReLogger.addLog(FirebaseLog())

        if (DevelopDebugBuildConfig.DEBUG) {
            DebugRemovedApiCheck.check()
        }

        // ディスクキャッシュをクリア
        ApiModule.clearDiskCache()

        // GAマネージャーの生成
        createGAManager()

        // Runs before the lifecycle handler is registered, so gaManager is set before onBackground
        // can call flush.
        ChromeCustomTabsHelper.init(this)
        ChromeCustomTabsHelperKt.init(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler(this))
        // viewModelStore throws until this line runs.
        _viewModelStore = ViewModelStore()
        // The provider is created and discarded, so it has no lasting effect.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())

        // Subclass targets are registered first, then the default deeplink target.
        initUriPageManager()
        initDefaultUriPageManager()
        AppConfigurationsManager.prefetchIfNeeded()
        AccountManager.savePreLoginAuthAccountIfNeeded()
    }

    open fun onStartup() {}

    /**
     * startupを行うメソッド
     * onStartup() を呼び出す。
     * isWaitingStartupを切り、onStartup()の再度の呼び出しを防ぐ
     */
    fun startupIfWaiting() {
        if (isWaitingStartup) {
            onStartup()
            cancelStartup()
        }
    }

    override fun onForeground(activity: Activity) {
    }

    /**
     * バックグラウンドからの復帰、つまりアプリに対するユーザアクションがあった時に走る
     */
    override fun onReturnToForeground(activity: Activity) {
        // For example, cancelNextStartup followed by going to the background sets isWaitingStartup
        // true. On return, this clears it again, so the following resume skips onStartup. The flag
        // is reset in every case, so it affects only one return.
        if (isCancelingNextStartup) {
            cancelStartup()
        }
        isCancelingNextStartup = false
        RxEventBus.post(
                ApplicationLifecycleEvent(ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND))

        // IN_STOREの検知に必要な情報を更新
        InStoreDetectionManager().update(activity)
    }

    /**
     * バックグラウンドに行く時に走る
     */
    override fun onBackground(activity: Activity) {
        RxEventBus.post(ApplicationLifecycleEvent(ApplicationLifecycleEvent.Transition.BACKGROUND))
        gaManager.flush()
        // Re-arms startup so that the next resume of an ordinary activity runs onStartup again.
        isWaitingStartup = true
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        // A StartupCancelSetting activity clears the pending startup. A StartupDelaySetting
        // activity leaves it pending, so a later ordinary activity, or an explicit
        // startupIfWaiting call, runs it.
        if (activity is StartupCancelSetting) {
            // startupせずに遷移させるモードの場合
            // 一時的にスタートアップをキャンセルさせる
            cancelStartup()
        } else if (activity !is StartupDelaySetting) {
            // StartupDelayActivityだけ遅延させる
            startupIfWaiting()
        }

        // Latches true on the first resume of an MGReTabBaseActivity and is never reset
        // afterwards.
        if (!isMainLaunched) {
            if (activity is MGReTabBaseActivity) {
                isMainLaunched = true
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        currentActivity = null
    }

    /**
     * Only clears the pending flag. A later onBackground makes startup pending again.
     */
    fun cancelStartup() {
        isWaitingStartup = false
    }

    /**
     * Takes effect at the next onReturnToForeground rather than immediately.
     */
    fun cancelNextStartup() {
        isCancelingNextStartup = true
    }

    fun updateDeviceToken() {
        DeviceRegisterManager.register()
    }

    abstract fun checkForceUpdate()

    abstract fun initUriPageManager()

    abstract fun moveUriEvent(activity: Activity?, name: String?, id: String?)

    protected open fun createGAManager() {
        gaManagerInterfaceInternally = GAManager()
    }

    private fun initDefaultUriPageManager() {
        // Adds the deeplink target only when the web view integration reports itself as enabled.
        if (EcbeingUtils.get().isEnabled) {
            UriPageMoveManager.uriPageMoveManager.addTarget(EcbeingWebViewDeeplinkModule.get())
        }
    }

    var isMainLaunched = false
        private set

    companion object {
        /**
         * Read by every static accessor here, which all throw until onCreate or setDebugInstance
         * has assigned it.
         */
        lateinit var _instance: MGReBaseApplication

        @JvmStatic
        fun getInstance(): MGReBaseApplication = _instance

        @JvmStatic
        fun getGAManager(): GAManager {
            return _instance.gaManager
        }

        @JvmStatic
        fun getGAManagerInterface(): GAManagerInterface {
            return _instance.gaManagerInterfaceInternally
        }

        @JvmStatic
        val appContext: Context
            get() = _instance as Context

        /**
         * Replaces the instance that all the companion accessors return.
         */
        fun setDebugInstance(instance: MGReBaseApplication) {
            _instance = instance
        }
    }
}
