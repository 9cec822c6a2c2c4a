/*
 * Base activity that runs the location and notification permission flows, forwards activity
 * results, and can switch to in-store mode once a nearby store is found. A caller starts location
 * handling with confirmLocationServiceSettings. That call checks device location settings through
 * Play services, may show the resolution dialog, and then checks or requests the runtime
 * permission. The request can go through the system dialog or the app-details settings screen.
 * Outcomes reach the stored receiver at most once. A granted location result also starts in-store
 * detection and can chain a notification permission request. The add* helpers fill the shared
 * requestPermissionList, which requestMultiplePermissionIfNeeded launches in one request.
 */
package jp.tallevel.core.ui.kotlin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.eventtask.MGReEventTaskActivityInterface
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.InStoreDetectionManager
import jp.tallevel.core.manager.synchronize.SynchronizeResult
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.IntentUtils
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.LocationServiceSettingsInterface
import jp.tallevel.core.ui.LocationServiceSettingsResultReceiver
import jp.tallevel.core.ui.PostNotificationResultReceiver
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.datamodel.utils.InStoreDataModel
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.util.SplashUtil

/**
 * Subclasses opt into extra callbacks by also implementing PostNotificationResultReceiver or
 * NavigationDeepLinkListener. This class checks for them with `is` at runtime instead of requiring
 * them.
 */
abstract class MGReBaseActivity : AppCompatActivity(), LocationServiceSettingsInterface,
    MGReEventTaskActivityInterface {
    /**
     * Set just before the deep link is attempted, so within one activity instance later detection
     * results only reach onInStoreDetectionResult.
     */
    private var hasTriggeredInStoreMode = false
    /**
     * Both the granted and denied notification callbacks set this. It stops the location result
     * handler from chaining a further notification request after one has already been answered
     * here.
     */
    private var hasTriggeredPostNotificationCallBack = false

    /**
     * Held only from confirmLocationServiceSettings until the first outcome.
     * onLocationServiceAvailable and onLocationServiceUnavailable clear it, so later outcomes for
     * the same confirmation report to nobody.
     */
    private var locationServiceSettingsResultReceiver: LocationServiceSettingsResultReceiver? = null
    /**
     * Copied from the last confirm call. It decides whether a denied permission sends the user to
     * the app-details settings screen. Below API 30 it also overrides the stored hide-dialog
     * preference.
     */
    private var reconfirmLocationServiceSettings = false

    /**
     * Entries stay here until requestPostNotificationPermission clears the list. A later
     * requestMultiplePermissionIfNeeded therefore launches them again alongside anything newly
     * added.
     */
    private val requestPermissionList = mutableListOf<String>()

    var sideMenuServiceLocator: SideMenuServiceLocator = MGReBaseApplication.getInstance().getSideMenuLocator()

    /**
     * AA定義のEventを送信する場合はこちらのsendEventをご利用ください。
     *
     * @param event  AA定義のEvent
     * @param faAutoSend 標準パラメータをFAに同時送信するオプション
     */
    protected fun sendEvent(event: Event, faAutoSend: Boolean = true) {
        MGReBaseApplication.getGAManagerInterface().trackingEvent(event, faAutoSend)
    }

    @Deprecated("不要なため削除予定", ReplaceWith("sendEvent(event, sendEvent)"))
    protected fun sendFaEvent(contentType: String, itemId: String? = null, itemName: String? = null) {
        MGReBaseApplication.getGAManagerInterface().trackingFaEvent(contentType, itemId, itemName)
    }

    /**
     * Registered as a property initializer, so registration happens during construction, as the
     * Activity Result API requires. The result map is walked in iteration order. The first
     * location key handles location and returns, so any entries after it, including
     * POST_NOTIFICATIONS from the same request, are not processed.
     */
    private val requestPermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        result.forEach { (key, value) ->
            when (key) {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> {
                    // On API 31 and above the receiver is notified here and then cleared. The
                    // matching call below then finds no receiver, but in-store detection and the
                    // notification chain below still run.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (value) {
                            onLocationServiceAvailable()
                        } else {
                            SharedPreferencesManager.getInstance().isGpsPermissionDialogHide = true
                            onLocationServiceUnavailable()
                        }
                    }
                    // This is the grant value of whichever location key is iterated first; the
                    // other location key is never examined.
                    if (value) {
                        onLocationServiceAvailable()
                        // Captured before detection starts so triggerInStoreModeIfNeeded can
                        // measure the elapsed time against InStoreDetectionManager.getTimeoutMillis();
                        // elapsedRealtime keeps counting through deep sleep and is unaffected by
                        // wall-clock changes.
                        val startAt = SystemClock.elapsedRealtime()
                        // Detection reports back asynchronously with the model. startAt travels
                        // with the callback so the timeout covers the whole detection.
                        InStoreDetectionManager().renewDataForAnalytics(this, true) {
                            triggerInStoreModeIfNeeded(it, startAt)
                        }
                    } else {
                        SharedPreferencesManager.getInstance().isGpsPermissionDialogHide = true
                        onLocationServiceUnavailable()
                    }
                    // Chains the notification request after location is settled. The request
                    // rebuilds the list with notification only, so location is not asked for
                    // twice.
                    if (shouldShowPostNotificationSettingDialog() && !hasTriggeredPostNotificationCallBack) {
                        requestPostNotificationPermission()
                    }
                    // 位置情報の結果を処理したら残りの結果は処理しない
                    return@registerForActivityResult
                }

                // Only a grant stores the selection flag. After a denial,
                // shouldShowPostNotificationSettingDialog relies on the rationale check to decide
                // whether to ask again.
                Manifest.permission.POST_NOTIFICATIONS -> {
                    if (value) {
                        SharedPreferencesManager.getInstance().isSelectedPostNotificationPermission =
                            true
                        onPostNotificationAvailable()
                    } else {
                        onPostNotificationUnavailable()
                    }
                }

                else -> {
                    MGReLogger.w("detected unknown permission request: $key")
                }
            }
        }
    }

    /**
     * Result of the Play services location-settings resolution dialog. OK proceeds to the runtime
     * permission check. Cancel stores the hide-dialog preference and reports unavailable. Any
     * other code is ignored and leaves the receiver set.
     */
    private val intentSenderResultLauncher = registerForActivityResult<IntentSenderRequest, ActivityResult>(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        when (result.resultCode) {
            RESULT_OK -> {
                requestLocationServicePermissions()
            }

            RESULT_CANCELED -> {
                // ダイアログでキャンセルされたときendStateとする
                SharedPreferencesManager.getInstance().isGpsPermissionDialogHide = true
                onLocationServiceUnavailable()
            }

            else -> {
            }
        }
    }

    /**
     * Result of the app-details settings screen opened on API 31 and above. A cancel result is
     * checked against the actual coarse grant, so a permission granted in that screen still counts
     * as available.
     */
    private val locationSettingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                RESULT_OK -> {
                    requestLocationServicePermissions()
                }

                RESULT_CANCELED -> {
                    if (ActivityCompat.checkSelfPermission(
                            this@MGReBaseActivity,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        onLocationServiceAvailable()
                        return@registerForActivityResult
                    }
                    // ダイアログでキャンセルされたときendStateとする
                    SharedPreferencesManager.getInstance().isGpsPermissionDialogHide = true
                    onLocationServiceUnavailable()
                }

                else -> {
                }
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // サイドメニューからのスキャン
        if ((requestCode == SIDEMENU_BARCODE_SCAN_REQUEST_CODE
                    || requestCode == SIDEMENU_QR_SCAN_REQUEST_CODE)
            && resultCode == RESULT_OK
        ) {
            // A null scan string is silently ignored; only non-null codes reach the side menu
            // locator.
            val code = ScanActivity.getResultStringFromIntent(data)
            if (code != null) {
                if (requestCode == SIDEMENU_BARCODE_SCAN_REQUEST_CODE) {
                    sideMenuServiceLocator.onBarcodeDetected(this, code)
                } else if (requestCode == SIDEMENU_QR_SCAN_REQUEST_CODE) {
                    sideMenuServiceLocator.onQrDetected(this, code)
                }
            }
        }

        // Every attached fragment receives every result, including the side menu scan codes
        // handled above. The `!!` throws if the list holds a null entry.
        val fragments: List<Fragment?> = this.supportFragmentManager.getFragments()
        for (fragment in fragments) {
            fragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun confirmLocationServiceSettings(
        receiver: LocationServiceSettingsResultReceiver,
        reconfirm: Boolean,
    ) {
        reconfirmLocationServiceSettings = reconfirm
        locationServiceSettingsResultReceiver = receiver

        // High accuracy makes the settings check fail unless the device's location settings
        // satisfy a high-accuracy request, which is what triggers the resolution dialog.
        val locationRequest = LocationRequest.create().setPriority(
            LocationRequest.PRIORITY_HIGH_ACCURACY
        )
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val settingsClient = LocationServices.getSettingsClient(this)
        // Success goes straight to the permission step. A resolvable failure shows the system
        // dialog only when shouldShowLocationServiceSettingsDialog allows it. Every other failure
        // reports unavailable.
        settingsClient.checkLocationSettings(builder.build())
            .addOnSuccessListener { requestLocationServicePermissions() }
            .addOnFailureListener { exception: Exception ->
                if (shouldShowLocationServiceSettingsDialog()
                    && exception is ResolvableApiException
                ) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    val resolvable = exception
                    val intentSender = resolvable.resolution.intentSender
                    try {
                        val request = IntentSenderRequest.Builder(intentSender).build()
                        intentSenderResultLauncher.launch(request)
                    } catch (sendException: IntentSender.SendIntentException) {
                        onLocationServiceUnavailable()
                    }
                } else {
                    onLocationServiceUnavailable()
                }
            }
    }

    // android 12からFINE_LOCATION、COARSE_LOCATION両方許可してもらうダイアログを表示するようになりました
    private fun requestLocationServicePermissions() {
        // From API 31 the user may grant only approximate location, so COARSE alone counts as
        // granted there. For example, on Android 12 with only approximate allowed, this check
        // passes and the flow reports available.
        val targetPermission: String =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) Manifest.permission.ACCESS_FINE_LOCATION else Manifest.permission.ACCESS_COARSE_LOCATION
        if (ActivityCompat.checkSelfPermission(
                this,
                targetPermission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            onLocationServiceAvailable()
        } else if (shouldShowLocationServiceSettingsDialog()) {
            // On API 31 and above, a reconfirm with a showable FINE rationale opens app details
            // through a launcher, so the result returns to locationSettingResultLauncher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //12以上の場合
                val permissionState1 = ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                if (reconfirmLocationServiceSettings && permissionState1) {
                    val intent = Intent()
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", getPackageName(), null)
                    intent.setData(uri)
                    locationSettingResultLauncher.launch(intent)

                    return
                }
            }

            // Here app details opens with plain startActivity, so no result comes back and the
            // receiver stays set. Without reconfirm, or with a rationale still showable, the
            // system dialog asks for both location permissions instead.
            if (reconfirmLocationServiceSettings
                && !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                val intent = Intent()
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", packageName, null)
                intent.setData(uri)
                startActivity(intent)
            } else {
                requestPermissionsLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        } else {
            // Reached when the settings dialog is not allowed, i.e. below API 30 after the
            // hide-dialog preference was stored without a reconfirm.
            onLocationServiceUnavailable()
        }
    }

    private fun onLocationServiceAvailable() {
        locationServiceSettingsResultReceiver?.onLocationServiceAvailable()
        locationServiceSettingsResultReceiver = null
    }

    private fun onLocationServiceUnavailable() {
        locationServiceSettingsResultReceiver?.onLocationServiceUnavailable()
        locationServiceSettingsResultReceiver = null
    }

    private fun onPostNotificationAvailable() {
        // Only subclasses implementing PostNotificationResultReceiver get the callback; the
        // trigger flag is set either way.
        if (this is PostNotificationResultReceiver) {
            (this as PostNotificationResultReceiver).onPostNotificationAvailable()
        }
        hasTriggeredPostNotificationCallBack = true
    }

    private fun onPostNotificationUnavailable() {
        if (this is PostNotificationResultReceiver) {
            (this as PostNotificationResultReceiver).onPostNotificationUnavailable()
        }
        //ダイアログ出力不要だが、トリガーとしてこちらも
        hasTriggeredPostNotificationCallBack = true
    }

    /**
     * From API 30 the prompt is always allowed. Below it, the prompt is blocked only when the hide
     * flag is stored and this is not a reconfirm. For example, flag true with reconfirm false
     * gives false, while flag true with reconfirm true gives true.
     */
    private fun shouldShowLocationServiceSettingsDialog(): Boolean {
        // API レベル30以降は位置情報設定を促すアラートを表示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true
        }
        // API レベル30未満は設定が有効になるまで1回表示
        return !(SharedPreferencesManager.getInstance()
            .isGpsPermissionDialogHide && !reconfirmLocationServiceSettings)
    }

    /**
     * Returns true when the user has never granted through this flow, or when the system would
     * still show a rationale. For example, a stored grant flag with rationale false gives false.
     */
    private fun shouldShowPostNotificationSettingDialog(): Boolean {
        //プッシュ通知オン未満は関与しない
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false
        }
        // 一度でも通知設定ボタンを押したかの状態を取得
        val hasRequestPostNotificationPermission: Boolean =
            SharedPreferencesManager.getInstance().isSelectedPostNotificationPermission

        // 上記釣果の状態になくても「許可しない」を選んだ場合はshouldShowRequestPermissionRationaleで判定ができる
        val permissionState = ActivityCompat.shouldShowRequestPermissionRationale(
            this, Manifest.permission.POST_NOTIFICATIONS
        )
        return !hasRequestPostNotificationPermission || permissionState
    }

    /**
     * @param showLocationPermissionDialog 位置情報の許可ダイアログの表示結果も考慮する場合
     */
    protected fun requestMultiplePermissionIfNeeded(showLocationPermissionDialog: Boolean) {
        // Location is added only when not already enabled and not hidden by preference.
        // Notification is added only when eligible.
        if (showLocationPermissionDialog) {
            addLocationPermissionIfNeeded()
        }
        if (shouldShowPostNotificationSettingDialog()) {
            addRequestPostNotificationPermission()
        }
        // Launches whatever the shared list holds at this point, including entries from earlier
        // calls.
        requestPermissionsLauncher.launch(requestPermissionList.toTypedArray())
    }

    /**
     *Androidバージョン13以上ではプッシュ通知の許可を要求対象に追加する
     */
    protected fun addRequestPostNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionList.add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    protected fun addLocationPermissionIfNeeded() {
        // Below API 31 only a fine grant counts as enabled, matching the target permission chosen
        // in requestLocationServicePermissions.
        val isEnableGps: Boolean = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PermissionUtil.isFineLocationServiceEnabled()
        } else {
            PermissionUtil.isLocationServiceEnabled()
        }
        // 位置情報の許可が有効の場合は何もしない
        if (isEnableGps) {
            return
        }
        val sharedPreferencesManager = SharedPreferencesManager.getInstance()
        // 位置情報の許可ダイアログを非表示にするフラグが有効の場合は何もしない
        if (sharedPreferencesManager.isGpsPermissionDialogHide) {
            return
        }

        // Below API 30 the hide flag is stored as soon as the request is queued, so the location
        // prompt is offered only once there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // ここでフラグを更新
            sharedPreferencesManager.isGpsPermissionDialogHide = true
        }
        requestPermissionList.addAll(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    /**
     * Clearing first means this request carries notification only, even when location entries are
     * still in the list.
     */
    private fun requestPostNotificationPermission() {
        requestPermissionList.clear()
        // 位置情報は先についている場合もあるのでクリア
        requestMultiplePermissionIfNeeded(false)
    }

    /**
     * The checks run in order and each early return is logged. The customization hook runs first
     * for every result, including repeats after in-store mode has already fired.
     */
    private fun triggerInStoreModeIfNeeded(inStoreDataModel: InStoreDataModel, startAt: Long = 0) {
        // カスタマイズ用途
        onInStoreDetectionResult(inStoreDataModel)
        if (hasTriggeredInStoreMode) {
            MGReLogger.d("already triggered instore mode")
            return
        }
        if (inStoreDataModel.detectedNearestStore == null) {
            MGReLogger.d("instore mode: not detected store")
            return
        }
        val lastIntent = getIntent()
        if (!IntentUtils.isShowLocationDialogFirst(lastIntent, true)) {
            MGReLogger.d("instore mode: not first launch")
            return
        }
        if (!ResourceUtils.getBoolean(R.bool.enable_in_store_mode)) {
            MGReLogger.d("instore mode: disabled by config")
            return
        }
        if (!AccountManager.getInstance().isAuthorized) {
            MGReLogger.d("instore mode: not authorized")
            return
        }
        // Example: with startAt 1000, a current time of 6000 and a 5000 ms timeout, 5000 >= 5000
        // cancels the switch.
        if (SystemClock.elapsedRealtime() - startAt >= InStoreDetectionManager.getTimeoutMillis()) {
            MGReLogger.w("cancel instore mode because of timeout")
            return
        }
        if (this !is NavigationDeepLinkListener) {
            MGReLogger.w("Not NavigationDeepLinkListener")
            return
        }
        // Set before the scheme is read, so a missing configured scheme still blocks later
        // attempts in this instance.
        hasTriggeredInStoreMode = true
        val schemeString = SplashUtil.getInStoreModeMoveTabUrlSchemeFromConfig() ?: return
        (this as NavigationDeepLinkListener).callDeepLink(schemeString)
    }

    // カスタマイズ用
    open fun onInStoreDetectionResult(inStoreDataModel: InStoreDataModel) {}

    /**
     * 何も処理しない
     *
     * @param act
     * @param name
     * @param id
     */
    fun moveUriEvent(act: Activity, name: String, id: String) {
    }

    /**
     * Explicitly forwards to the interface's default implementation.
     */
    override fun executeMGReFinishSplashEventTask(context: Context) {
        super<MGReEventTaskActivityInterface>.executeMGReFinishSplashEventTask(context)
    }

    override fun setNoSynchronizeResult() {
        super<MGReEventTaskActivityInterface>.setNoSynchronizeResult()
    }

    override fun setSynchronizeResult(result: SynchronizeResult) {
        super<MGReEventTaskActivityInterface>.setSynchronizeResult(result)
    }

    /**
     * These request codes are matched in onActivityResult, so subclasses must not reuse them for
     * their own requests.
     */
    companion object {
        const val SIDEMENU_BARCODE_SCAN_REQUEST_CODE: Int = 0x4500
        const val SIDEMENU_QR_SCAN_REQUEST_CODE: Int = 0x4501
    }
}
