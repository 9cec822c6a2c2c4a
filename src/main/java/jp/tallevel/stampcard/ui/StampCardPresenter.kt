/*
 * Runs the stamp card screen: it loads the card from the API, posts or cancels stamps from scanned
 * QR codes or deep links, renews expired cards, and plays queued popups and card updates one at a
 * time. The current card, the pending popups and cards, the last post result and the set of
 * prefetched images all live in the shared StampCardTaskQueue, so they outlive a single presenter.
 * Each API call runs on the io scheduler and is observed on the main thread, and each subscription
 * goes into one CompositeDisposable that onDestroy disposes. After a stamp post the view animates
 * and calls onFinishAnimation, which unlocks links and drains the queue through
 * dequeAndDispatchTask; closing a popup drains it as well.
 */
package jp.tallevel.stampcard.ui

import android.net.Uri
import android.os.Bundle
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StampCardApi
import jp.tallevel.api.repository.core.cancelStamps
import jp.tallevel.api.repository.core.postStamps
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.NOT_FOUND
import jp.tallevel.core.error.api.UNPROCESSABLE_ENTITY
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.detail.BarcodeImagePrefetcher
import jp.tallevel.coupon.kotlin.ui.detail.BarcodeImagePrefetcherImpl
import jp.tallevel.datamodel.stampcard.StampCard
import jp.tallevel.datamodel.stampcard.StampCardPopup
import jp.tallevel.datamodel.stampcard.StampCardPostResult
import jp.tallevel.datamodel.stampcard.StampCardResponse
import jp.tallevel.stampcard.ActionType
import jp.tallevel.stampcard.StampCardAnalyticsUtil
import jp.tallevel.stampcard.StampCardTaskQueue
import jp.tallevel.stampcard.StampCardUrlSchemeUtil

/**
 * Every dependency except the view has a default taken from an app-wide singleton or factory, so a
 * caller can pass only the view and replace the rest when needed.
 */
class StampCardPresenter(
    view: StampCardContract.View,
    private val service: StampCardApi = ApiServiceFactory.createServiceFor(StampCardApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    internal val stampCardTaskQueue: StampCardTaskQueue = StampCardTaskQueue.instance,
    private val prefetcher: BarcodeImagePrefetcher = BarcodeImagePrefetcherImpl,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()
) : StampCardContract.Presenter {

    override val view: StampCardContract.View = view
    /**
     * The view must also implement ApiErrorReceiver, or this cast throws while the presenter is
     * being built.
     */
    override val apiErrorReceiver: ApiErrorReceiver = (view as ApiErrorReceiver)

    companion object {
        // Bundle key under which onSaveInstanceState stores the card and onRestoreInstanceState
        // reads it back.
        private const val KEY_STAMPCARD = "key_stampcard"
        // Compared with uri.host in onDetectQr to choose between posting a stamp and cancelling
        // one.
        private const val POST_STAMP_URL_SCHEME_HOST = "stamp_card"
        private const val CANCEL_STAMP_URL_SCHEME_HOST = "stamp_card_cancel"
    }

    /**
     * Popup last taken from the queue, read by onTapPopupLink; it becomes null once the queue has
     * no popups left.
     */
    private var currentShowingPopup: StampCardPopup? = null
    /**
     * This class only reads the flag: when it is true, each request method returns without calling
     * the service.
     */
    override var loading = false
    /**
     * Set after a stamp post succeeds and cleared in onFinishAnimation; while it is true,
     * onClickQr and onTapHowToUse do nothing.
     */
    internal var lockLink = false
    /**
     * Once state has been saved, onDestroy keeps the card in the shared queue so a recreated
     * presenter can show it.
     */
    private var saveStampCardState = false
    internal val disposable = CompositeDisposable()

    // The current stamp card is kept in the shared task queue
    private var stampCard: StampCard?
        set(value) {
            // There is no backing field, so every read and write of stampCard goes to the queue's
            // shared card.
            stampCardTaskQueue.stampCard = value
        }
        get() = stampCardTaskQueue.stampCard

    /**
     * Check-in state from the view, sent with every stamp post.
     */
    private var checkIn: Boolean = false
    /**
     * True while resuming a queue that had waiting popups; if the queue then runs out without a
     * card, one loadStamp is made and the flag is cleared.
     */
    private var isRestoring = false

    /**
     * Shows any cached card first. Waiting popups take priority over a network load, and the card
     * is only fetched when none is cached.
     */
    override fun onViewCreated() {
        view.setupViews()
        stampCard?.let {
            view.setStampCard(it)
        }
        if (stampCardTaskQueue.hasWaitingPopup) {
            isRestoring = true
            dequeAndDispatchTask()
        } else if (stampCard == null) {
            loadStamp()
        }
    }

    /**
     * Marks the state as saved even when there is no card to write, so onDestroy keeps the shared
     * card.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        saveStampCardState = true
        stampCard?.let {
            outState.putParcelable(KEY_STAMPCARD, it)
        }
    }

    override fun onRestoreInstanceState(outState: Bundle) {
        // A card already held in the queue takes precedence over the saved copy; the saved copy is
        // only used when the queue is empty.
        val retrieve = outState.getParcelable<StampCard?>(KEY_STAMPCARD) ?: return
        if (stampCard == null) {
            stampCard = retrieve
        }
    }

    override fun onDestroy() {
        // Without a saved state the screen is finishing for good, so the shared card is cleared
        // before the subscriptions are disposed.
        if (!saveStampCardState) {
            stampCard = null
        }
        disposable.dispose()
    }

    override fun onClickQr() {
        // Ignored while a stamp animation is running or when no card is loaded.
        if (lockLink) return
        val stamp = stampCard ?: return
        view.scanQr()
        ScreenView(
            resourceUtils.getString(R.string.ea_stampcard_scan),
            value = stamp.id.toString()
        ).also {
            gaManager.trackingPage(it)
        }
    }

    override fun onTapHowToUse() {
        if (lockLink) return
        // Tracking and the dialog both happen only when the card has user-guide text.
        stampCard?.userGuideText?.let {
            ScreenView(
                resourceUtils.getString(R.string.ea_stampcard_usage),
                value = stampCard!!.id.toString()
            ).also { screenView ->
                gaManager.trackingPage(screenView)
            }

            view.showHowToUseDialog(it)
        }
    }

    override fun onTapRetry() {
        // An expired card is renewed with its id. A live card is reloaded, and with no card at all
        // a fresh load is made.
        stampCard?.let { card ->
            if (card.stampExpired) {
                renewStampCard(card.id)
            } else {
                loadStamp()
            }
        } ?: run {
            loadStamp()
        }
    }

    override fun onTapClose() {
        // Clearing the shared card means the next presenter finds no card and loads it again in
        // onViewCreated, unless popups are waiting.
        stampCard = null
        view.close()
    }

    override fun onFinishAnimation() {
        // go next task
        lockLink = false
        // Moves to the next queued popup or card now that the stamp animation has ended.
        dequeAndDispatchTask()
    }

    override fun onTapPopupClose() {
        // go next task
        dequeAndDispatchTask()
    }

    override fun onTapPopupLink() {
        // Opens the popup's link in a web view or as a URL scheme; any other view type, or a popup
        // with no link button, is only logged.
        currentShowingPopup?.linkButton?.let { linkButton ->
            when (linkButton.viewType) {
                StampCardPopup.ViewType.WEBVIEW -> {
                    view.openWebSite(linkButton.url)
                }
                StampCardPopup.ViewType.URL_SCHEME -> {
                    view.openUriScheme(linkButton.url)
                }
                else -> {
                    MGReLogger.w(Throwable("viewType not matched: type=${linkButton.viewType}, url=${linkButton.url}"))
                }
            }
        } ?: run {
            MGReLogger.w(Throwable("linkButton is null, exit here"))
            return
        }
    }

    override fun onTapAcceptExpire() {
        // The id is null only when no card is loaded; in that case nothing is renewed.
        stampCard?.id.let { id ->
            if (id == null) {
                MGReLogger.w(IllegalStateException("stampcard is null"))
                return
            }
            renewStampCard(id)
        }
    }

    override fun onDetectedStampCardUrlScheme(targetUrlScheme: String?) {
        // Deep links are ignored until a card is loaded, because posting a stamp needs the card
        // id.
        if (stampCard?.id == null || targetUrlScheme == null) {
            MGReLogger.w(IllegalStateException("stampcard is null"))
            return
        }
        val urlSchemeString =
            StampCardUrlSchemeUtil.convertStampCardUrlScheme(targetUrlScheme) ?: return
        val deeplinkType = StampCardUrlSchemeUtil.toDeeplinkType(urlSchemeString)

        when (deeplinkType) {
            // A post-stamp deep link reuses the QR path with isDeeplink set to true. A QR-reader
            // link behaves as if the QR button were tapped, including the lockLink check.
            StampCardUrlSchemeUtil.DeeplinkType.POST_STAMP -> onDetectQr(urlSchemeString, true)
            StampCardUrlSchemeUtil.DeeplinkType.LAUNCH_QR_READER -> onClickQr()
            else -> return
        }
    }

    /**
     * {scheme}://stamp_card?token=XXXXXXXXXXXXXXXXX
     */
    override fun onDetectQr(detectedString: String?, isDeeplink: Boolean) {
        val id = stampCard?.id
        if (id == null || detectedString == null) {
            MGReLogger.w(IllegalStateException("stampcard is null"))
            return
        }
        val decodedString: String = detectedString
        // Only a string with the stamp card prefix counts as a stamp QR code; anything else shows
        // an invalid-format alert.
        if (!decodedString.startsWith(resourceUtils.getString(R.string.stampcard_url_scheme_prefix))) {
            MGReLogger.w(IllegalArgumentException("invalid qr format: $decodedString"))
            view.showAlert(resourceUtils.getString(R.string.stampcard_qr_scan_invalid_format_message))
            return
        }
        // A parse failure is logged but not shown to the user.
        val parseResult = kotlin.runCatching { Uri.parse(decodedString) }
        if (parseResult.exceptionOrNull() != null) {
            MGReLogger.w(IllegalArgumentException("invalid stampcard url scheme:$decodedString"))
            return
        }
        val uri = parseResult.getOrNull() ?: return
        // A URI without a token query parameter is dropped without any message.
        val token: String = uri.getQueryParameter("token") ?: return
        // The host picks the action: for example "{scheme}://stamp_card_cancel?token=abc" has host
        // stamp_card_cancel, so the card's cancelAlert is shown and cancelStamp(id, "abc") runs
        // only when the user confirms. If the card has no cancelAlert, nothing happens.
        when (uri.host) {
            POST_STAMP_URL_SCHEME_HOST -> postStamps(id, token, checkIn, isDeeplink)
            CANCEL_STAMP_URL_SCHEME_HOST -> {
                stampCard?.let { card ->
                    card.cancelAlert?.let {
                        view.showConfirmCancelStampAlert(it) {
                            cancelStamp(id, token)
                        }
                    }
                } ?: return
            }
            else -> MGReLogger.w(IllegalArgumentException("invalid stampcard url scheme host: $decodedString"))
        }
    }

    override fun onFailedLocationPermission() {
        stampCard?.qrReader?.locationAlert?.let { alert ->
            view.showLocationPermissionRequirementDialog(alert)
        }
    }

    override fun isStoredAvailableStampCard(): Boolean {
        // False both when no card is loaded and when the loaded card has expired.
        return stampCard != null && !stampCard!!.stampExpired
    }

    override fun storeCheckInState(checkInState: Boolean) {
        checkIn = checkInState
    }

    /**
     * Queued popups come before queued cards. A popup is shown and the method returns, so the next
     * step waits for the user to close it. When no popup is left, the next card result replaces
     * the shown card and the list scrolls to the top, and the method recurses if that card brought
     * new popups.
     */
    private fun dequeAndDispatchTask() {
        val popup = stampCardTaskQueue.dequeuePopup()
        currentShowingPopup = popup
        if (popup != null) {
            when (popup.type) {
                // ALERT popups use the get-coupon alert dialog; every other type uses the generic
                // popup dialog.
                StampCardPopup.Type.ALERT -> view.showGetCouponAlertDialog(popup)
                else -> view.showPopupDialog(popup)
            }
        } else {
            // Both queues are empty. The card is reloaded only when the screen resumed with
            // waiting popups, so that it is refreshed after they have been shown.
            val card: StampCardPostResult.Card = stampCardTaskQueue.dequeueCard() ?: run {
                if (isRestoring) {
                    isRestoring = false
                    loadStamp()
                }
                return
            }
            stampCard = card.stampCard
            // update stamplist
            view.clearScreenView()
            view.setStampCard(card.stampCard)
            view.scrollToPosition(0)

            if (stampCardTaskQueue.hasWaitingPopup) {
                dequeAndDispatchTask()
            }
        }
    }

    /**
     * Stores the response card, which may be null, in the shared queue. An expired card is shown
     * together with its expire dialog. A live card is shown only after its images are prefetched,
     * and a missing card shows the blank heading and message.
     */
    internal fun setupStampCard(content: StampCardResponse) {
        stampCard = content.stampCard
        if (content.stampCard != null) {
            if (content.stampCard.stampExpired) {
                view.setStampCard(content.stampCard)
                view.showExpireDialog(content.stampCard.stampExpiredText)
            } else {
                showProgressForImageLoading()
            }
        } else {
            view.setEmpty(StampCardContract.Empty(content.blankHeading, content.blankMessage))
        }
    }

    /**
     * The getter builds a new observer on every access, so each request subscribes with its own
     * instance.
     */
    private val loadStampObserver
        get() = object : ApiResponseSingleContentObserver<StampCardResponse, ApiResponse<StampCardResponse>>(this) {
            override fun onSubscribe(disposable: Disposable) {
                this@StampCardPresenter.disposable.add(disposable)
                super.onSubscribe(disposable)
            }

            override fun onRequestSuccess(content: StampCardResponse) {
                setupStampCard(content)
            }
        }

    /**
     * Returns a fresh observer of the same kind that loadStamp uses.
     */
    fun loadStampObserverForTesting(): ApiResponseSingleContentObserver<StampCardResponse, ApiResponse<StampCardResponse>> =
        loadStampObserver

    private fun loadStamp() {
        if (loading) return
        service.getStampCard().subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(loadStampObserver)
    }

    /**
     * Shows progress on subscribe and hides it on completion.
     */
    private val postStampsObserver
        get() =
            object : ApiResponseSingleContentObserver<StampCardPostResult, ApiResponse<StampCardPostResult>>(this) {
                override fun onSubscribe(disposable: Disposable) {
                    this@StampCardPresenter.disposable.add(disposable)
                    view.showProgress()
                    super.onSubscribe(disposable)
                }

                override fun onRequestComplete() {
                    view.hideProgress()
                }

                override fun onRequestSuccess(content: StampCardPostResult) {
                    // The full result is kept in the queue, and only the first card in the
                    // response drives the screen.
                    stampCardTaskQueue.postResult = content
                    content.stampCards.firstOrNull()?.let { card ->
                        stampCard = card.stampCard
                        val newStampId = card.newStamps.firstOrNull()?.id

                        // The card has already been stored at this point, but without a new stamp
                        // id lockLink stays false and the view is not updated.
                        if (newStampId == null) {
                            MGReLogger.w(IllegalArgumentException("newStamps is null"))
                            return
                        }

                        lockLink = true

                        // Position of the new stamp in the card's list, or -1 when the id is
                        // absent.
                        val targetPosition = card.stampCard.stamps.indexOfFirst {
                            it.id == newStampId
                        }

                        if (targetPosition >= 0) {
                            view.scrollToPosition(targetPosition)
                        } else {
                            MGReLogger.w(IllegalArgumentException("new stamp id is not found"))
                            onFinishAnimation()
                        }
                        view.postStampCard(card.stampCard, card.newStamps)
                        StampCardAnalyticsUtil.sendGetStampEvent(ActionType.SCAN, content.stampCards)
                    }
                }

                // An unprocessable-entity error shows an alert and keeps the screen open; a
                // not-found error shows an alert and then finishes the screen. Every other error
                // goes to the base observer.
                override fun onRequestError(error: MGReError) {
                    MGReLogger.w(error)
                    val unprocessableEntity =
                        (error is MGReAPIError && error.id == MGReAPIErrorCase.UNPROCESSABLE_ENTITY)
                    val notFound =
                        (error is MGReAPIError && error.id == MGReAPIErrorCase.NOT_FOUND)
                    when {
                        unprocessableEntity -> {
                            view.showAlert(MGReErrorUtil.getErrorMessage(error))
                        }
                        notFound -> {
                            view.showAlertWithFinish(MGReErrorUtil.getErrorMessage(error))
                        }
                        else -> super.onRequestError(error)
                    }
                }
            }

    fun createPostStampsObserverForTesting(): ApiResponseSingleContentObserver<StampCardPostResult, ApiResponse<StampCardPostResult>> =
        postStampsObserver

    /**
     * Skipped while loading is true; otherwise it posts the token through the postStamps extension
     * with the check-in and deep-link flags.
     */
    private fun postStamps(id: Long, token: String, checkIn: Boolean, isDeeplink: Boolean) {
        if (loading) return
        postStamps(service, id, token, checkIn, isDeeplink)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(postStampsObserver)
    }

    private val renewStampCardObserver
        get() = object : ApiResponseSingleContentObserver<StampCardResponse, ApiResponse<StampCardResponse>>(this) {
            override fun onSubscribe(disposable: Disposable) {
                this@StampCardPresenter.disposable.add(disposable)
                super.onSubscribe(disposable)
            }

            override fun onRequestSuccess(content: StampCardResponse) {
                setupStampCard(content)
            }
        }

    fun createRenewStampCardObserverForTesting(): ApiResponseSingleContentObserver<StampCardResponse, ApiResponse<StampCardResponse>> =
        renewStampCardObserver

    /**
     * Skipped while loading is true; the response is handled the same way as a normal load,
     * through setupStampCard.
     */
    private fun renewStampCard(id: Long) {
        if (loading) return
        service.renewStampCard(id).subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(renewStampCardObserver)
    }

    private val cancelStampsObserver
        get() = object : ApiResponseSingleContentObserver<StampCardPostResult, ApiResponse<StampCardPostResult>>(this) {
            override fun onSubscribe(disposable: Disposable) {
                this@StampCardPresenter.disposable.add(disposable)
                view.showProgress()
                super.onSubscribe(disposable)
            }

            override fun onRequestComplete() {
                view.hideProgress()
            }

            override fun onRequestSuccess(content: StampCardPostResult) {
                content.stampCards.firstOrNull()?.let { card ->
                    stampCard = card.stampCard
                    // Matching the id of the last stamp gives the last index of the list, for
                    // example 4 for five stamps, so the view scrolls to the end.
                    val targetStampId = card.stampCard.stamps.indexOfLast {
                        it.id == card.stampCard.stamps.last().id
                    }
                    if (targetStampId >= 0) {
                        view.scrollToPosition(targetStampId)
                    }
                    view.setStampCard(card.stampCard)
                    view.showCompletedCancelStampAlert()
                    StampCardAnalyticsUtil.sendGetStampEvent(ActionType.REVOKE, content.stampCards)
                }
            }

            // Maps errors the same way as the post observer: an unprocessable entity shows an
            // alert, a not-found error shows an alert and finishes, and anything else goes to the
            // base observer.
            override fun onRequestError(error: MGReError) {
                MGReLogger.w(error)
                val unprocessableEntity =
                    (error is MGReAPIError && error.id == MGReAPIErrorCase.UNPROCESSABLE_ENTITY)
                val notFound =
                    (error is MGReAPIError && error.id == MGReAPIErrorCase.NOT_FOUND)
                when {
                    unprocessableEntity -> {
                        view.showAlert(MGReErrorUtil.getErrorMessage(error))
                    }
                    notFound -> {
                        view.showAlertWithFinish(MGReErrorUtil.getErrorMessage(error))
                    }
                    else -> super.onRequestError(error)
                }
            }
        }

    fun createCancelStampsObserverForTesting(): ApiResponseSingleContentObserver<StampCardPostResult, ApiResponse<StampCardPostResult>> =
        cancelStampsObserver

    private fun cancelStamp(id: Long, token: String) {
        if (loading) return
        cancelStamps(service, id, token)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(cancelStampsObserver)
    }

    /**
     * Gathers the stamp, goal-area, background and intermediate-goal images, drops nulls and
     * images already in the queue's fetchImageSet, and prefetches the rest in parallel. For
     * example, with three non-null images and the background already fetched, two prefetches run.
     * The card is shown when the merge completes or when an error ends it.
     */
    private fun showProgressForImageLoading() {
        val stampCard = this.stampCard ?: return

        val imageList = mutableListOf<Uri?>(
            stampCard.stampImage,
            stampCard.goalAreaImage,
            stampCard.backgroundImage
        )
        imageList.addAll(stampCard.intermediateGoals.map { it.areaImage })

        val targetImageList = imageList.filterNotNull().filterNot { uri ->
            stampCardTaskQueue.fetchImageSet.contains(uri)
        }

        if (targetImageList.isEmpty()) {
            view.setStampCard(stampCard)
        } else {
            view.showProgress()
            Completable
                .merge(
                    targetImageList.map { uri ->
                        prefetcher.prefetchCompletable(uri)
                            .doOnComplete { stampCardTaskQueue.fetchImageSet.add(uri) }
                    }
                )
                .subscribeBy(
                    onError = {
                        MGReLogger.w(it)
                        view.setStampCard(stampCard)
                        view.hideProgress()
                    },
                    onComplete = {
                        view.setStampCard(stampCard)
                        view.hideProgress()
                    }
                ).addTo(disposable)
        }
    }

    override fun isGpsCheckEnabled(): Boolean {
        // Defaults to false when no card is loaded or the card has no QR reader.
        return stampCard?.qrReader?.gpsCheck ?: false
    }

    override fun onFailedDetectionInStoreMode() {
        stampCard?.let {
            view.showFailedDetectionInStoreModeDialog(it.qrReader.gpsAlert)
        }
    }

    override fun isLaunchStampCardUrlSchemeOrNot(url: String): Boolean {
        // True only for URLs that StampCardUrlSchemeUtil classifies as a deep link that launches
        // the stamp card.
        return StampCardUrlSchemeUtil.toDeeplinkType(url) == StampCardUrlSchemeUtil.DeeplinkType.LAUNCH_STAMPCARD
    }
}
