/*
 * Runs the splash screen's startup and hands the view its next step. startUpProcess calls
 * saveVersion on completion, which synchronizes and then calls the view's onPageMoveStart.
 * onReadyToStartMainActivity loads app configurations, caches any value it gets, and starts the
 * main activity. shouldShowBrandList reads that cache, so it is only true after a configuration
 * has been received. The disposable gathers the configuration subscription and is cleared in
 * onDestroy.
 */
package jp.tallevel.app.ui.splash

import android.content.Context
import android.location.Location
import android.location.LocationManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.app.MyApplication
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.StartUpProcessManager
import jp.tallevel.app.manager.SynchronizeApiManager
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.AppConfigurations

class SplashPresenter(
    override val view: SplashContract.View,
    private val service: StoreApi = ApiServiceFactory.createServiceFor(StoreApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val appConfigurationsManager: AppConfigurationsManager = AppConfigurationsManager,
) : SplashContract.Presenter {
  /**
   * Disposed in onDestroy; a subscription added after that is disposed at once by
   * CompositeDisposable.
   */
  private val disposable = CompositeDisposable()
  override var loading: Boolean = false
  /**
   * Sends API errors from this presenter's receiver role to the view.
   */
  override val apiErrorReceiver get() = view

  /* スプラッシュ画面で取得しているAppConfigurationsのキャッシュ */
  private var appConfigurations: AppConfigurations? = null

  override fun onDestroy() {
    disposable.dispose()
  }

  override fun onReadyToStartMainActivity() {
    // The main activity starts whether the Maybe emits or completes empty; only a value is cached.
    // An error (maintenance, a forced update) is shown on the view as the other screens show it.
    appConfigurationsManager.getMaybe().observeOn(schedulers.mainThread()).subscribeBy(
        onSuccess = {
          appConfigurations = it
          view.startMainActivity()
        },
        onComplete = {
          view.startMainActivity()
        },
        onError = { handleError(it as MGReError) },
    ).addTo(disposable)
  }

  override fun isLocationEnabled(context: Context): Boolean {
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val gpsEnable = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val networkEnable = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    MGReLogger.d("isLocationEnabled: gpsEnable=$gpsEnable networkEnable=$networkEnable")
    // Either provider is enough: with GPS off and network on, this returns true.
    return gpsEnable || networkEnable
  }

  override fun getStoreNear(location: Location) {
    // While loading is true, no new store lookup is sent.
    if (loading) return
    // Looks up stores for the location with argument 1 and hands the result to StoreNearObserver
    // with this presenter.
    service
        .detectStore(location.latitude, location.longitude, 1)
        .observeOn(schedulers.mainThread())
        .subscribeOn(schedulers.io())
        .subscribe(StoreNearObserver(this))
  }

  /**
   * If the listener's onComplete never runs, neither saveVersion nor the view's page move happens.
   */
  override fun startUpProcess(): Unit =
      StartUpProcessManager().start(
          object : StartUpProcessManager.StartUpProcessListener {
            override fun onComplete() {
              saveVersion()
            }
          },
      )

  override fun saveVersion() {
    SharedPreferencesManager.getInstance().saveVersion()
    synchronize()
  }

  override fun checkForceUpdateIfNeeded() {
    // The forced update check runs only when no account is authorized.
    if (!AccountManager.isAuthorized()) {
      MyApplication.getInstance().checkForceUpdate()
    }
  }

  override fun shouldShowBrandList(): Boolean {
    // Null if the configuration disables brands, or if no configuration was cached because the
    // Maybe completed empty or had not yet emitted.
    val brandFeature =
        if (appConfigurationsManager.isBrandEnableByConfig()) {
          appConfigurations?.contentsSetting?.brand
        } else {
          null
        }
    // True only if the brand setting exists and the first brand list flag is still set.
    return brandFeature != null && prefs.isFirstBrandListShow
  }

  private fun synchronize() {
    SynchronizeApiManager.synchronize()
    // The view is told to move on as soon as SynchronizeApiManager.synchronize() returns.
    this.view.onPageMoveStart()
  }
}
