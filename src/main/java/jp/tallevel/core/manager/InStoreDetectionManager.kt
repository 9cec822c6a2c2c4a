/*
 * Detects which store the device is in by taking one high-accuracy location fix from the fused
 * location provider and sending its coordinates to the store API's detectStore call. Every public
 * path runs getLocationSingle first and then getNearStoreSingle. update and renewDataForAnalytics
 * then record the store in analytics, post an InStoreDetectedEvent and may raise a stamp-card
 * check-in notification. The loading flag of the ApiReceiver passed in is true while the API call
 * is in flight, and update skips work while this instance is loading. isInitialized and
 * isLocationPermissionGranted live in the companion, so all instances share them.
 */
package jp.tallevel.core.manager

import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import jp.co.brimetec.engagementanalytics.Ext
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.app.event.InStoreDetectedEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.ga.AdvancedGAManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.StoreLocationWithDistance
import jp.tallevel.datamodel.utils.InStoreDataModel
import jp.tallevel.service.StampCardLocalNotificationService
import jp.tallevel.stampcard.ActionType
import jp.tallevel.stampcard.StampCardAnalyticsUtil

/**
 * Each dependency defaults to a shared instance and can be replaced through the constructor.
 */
class InStoreDetectionManager(
     private val apiService: StoreApi = ApiServiceFactory.createServiceFor(StoreApi::class.java),
     private val schedulers: SchedulerProviderInterface = SchedulerProvider,
     private val gaManager: AdvancedGAManager = MGReBaseApplication.getInstance().advancedGaManager,
     private val accountManager: AccountManager = AccountManager.getInstance(),
     private val resourceUtils: ResourceUtils = ResourceUtils) : ApiReceiver {
    // Receiver whose loading state does not block update()
    private val pseudoApiReceiver: ApiReceiver = object : ApiReceiver {
        override var loading: Boolean = false
    }

    /**
     * getNearStoreSingle sets this when this instance is passed as the receiver, as in update and
     * renewDataForAnalytics; update returns early while it is true, so an in-flight API call is
     * not overlapped by another update.
     */
    override var loading: Boolean = false

    /**
     * Sets the companion flag that getLocationSingle checks before it requests a location.
     */
    fun initialize() {
        isInitialized = true
    }

    /**
     * pseudoApiReceiver is the receiver here, so this call never changes this.loading.
     * getCheckInStamp is sent to the API as checkInStamp 1 or 0. Nothing is posted or logged; the
     * caller only gets the model.
     */
    fun getNearestInStoreSingle(activity: Activity, getCheckInStamp: Boolean = false): Single<InStoreDataModel> {
        return getLocationSingle(activity).flatMap { location ->
            getNearStoreSingle(location, pseudoApiReceiver, if (getCheckInStamp) 1 else 0)
        }
    }

    /**
     * Blocks the calling thread through both the location fix (up to 10,000 ms plus a 20,000 ms
     * retry) and the API call, and throws if either fails.
     */
    fun getNearestInStore(activity: Activity): InStoreDataModel {
        return getNearestInStoreSingle(activity).blockingGet()
    }

    fun renewDataForAnalytics(activity: Activity, shouldGrantCheckInStamp: Boolean = false) {
        renewDataForAnalytics(activity, shouldGrantCheckInStamp) {}
    }

    fun renewDataForAnalytics(activity: Activity, shouldGrantCheckInStamp: Boolean = false, onResult: (inStoreDataModel: InStoreDataModel) -> Unit = {}) {
        // This proceeds only when the shared isLocationPermissionGranted flag is false and
        // location services are on; setting the flag below makes later calls return here while it
        // stays true.
        if (isLocationPermissionGranted || !PermissionUtil.isLocationServiceEnabled()) {
            return
        }

        isLocationPermissionGranted = true
        // Marks initialization so that getLocationSingle does not reject the request.
        isInitialized = true

        // This instance is the receiver, so update sees loading while this API call runs. Errors
        // are ignored, and onResult is then never called.
        getLocationSingle(activity)
                .flatMap { location ->
                    getNearStoreSingle(location, this, if (shouldGrantCheckInStamp) 1 else 0)
                }
                .subscribeBy(
                        onError = {},
                        onSuccess = { inStoreDataModel ->
                            setNearLocation(inStoreDataModel.detectedNearestStore)
                            RxEventBus.post(InStoreDetectedEvent.of(inStoreDataModel))
                            MGReBaseApplication.getInstance().updateDeviceToken()
                            if (shouldGrantCheckInStamp) {
                                // Only a request sent with checkInStamp 1 triggers the check-in
                                // notification and the stamp analytics event.
                                StampCardLocalNotificationService.getInstance()
                                        .sendLocalNotification(inStoreDataModel.stampCardCheckInInfo)
                                StampCardAnalyticsUtil.sendGetStampEventIfNeeded(
                                    ActionType.CHECK_IN,
                                    inStoreDataModel
                                )
                            }
                            activity.runOnUiThread {
                                // The success callback runs on the thread the API result arrives
                                // on, which subscribeOn(schedulers.io()) moves off the caller, so
                                // onResult is posted to the UI thread.
                                onResult(inStoreDataModel)
                            }
                        }
                )
                .addTo(CompositeDisposable())
    }

    /**
     * The guards run in order: account authorized, in-store mode enabled in resources,
     * initialized, and no API call already loading for this instance. Unlike
     * renewDataForAnalytics, this always asks for a check-in stamp (1) and does not refresh the
     * device token.
     */
    fun update(activity: Activity) {
        if (!accountManager.isAuthorized) {
            return
        }

        if (!resourceUtils.getBoolean(R.bool.enable_in_store_mode)) {
            return
        }

        if (!isInitialized) {
            return
        }

        if (loading) {
            return
        }

        getLocationSingle(activity)
                .flatMap { location ->
                    getNearStoreSingle(location, this, 1)
                }
                .subscribeBy(
                        onError = {},
                        onSuccess = {
                            MGReLogger.d("store detection: " + it.detectedNearestStore)
                            setNearLocation(it.detectedNearestStore)
                            RxEventBus.post(InStoreDetectedEvent.of(it))
                            // InStoreDetector でチェックイン判定をしたらチェックイン通知を出す
                            StampCardLocalNotificationService.getInstance().sendLocalNotification(it.stampCardCheckInInfo)
                            StampCardAnalyticsUtil.sendGetStampEventIfNeeded(ActionType.CHECK_IN, it)
                        }
                )
                .addTo(CompositeDisposable())
    }

    /**
     * A detected store fills the analytics custom dimension. Null clears EXT1, so an earlier store
     * is no longer reported.
     */
    fun setNearLocation(storeLocation: StoreLocationWithDistance?) {
        if (storeLocation != null) {
            gaManager.setCustomDimensionDetectedStore(storeLocation)
        } else {
            gaManager.setExtraValue(Ext.Type.EXT1, null)
        }
    }

    /**
     * Returns an error Single without requesting a location when the shared flag is unset or fine
     * location permission is missing.
     */
    private fun getLocationSingle(activity: Activity): Single<Location> {
        if (!isInitialized) {
            return Single.error(IllegalStateException("not initialized"))
        }

        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return Single.error(IllegalStateException("permission ACCESS_FINE_LOCATION is not granted"))
        }

        val client = LocationServices.getFusedLocationProviderClient(activity)

        // duration, isRetried and builder belong to this getLocationSingle call and are shared by
        // the nested functions, so each returned Single has its own one-retry budget.
        var duration = LOCATION_UPDATE_DURATION_MILLIS
        var isRetried = false

        val builder = CurrentLocationRequest.Builder().apply {
            setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            setDurationMillis(duration)
        }

        // Changes the same builder to the longer duration; the next build() picks it up.
        fun retryLocationRequest() {
            isRetried = true
            duration = LOCATION_RETRY_UPDATE_DURATION_MILLIS
            builder.setDurationMillis(duration)
        }

        // First attempt waits up to 10,000 ms; on a null location or failure a single retry with
        // 20,000 ms is issued, its result delivered to the same emitter.
        fun requestLocation(emitter: SingleEmitter<Location>) {
            client.getCurrentLocation(builder.build(), null)
                    .addOnSuccessListener {
                        if (it != null) {
                            if (isRetried) {
                                MGReLogger.w("get location successfully: isRetried = $isRetried")
                            }
                            emitter.onSuccess(it)
                        } else {
                            MGReLogger.w(IllegalStateException("location is null: isRetried = $isRetried"))
                            if (!isRetried) {
                                retryLocationRequest()
                                requestLocation(emitter)
                            } else {
                                emitter.onError(IllegalStateException("location object is null"))
                            }
                        }
                    }
                    .addOnFailureListener {
                        MGReLogger.w(it)
                        if (isRetried) {
                            MGReLogger.w("failed getting location: isRetried = $isRetried")
                        }

                        if (!isRetried) {
                            retryLocationRequest()
                            requestLocation(emitter)
                        } else {
                            // On the second failure, the provider's exception is passed on
                            // unchanged.
                            emitter.onError(it)
                        }
                    }
        }

        // Nothing is requested until subscription. The emitter is handed to requestLocation and
        // reached from its success or failure listener.
        return Single.create<Location> { emitter -> requestLocation(emitter) }
    }

    /**
     * Wraps detectStore so that the given receiver's loading flag is true from subscription until
     * success or error. checkInStamp is sent as is; callers pass 0 or 1. A response with null
     * content gives a model whose store and check-in info are null, and setNearLocation treats
     * that as no store.
     */
    private fun getNearStoreSingle(location: Location, apiReceiver: ApiReceiver, checkInStamp: Int = 0): Single<InStoreDataModel> {
        return Single.create { emitter ->
            apiService
                    .detectStore(location.latitude, location.longitude, checkInStamp)
                    .subscribeOn(schedulers.io())
                    .map { InStoreDataModel(it.content?.store, InStoreDataModel.Location(location.latitude, location.longitude), it.content?.stampCardCheckInInfo) }
                    .subscribe(object : SingleObserver<InStoreDataModel> {
                        override fun onSubscribe(d: Disposable) {
                            // This is set once the inner call is subscribed; both terminal
                            // callbacks clear it before they forward the result.
                            apiReceiver.loading = true
                        }

                        override fun onSuccess(t: InStoreDataModel) {
                            apiReceiver.loading = false
                            emitter.onSuccess(t)
                        }

                        override fun onError(e: Throwable) {
                            apiReceiver.loading = false
                            emitter.onError(e)
                        }
                    })
        }
    }

    companion object {
        /**
         * Used only as the fallback in getTimeoutMillis; the location request uses the millisecond
         * durations below.
         */
        private const val LOCATION_DEFAULT_TIMEOUT_SECONDS = 5
        private const val LOCATION_UPDATE_DURATION_MILLIS = 10_000L
        private const val LOCATION_RETRY_UPDATE_DURATION_MILLIS = 20_000L

        // Reading the flag also marks it as initialized
        private var isInitialized = false
            get() {
                val current = field
                field = true
                return current
            }

        /**
         * Starts from whether location services are enabled when the companion is first used;
         * renewDataForAnalytics sets it to true.
         */
        private var isLocationPermissionGranted = PermissionUtil.isLocationServiceEnabled()

        /**
         * Reads the configured seconds, and zero or a negative value falls back to 5. Example: 0
         * gives 5 * 1,000 = 5,000 ms, and 8 gives 8,000 ms.
         */
        fun getTimeoutMillis(): Long {
            val nonNullSeconds = ResourceUtils.getInteger(R.integer.in_store_detection_timeout_seconds).let {
                if (it <= 0) {
                    LOCATION_DEFAULT_TIMEOUT_SECONDS
                } else {
                    it
                }
            }

            return nonNullSeconds * 1_000L
        }
    }
}
