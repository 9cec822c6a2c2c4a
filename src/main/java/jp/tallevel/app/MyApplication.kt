/*
 * Serves as the process-wide application object. It gives the base application the bottom-tab
 * list, fixed service-locator delegates, an analytics manager that combines Firebase with
 * engagement analytics, and the ordered URI listeners used for page moves. It also acts as the
 * force-update and popup receiver, showing dialogs only when a current fragment activity exists.
 * Each return to the foreground refreshes analytics dimensions, device registration,
 * configurations and the cart.
 */
package jp.tallevel.app

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.multidex.MultiDex

import jp.co.brimetec.engagementanalytics.EngagementAnalytics
import jp.tallevel.ActivityLocator
import jp.tallevel.app.bottomtabs.AminaFlyersWebViewModule
import jp.tallevel.app.bottomtabs.CustomMembershipModule
import jp.tallevel.app.bottomtabs.NewsWebViewModule
import jp.tallevel.app.delegate.ActivityLocatorDelegate
import jp.tallevel.app.delegate.CassetteServiceLocatorDelegate
import jp.tallevel.app.delegate.CommonFunctionalityServiceLocatorDelegate
import jp.tallevel.app.delegate.CustomLayoutLocatorDelegate
import jp.tallevel.app.delegate.ItemServiceLocatorDelegate
import jp.tallevel.app.delegate.MembershipServiceLocatorDelegate
import jp.tallevel.app.delegate.SideMenuLocatorDelegate
import jp.tallevel.app.delegate.TenantApiLocatorDelegate
import jp.tallevel.app.delegate.WebViewServiceLocatorDelegate
import jp.tallevel.app.develop.bottoms.BottomTabsUtils
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.app.manager.ForceUpdateManager
import jp.tallevel.app.manager.ForceUpdateReceiver
import jp.tallevel.app.manager.PopupManager
import jp.tallevel.app.manager.PopupReceiver
import jp.tallevel.app.manager.ga.CustomizedGAManager
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.ui.dialog.ForceUpdateDialog
import jp.tallevel.app.ui.dialog.information.InformationDialog
import jp.tallevel.app.ui.dialog.news.NewsDialog
import jp.tallevel.brand.BrandModule
import jp.tallevel.cassette.CassetteDeeplinkModule
import jp.tallevel.contents.ContentsModule1
import jp.tallevel.contents.ContentsModule2
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabModule
import jp.tallevel.core.debug.DevelopDebugBuildConfig
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil
import jp.tallevel.core.manager.ga.FirebaseAnalyticsClient
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.EngagementAnalyticsLogger
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.coupon.CouponHistoryModule
import jp.tallevel.coupon.CouponModule
import jp.tallevel.datamodel.ForceUpdate
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.News
import jp.tallevel.information.InformationModule
import jp.tallevel.item.ItemModule
import jp.tallevel.membership.LoginDeeplinkModule
import jp.tallevel.membership.MembershipModule
import jp.tallevel.servicelocator.CassetteServiceLocator
import jp.tallevel.servicelocator.CommonFunctionalityServiceLocator
import jp.tallevel.servicelocator.CustomLayoutLocator
import jp.tallevel.servicelocator.ItemServiceLocator
import jp.tallevel.servicelocator.MembershipServiceLocator
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.servicelocator.TenantApiServiceLocator
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.staffstart.StaffStartModule
import jp.tallevel.stampcard.StampCardModule
import jp.tallevel.store.StoreModule
import jp.tallevel.store.ui.favorite.kotlin.FavoriteStoreModule
import jp.tallevel.system.AppSettingsModule
import jp.tallevel.version.VersionModule
import jp.tallevel.webview.WebViewDeeplinkModule

open class MyApplication : MGReBaseApplication(), ForceUpdateReceiver, PopupReceiver {
  companion object {

    /**
     * The cast throws ClassCastException if the base application instance is not this class.
     */
    fun getInstance(): MyApplication {
      return MGReBaseApplication.getInstance() as MyApplication;
    }

    fun getAppContext(): Context {
      return MGReBaseApplication.getInstance();
    }

    /**
     * The cast succeeds only if the base returns the CustomizedGAManager that createGAManager
     * assigns.
     */
    fun getCustomizedGAManager(): CustomizedGAManager {
      return MGReBaseApplication.getGAManagerInterface() as CustomizedGAManager
    }
  }

  var isSplashDone: Boolean = false

  /**
   * Checks identity against the CustomMembershipModule object. The release list always contains
   * it, but the debug auto-build list depends on BottomTabsUtils.
   */
  fun hasMembershipTab(): Boolean = bottomNavigationModules.contains(CustomMembershipModule)

  /**
   * The getter recomputes on every access. The setter discards assignments, so the base class
   * cannot replace the tabs.
   */
  override var bottomNavigationModules: List<TabModule>
    get() {
    // Only debug builds with the auto-build resource flag use the generated tab list; every other
    // build uses BottomTabs.tabs.
    return if (DevelopDebugBuildConfig.DEBUG && ResourceUtils.getBoolean(R.bool.enable_mgre_auto_build)) {
      BottomTabsUtils.getTabModules(this)
    } else {
      BottomTabs.tabs
    }
  }
    set(list) {
    // タブの順番、種類は安易に変更しないこと
  }

  override val activityLocator: ActivityLocator
    get() = ActivityLocatorDelegate

  override fun getCustomLayoutLocator(): CustomLayoutLocator {
    return CustomLayoutLocatorDelegate;
  }

  override val membershipServiceLocator: MembershipServiceLocator
    get() = MembershipServiceLocatorDelegate

  override fun getWebViewLocator(): WebViewServiceLocator {
    return WebViewServiceLocatorDelegate
  }

  override fun getItemLocator(): ItemServiceLocator {
    return ItemServiceLocatorDelegate;
  }

  override fun getSideMenuLocator(): SideMenuServiceLocator {
    return SideMenuLocatorDelegate;
  }

  override fun getTenantApiLocator(): TenantApiServiceLocator {
    return TenantApiLocatorDelegate;
  }

  override fun getCommonFunctionalityLocator(): CommonFunctionalityServiceLocator {
    return CommonFunctionalityServiceLocatorDelegate;
  }

  override fun getCassetteLocator(): CassetteServiceLocator {
    return CassetteServiceLocatorDelegate;
  }

  override fun onCreate() {
    super.onCreate()

    // Runs on every process start, but only sends when no account is authorized; see
    // sendInstallEventIfNeeded.
    sendInstallEventIfNeeded()
    migrateIfNeeded()
  }

  override fun attachBaseContext(context: Context) {
    super.attachBaseContext(context)
    // Installed right after the base context is attached, before onCreate runs.
    MultiDex.install(this)
  }

  /**
   * Each foreground return triggers analytics dimensions, device registration, configuration
   * update and cart refresh, in that order.
   */
  override fun onReturnToForeground(activity: Activity) {
    super.onReturnToForeground(activity)
    // フォアグランドに戻るたびに、高度なユーザデータ分析用のカスタムアトリビュートの更新チェックを行う
    advancedGaManager.setDimensionsIfNeeded()
    // デバイスの登録API
    DeviceRegisterManager.register()
    AppConfigurationsManager.update()
    // フォアグランドに戻るたびに、カート情報を更新する
    CartManager.update()
  }

  override fun createGAManager() {
    val firebaseAnalyticsClient = FirebaseAnalyticsClient.initialize(this)
    // Logger and TrueTime are set before initialize, so they are already in place when the
    // engagement client is created.
    EngagementAnalytics.logger = EngagementAnalyticsLogger()
    EngagementAnalytics.enableTrueTime = true

    val engagementAnalytics = EngagementAnalytics.initialize(
      context = this,
      configXml = R.xml.engagement_analytics,
      userInfo = EngagementAnalyticsUtil.getUserInfo(),
      isDebug = false
    )
    // The resulting manager is what getCustomizedGAManager casts back.
    gaManager = CustomizedGAManager()
      .setEngagementAnalytics(engagementAnalytics)
      .setFirebaseAnalyticsClient(firebaseAnalyticsClient)
  }

  override fun onStartup() {
    // currentActivityAsFragmentActivity may be null here; PopupManager receives it as is.
    PopupManager.fetchPopup(this, currentActivityAsFragmentActivity)
  }

  override fun checkForceUpdate() {
    ForceUpdateManager.check(this)
  }

  override fun onNoForceUpdate() {
    // NOP
  }

  override fun onForceUpdate(forceUpdate: ForceUpdate) {
    // With no current fragment activity, the force-update dialog is not shown and the update is
    // dropped.
    currentActivityAsFragmentActivity?.let {
      ForceUpdateDialog.show(
          it.supportFragmentManager,
          forceUpdate
      )
    }
  }

  /**
   * Returns true only when a dialog was shown, and false when there was no activity to show it on.
   */
  override fun onPopup(news: News): Boolean {
    currentActivityAsFragmentActivity?.let {
      NewsDialog.create(news).show(it.supportFragmentManager)
      return true
    }
    return false
  }

  override fun onPopup(information: Information): Boolean {
    currentActivityAsFragmentActivity?.let {
      InformationDialog.create(information).show(it.supportFragmentManager)
      return true
    }
    return false
  }

  override fun onPopupNone() {
    // NOP
  }

  override fun moveUriEvent(activity: Activity?, name: String?, id: String?) {
    if (id != null) {
      for (move: UriModelListener in UriPageMoveManager.uriPageMoveManager.getTargetListener()) {
        val intent = move.getTargetDetailIntent(activity, name, id)
        if (intent != null) {
          // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
          // Assigning flags replaces any flags the listener set.
          startActivity(intent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
          })
          // Stops at the first match, so a later listener is never asked once an earlier one
          // returns an intent.
          break
        }
      }
    } else if (name != null) {
      try {
        val targetUri = Uri.parse(name)
        if (activity != null) {
          // With an activity, the affinity variant is used; otherwise the intent is built from the
          // application context.
          ChromeCustomTabsHelper.createCustomTabsIntentAffinity(activity).launchUri(
                  this,
                  targetUri
              )
        } else {
          ChromeCustomTabsHelper.createCustomTabsIntent(this).launchUri(this, targetUri)
        }
      } catch (e: ActivityNotFoundException) {
        MGReLogger.w(e)
        Toast.makeText(this, ResourceUtils.getString(jp.tallevel.core.R.string.error_can_not_display), Toast.LENGTH_SHORT).show()
      } catch (e: NullPointerException) {
        MGReLogger.w(e)
        // NOP
      }
    }
  }

  /**
   * List order matters because moveUriEvent uses the first listener that returns an intent.
   */
  override fun initUriPageManager() {
    val defaultList: ArrayList<UriModelListener> = arrayListOf()

    defaultList.apply {
      // AUTO GENERATED START
      add(ContentsModule1.get())
      add(ContentsModule2.get())
      add(CouponModule.get())
      add(CouponHistoryModule.get())
      add(ItemModule.get())
      add(StoreModule.get())
      add(InformationModule.get())
      add(MembershipModule.get())
      add(AppSettingsModule.get())
      add(LoginDeeplinkModule.get())
      add(StaffStartModule.get())
      add(BrandModule.get())
      add(AminaFlyersWebViewModule.get())
      add(NewsWebViewModule.get())
      add(StampCardModule.get())
      add(FavoriteStoreModule.get())
      add(VersionModule.get())
      add(WebViewDeeplinkModule.get())
      add(CassetteDeeplinkModule.get())
      // AUTO GENERATED END
    }

    // Tenant-specific listeners receive the same list after the defaults have been added.
    BottomsTenantUriModule.addCustomListeners(defaultList)

    // The list is passed to the manager once it is complete, so anything added afterwards is not
    // part of the initialized set.
    UriPageMoveManager.init(defaultList)
  }

  /**
   * Fires on every onCreate while no account is authorized, not only on the first launch.
   */
  private fun sendInstallEventIfNeeded() {
    if (!AccountManager.isAuthorized()) {
      getCustomizedGAManager().sendInstallEvent()
    }
  }

  /**
   * Called after sendInstallEventIfNeeded in onCreate; it is currently empty.
   */
  private fun migrateIfNeeded() {
    // Data Store の移行の場合は、この中に処理を入れる
  }
}
