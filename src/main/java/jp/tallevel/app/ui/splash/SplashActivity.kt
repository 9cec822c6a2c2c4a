/*
 * Runs the launch screen and decides where the app goes next: the walkthrough, the main screen
 * with or without a deep link or in-store tab, and optionally a favorite-brands screen stacked
 * over main. onResume posts presenter.startUpProcess() once. onPageMoveStart opens an Rx chain
 * whose emitter is kept in mainObserverEmitter. movePageEvent emits a move type into moveType and,
 * on completion, startActivityEvent routes on it. In location store mode, the chain instead goes
 * through permission, location-settings and fused-location steps, sending fixes to
 * presenter.getStoreNear, and ends through a timeout, a denial path or a 3-second timer.
 */
package jp.tallevel.app.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.ActivitySplashBinding
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.ui.dialog.ForceUpdateDialog
import jp.tallevel.app.ui.dialog.MaintenanceDialog
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.Auth
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.core.ui.kotlin.StartupDelaySetting
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.util.SplashUtil
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity

/**
 * Acts as the view of SplashContract; the presenter calls back into the overridden methods such as
 * onPageMoveStart, startMainActivity and moveSpecificMenuIfNeeded.
 */
class SplashActivity : ActivityBase<ActivitySplashBinding>(), SplashContract.View, StartupDelaySetting {

  override val viewResourceId = R.layout.activity_splash
  /**
   * The presenter receives this view at construction, so it exists before onCreate runs.
   */
  var presenter: SplashContract.Presenter = SplashPresenter(this)

  /**
   * Holds the 3-second timer subscriptions created by moveToMainActivityWithDelay.
   */
  private val disposable = CompositeDisposable()
  /**
   * Null until onPageMoveStart subscribes. When it is null, permissionRequestDialogNone goes
   * straight to startActivityEvent and movePageEvent starts the chain itself.
   */
  private var mainObserverEmitter: ObservableEmitter<Int>? = null
  /**
   * Set each time locationGet subscribes; the LocationCallback built in initLocationSetting pushes
   * fixes into it.
   */
  private var locationEmitter: ObservableEmitter<Location>? = null
  /**
   * These three stay null until initLocationSetting runs, and checkLocation and
   * requestLocationUpdates return early while they are null.
   */
  private var fusedLocationClient: FusedLocationProviderClient? = null
  private var locationRequest: LocationRequest? = null
  private var locationCallBack: LocationCallback? = null
  /**
   * Holds one of the companion move-type constants, written by the page-move observer's onNext or
   * by moveSpecificMenuIfNeeded. It is read by startActivityEvent, startMainActivity and
   * saveStateForWorkaround.
   */
  private var moveType: Int = MAIN_TYPE

  /**
   * Computed on first read, which happens only in startMainActivity for SPECIFIC_MENU_TYPE; a null
   * result leaves the main intent without data.
   */
  private val targetTabModuleUri: Uri? by lazy {
    SplashUtil.getInStoreModeMoveTabUrlSchemeFromConfig()
  }

  // shouldStartUp defers presenter.startUpProcess() to onResume() on a fresh start.
  // isPermissionsRequested is saved so the location permission request can be repeated after recreation.
  private var shouldStartUp = false
  private var isPermissionsRequested = false

  /**
   * If the first entry is not a location permission, nothing happens. Granted leads to
   * locationGet, which checks fine permission again and asks again if only coarse was given.
   * Denied leads to permissionRequestDialogNone.
   */
  private val locationResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
    // Only the first result entry is evaluated
    for ((key, value) in permissions) {
      when {
        key != Manifest.permission.ACCESS_FINE_LOCATION && key != Manifest.permission.ACCESS_COARSE_LOCATION -> return@registerForActivityResult
        value -> locationGet()
        else -> permissionRequestDialogNone()
      }
      return@registerForActivityResult
    }
  }

  /**
   * On a fresh start the activity either finishes at once or arms the deferred start-up; a
   * recreated instance only repeats a pending permission request. In every branch, including the
   * finishing one, it checks for a force update and sets isSplashDone.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    moveType = MAIN_TYPE

    if (savedInstanceState == null) {
      if (shouldSkipSplashScreen()) {
        // Skip splash screen processing, if savedInstanceState is null and we can display the app immediately.
        finish()
      } else {
        shouldStartUp = true
      }
    } else {
      reRequestPermissionsIfNeeded(savedInstanceState)
    }

    presenter.checkForceUpdateIfNeeded()

    MyApplication.getInstance().isSplashDone = true
  }

  /**
   * The root layout is shown only if isSplashDone was still false when this runs; onCreate sets it
   * to true after super.onCreate returns.
   */
  override fun setupViews() {
    binding.rootLayout.visibility =
      if (!MyApplication.getInstance().isSplashDone) {
        View.VISIBLE
      } else {
        View.GONE
      }

    window.setFlags(
      WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
      WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter.onDestroy()

    // Location updates exist only after initLocationSetting built both the callback and the
    // client, so both are checked before removal.
    if (locationCallBack != null && fusedLocationClient != null) {
      fusedLocationClient?.removeLocationUpdates(locationCallBack!!)
    }
  }

  override fun onResume() {
    super.onResume()
    if (shouldStartUp) {
      // The flag is cleared before posting, so a later resume, such as returning from a permission
      // dialog, does not start up a second time.
      shouldStartUp = false
      binding.rootLayout.postDelayed({ presenter.startUpProcess() }, 10L)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    saveStateForWorkaround(outState)
  }

  /**
   * With REQUEST_CODE_GPS, each permission is checked live through checkSelfPermission rather than
   * through grantResults, and one denial ends in permissionRequestDialogNone. With all granted and
   * location enabled, a fix is requested; otherwise the page-move chain completes. For other
   * codes, only an empty permissions array, which is an interrupted request, moves on.
   */
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    MGReLogger.d("onRequestPermissionsResult requestCode:$requestCode")

    if (requestCode == REQUEST_CODE_GPS && permissions.isNotEmpty()) {
      for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
          permissionRequestDialogNone()
          return
        }
      }

      if (presenter.isLocationEnabled(this)) {
        MGReLogger.d("onRequestPermissionsResult:requestLocationUpdates")
        locationGet()
      } else {
        mainObserverEmitter?.onComplete()
      }
    } else {
      MGReLogger.d("onRequestPermissionsResult:NONE")
      if (permissions.isEmpty()) {
        startActivityEvent()
      }
    }
  }

  // ホーム画面表示でGPSパーミッションダイアログを非表示にする
  private fun permissionRequestDialogNone() {
    // With no page-move chain running, there is nothing to complete, so navigation starts
    // directly.
    if (mainObserverEmitter == null) {
      startActivityEvent()
      return
    }

    // Below API 30 the hide flag is stored, so isShowGPSPermissionDialog returns false afterwards
    // and the store-mode check in movePageEvent and checkLocation stop asking.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      SharedPreferencesManager.getInstance().isGpsPermissionDialogHide = true
    }
    mainObserverEmitter?.onComplete()
  }

  private fun startWalkThroughActivity() {
    MGReLogger.d("startAnyActivity:WALKTHROUGH_TYPE")
    setNoSynchronizeResult()
    startActivity(WalkThroughActivity.createIntent())
    finish()
  }

  /**
   * A timestamp extra is always attached. For LINK_TYPE, a restart-scheme link with more than one
   * stored start (null counts as 1, so 3 qualifies) clears the data and backs out without
   * launching; any other link is forwarded to main. Launch and finish wait for SynchronizeHelper
   * to be ready.
   */
  override fun startMainActivity() {
    val mainIntent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
    mainIntent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())

    when (moveType) {
      LINK_TYPE -> {
        // アプリ再起動によるスキーム起動の場合、タスクの数で復帰可能かを判断。
        if (UrlSchemeUtil.getSchemeRestart() == intent.dataString &&
          (SharedPreferencesManager.getInstance().startActivities ?: 1) > 1
        ) {
          intent.data = null
          onBackPressed()
          return
        }
        mainIntent.data = intent.data
      }
      SPECIFIC_MENU_TYPE -> {
        // In-Store mode: specific tab
        targetTabModuleUri?.let { mainIntent.data = it }
      }
    }

    MGReLogger.d("startMainActivity#moveType:$moveType data:${mainIntent.dataString}")

    val shouldFavoriteBrands = presenter.shouldShowBrandList()
    // TaskStackBuilder puts main under favorite brands, so backing out of the brands screen lands
    // on main.
    if (shouldFavoriteBrands) {
      val taskStackBuilder = TaskStackBuilder.create(this)
      taskStackBuilder.addNextIntent(mainIntent)
      taskStackBuilder.addNextIntent(
        FavoriteBrandsActivity.createIntent(
          true,
          SideMenuDataUtils.getFavoriteBrandHeaderTitle()
        )
      )
      SynchronizeHelper.get().startWhenReady(lifecycleScope) { synchronizeResult ->
        setSynchronizeResult(synchronizeResult)
        taskStackBuilder.startActivities()
        finish()
      }
    } else {
      SynchronizeHelper.get().startWhenReady(lifecycleScope) { synchronizeResult ->
        setSynchronizeResult(synchronizeResult)
        startActivity(mainIntent)
        finish()
      }
    }
  }

  private fun movePageEvent() {
    // Called with no emitter, this starts the chain through onPageMoveStart, which subscribes and
    // calls back in with the emitter set.
    val emitter = mainObserverEmitter
    if (emitter == null) {
      onPageMoveStart()
      return
    }
    if (!AccountManager.isAuthorized()) {
      // An unauthorized user goes to the walkthrough after a 1000 ms delay.
      Handler(Looper.getMainLooper()).postDelayed(
        {
          emitter.onNext(WALKTHROUGH_TYPE)
          emitter.onComplete()
        },
        1000
      )
    } else if (intent.data != null) {
      MGReBaseApplication.getInstance().cancelStartup()
      emitter.onNext(LINK_TYPE)
      emitter.onComplete()
    } else {
      // Both MAIN_TYPE branches emit without completing. The chain then ends through
      // startActivityEvent from the timer or the location observer, or through
      // permissionRequestDialogNone.
      if (isLocationStoreMode()) {
        emitter.onNext(MAIN_TYPE)
        val permissionGranted = when {
          // Below API 30, a missing permission still takes the location path while the dialog is
          // not hidden; there, locationGet asks for the permission.
          Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
            isLocationPermissionGranted() || isShowGPSPermissionDialog()
          }
          else -> {
            isLocationPermissionGranted()
          }
        }
        if (permissionGranted) {
          initLocationSetting()
          locationGet()
        } else {
          moveToMainActivityWithDelay()
        }
      } else {
        emitter.onNext(MAIN_TYPE)
        moveToMainActivityWithDelay()
      }
    }
  }

  /**
   * Does nothing once finish() has been called or while a force-update dialog is shown, so the
   * later calls from the timer or the location observer have no effect. MAIN_TYPE and
   * SPECIFIC_MENU_TYPE both go through the presenter.
   */
  override fun startActivityEvent() {
    if (isFinishing) return

    if (isShownForceUpdateDialog()) return

    when (moveType) {
      WALKTHROUGH_TYPE -> {
        startWalkThroughActivity()
      }
      LINK_TYPE -> {
        startMainActivity()
      }
      else -> {
        presenter.onReadyToStartMainActivity()
      }
    }
  }

  override fun moveSpecificMenuIfNeeded() {
    // A later onNext from the page-move chain overwrites this value.
    moveType = SPECIFIC_MENU_TYPE
  }

  // API errors of the start: maintenance and a forced update show their dialogs over the splash;
  // any other goes on to the main screen.
  override fun showMaintenanceAlert(message: String) = MaintenanceDialog.show(supportFragmentManager, message)

  override fun checkForceUpdate() = MyApplication.getInstance().checkForceUpdate()

  /**
   * These error callbacks call startMainActivity directly, without the isFinishing and
   * force-update checks in startActivityEvent.
   */
  override fun showSnackbar(message: String, retry: RetryAction?) = startMainActivity()

  override fun showAlert(message: String) = startMainActivity()

  override fun showRestartApplicationAlert(message: String) = startMainActivity()

  override fun showReLogin() = startMainActivity()

  /**
   * Example: an existing task brought to front without a URI skips the splash; the same launch
   * carrying a deep link does not.
   */
  private fun shouldSkipSplashScreen(): Boolean {
    val broughtToFront = (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
    val noDeepLinkUri = intent?.dataString.isNullOrEmpty()
    return broughtToFront && noDeepLinkUri
  }

  /**
   * Observable.create runs its block on subscribe, on the calling thread, so movePageEvent runs
   * immediately; only the observer callbacks are moved to the main thread. Errors are logged and
   * do not navigate.
   */
  override fun onPageMoveStart() {
    Observable.create<Int> {
      mainObserverEmitter = it
      movePageEvent()
    }.observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : DisposableObserver<Int>() {
        override fun onNext(t: Int) {
          moveType = t
        }

        override fun onError(e: Throwable) {
          MGReLogger.e(e)
        }

        override fun onComplete() {
          startActivityEvent()
        }
      })
  }

  /**
   * Each fix goes to getStoreNear. The timeout fires when 5 seconds pass without an item, counted
   * again after each fix: a fix at 1 s and none after ends the chain at 6 s. If locationRequest is
   * null, as after recreation, checkLocation returns early and only this timeout moves on.
   */
  private fun locationGet() {
    if (!isLocationPermissionGranted()) {
      requestLocationPermissions()
      return
    }

    Observable.create<Location> {
      locationEmitter = it
      checkLocation(true)
    }.timeout(TIMEOUT_VALUE.toLong(), TimeUnit.SECONDS)
      .subscribe(object : DisposableObserver<Location>() {
        override fun onNext(location: Location) {
          presenter.getStoreNear(location)
        }

        override fun onError(e: Throwable) {
          startActivityEvent()
        }

        override fun onComplete() {
          startActivityEvent()
        }
      })
  }

  @SuppressLint("MissingPermission")
  private fun requestLocationUpdates() {
    MGReLogger.d("requestLocationUpdates")
    if (locationCallBack == null || fusedLocationClient == null) {
      return
    } else {
      if (ActivityCompat.checkSelfPermission(
          this, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
      ) {
        checkLocation(false)
        return
      }
      MGReLogger.d("requestLocationUpdates OK")
      // setNumUpdates()を入れない
      fusedLocationClient?.requestLocationUpdates(
        locationRequest!!, locationCallBack!!, Looper.getMainLooper()
      )
    }
  }

  /**
   * Checks the system location settings against locationRequest. On success without permission, it
   * asks only when both the argument and the stored flag allow, and otherwise moves on; with
   * permission it starts updates. On failure, a hidden dialog ends the chain, and
   * RESOLUTION_REQUIRED also shows the system resolution dialog under REQUEST_CODE_GPS.
   */
  fun checkLocation(isShowPermissionDialog: Boolean) {
    if (locationRequest == null) return
    val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest!!)

    val task = LocationServices.getSettingsClient(this)
      .checkLocationSettings(builder.build())
    task.addOnSuccessListener { locationSettingsResponse ->
      MGReLogger.d("location services: success")
      if (!isLocationPermissionGranted()) {
        MGReLogger.d("locationSettingsResponse:GPS_PERMISSION")
        if (isShowPermissionDialog && isShowGPSPermissionDialog()) {
          requestLocationPermissions()
        } else {
          startActivityEvent()
        }
      } else {
        if (fusedLocationClient != null) {
          MGReLogger.d("checkLocationSettings:requestLocationUpdates")
          requestLocationUpdates()
        }
      }
    }.addOnFailureListener { e ->
      val statusCode = (e as? ApiException)?.statusCode
      MGReLogger.d("location services: fail, statusCode=$statusCode")
      MGReLogger.w(e)
      if (!isShowGPSPermissionDialog()) permissionRequestDialogNone()

      if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
        try {
          val rae = e as? ResolvableApiException
          rae?.startResolutionForResult(this, REQUEST_CODE_GPS)
        } catch (sie: IntentSender.SendIntentException) {
          MGReLogger.e(e)
        }
      }
    }
  }

  fun initLocationSetting() {
    // High accuracy with a 100 m minimum distance between updates. The callback forwards only a
    // non-null lastLocation to locationEmitter.
    locationRequest = LocationRequest.Builder(TIMEOUT_VALUE.toLong())
      .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
      .setMinUpdateDistanceMeters(100f)
      .build()
    if (locationRequest != null) {
      locationCallBack = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
          super.onLocationResult(locationResult)
          val location = locationResult.lastLocation
          MGReLogger.d("onLocationResult:$locationResult")
          if (location != null) {
            locationEmitter?.onNext(location)
          }
        }
      }
    }
    fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
  }

  private fun requestLocationPermissions() {
    // Nothing shown here resets this flag, so a recreated instance asks again whenever moveType
    // was MAIN_TYPE at save time.
    isPermissionsRequested = true
    locationResultLauncher.launch(GPS_PERMISSION)
  }

  private fun moveToMainActivityWithDelay() {
    // Calls startActivityEvent after 3 seconds and swallows errors. The subscription is tied to
    // the disposable.
    Observable
      .timer(3, TimeUnit.SECONDS)
      .onErrorResumeNext(Observable.empty())
      .subscribeBy(
        onNext = {
          startActivityEvent()
        }
      ).addTo(disposable)
  }

  private fun saveStateForWorkaround(outState: Bundle) {
    // The flag is saved only for MAIN_TYPE; other move types restore it as the default false.
    if (moveType == MAIN_TYPE) {
      outState.putBoolean(KEY_RE_REQUEST_FOR_LOCATION_PERMISSIONS_GRANTED, isPermissionsRequested)
    }
  }

  private fun reRequestPermissionsIfNeeded(savedInstanceState: Bundle) {
    val reRequestForLocationPermissionsGranted =
      savedInstanceState.getBoolean(KEY_RE_REQUEST_FOR_LOCATION_PERMISSIONS_GRANTED, false)
    if (reRequestForLocationPermissionsGranted) {
      requestLocationPermissions()
    }
  }

  private fun isShownForceUpdateDialog(): Boolean {
    val fragmentList = supportFragmentManager.fragments
    return fragmentList.any { it is ForceUpdateDialog }
  }

  /**
   * All four conditions must hold: no deep link, the resource switch is on, the user is not a
   * guest-regular type or is logged in, and the plan is not an entry plan.
   */
  private fun isLocationStoreMode(): Boolean =
    !hasIntentData() &&
      isLocationStoreModeEnabled() &&
      isLocationStoreModeAllowedToChange() &&
      !MGRePlanType.getPlanType().isEntry

  private fun isShowGPSPermissionDialog(): Boolean = !SharedPreferencesManager.getInstance().isGpsPermissionDialogHide

  private fun isLocationPermissionGranted(): Boolean = PermissionUtil.isFineLocationServiceEnabled()

  private fun hasIntentData(): Boolean = intent.data != null

  private fun isLocationStoreModeEnabled() = resources.getBoolean(R.bool.enable_in_store_mode)

  private fun isLocationStoreModeAllowedToChange() = !Auth.isGuestRegularType() || AccountManager.isLoggedIn()

  companion object {

    // The move types are stored in moveType and compared only with one another.
    private const val MAIN_TYPE = 0
    private const val WALKTHROUGH_TYPE = 1
    private const val LINK_TYPE = 4
    private const val SPECIFIC_MENU_TYPE = 3
    // Used both as the resolution request in checkLocation and as the code checked in
    // onRequestPermissionsResult.
    private const val REQUEST_CODE_GPS = 10003
    // Used as seconds for the Rx timeout and also passed to the LocationRequest builder.
    private const val TIMEOUT_VALUE = 5

    private const val KEY_RE_REQUEST_FOR_LOCATION_PERMISSIONS_GRANTED = "key_re_request_permissions"

    // Both location permissions are requested together through locationResultLauncher.
    private val GPS_PERMISSION = arrayOf(
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION
    )

    fun createIntent(): Intent {
      return Intent(MGReBaseApplication.appContext, SplashActivity::class.java)
    }
  }
}
