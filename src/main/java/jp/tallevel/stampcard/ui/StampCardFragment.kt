/*
 * Shows one stamp card as a three-column grid and turns presenter callbacks into view states,
 * dialogs and navigation. StampCardPresenter makes the decisions, and this fragment calls it back
 * for user actions. A QR scan is gated by the presenter's GPS setting: when it is on, the
 * fine-location permission is requested first and then an Rx in-store lookup runs before the
 * scanner starts. A deep-link URL passed in the arguments is held in isLaunchedByDeeplink and
 * opened once permission handling ends. In-store lookups are collected in a CompositeDisposable
 * that onDestroy disposes.
 */
package jp.tallevel.stampcard.ui

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.databinding.FragmentStampcardBinding
import jp.tallevel.core.manager.InStoreDetectionManager
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.stampcard.Stamp
import jp.tallevel.datamodel.stampcard.StampCard
import jp.tallevel.datamodel.stampcard.StampCardPopup
import jp.tallevel.datamodel.utils.InStoreDataModel
import jp.tallevel.stampcard.ui.popup.StampCardPopupDialog
import jp.tallevel.stampcard.ui.popup.StampCardPopupGetCouponDialog
import jp.tallevel.stampcard.ui.popup.StampCardPopupParentInterface
import jp.tallevel.stampcard.ui.popup.StampCardPopupUsageDialog
import jp.tallevel.util.setOnDebounceClickListener

/**
 * Acts as the contract view for the presenter and as the listener for the container header, the
 * popup dialogs and the adapter's animation events. Most of those callbacks are passed straight to
 * the presenter.
 */
class StampCardFragment :
    FragmentBase<StampCardContract.View, StampCardContract.Presenter, FragmentStampcardBinding>(),
    StampCardContract.View,
    StampCardContainerInterface,
    StampCardPopupParentInterface,
    StampCardAdapter.AnimationEventListener {
    override val viewResourceId: Int = R.layout.fragment_stampcard

    private lateinit var adapter: StampCardAdapter
    /**
     * Guards the QR button against a second launch. It is set when a tap starts and cleared when a
     * permission request stops the tap, when any in-store lookup finishes, or when scanQr starts
     * the scanner.
     */
    private var isProcessQrLaunch = false

    /**
     * Registered as a property initializer because AndroidX requires launchers to be registered
     * before the fragment is created. Only RESULT_OK with a non-null Intent reaches the presenter;
     * a cancel or any other result is dropped.
     */
    private val activityResultForScan: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result?.resultCode) {
            Activity.RESULT_OK -> {
                result.data?.let {
                    val qrUrl = ScanActivity.getResultStringFromIntent(it)
                    presenter.onDetectQr(qrUrl, false)
                }
            }
        }
    }

    /**
     * A denial goes to the presenter. A grant refreshes the in-store analytics data and then
     * resumes any pending deep link, the same step showLocationPermissionDialogIfNeeded takes when
     * permission already exists.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (!granted) {
            presenter.onFailedLocationPermission()
        } else {
            InStoreDetectionManager().renewDataForAnalytics(requireActivity(), true)
            openStampCardUrlSchemeIfNeeded()
        }
    }

    /**
     * Most string lookups here go through this property, which defaults to the ResourceUtils
     * object. The offline snackbar in checkInStoreModeOrNot calls ResourceUtils directly instead.
     */
    var resourceUtils: ResourceUtils = ResourceUtils
    /**
     * True only while a deep-link URL from the arguments is still waiting to be opened. It is
     * cleared when that flow starts or when the permission-requirement dialog is shown.
     */
    private var isLaunchedByDeeplink = false
    private val disposable: CompositeDisposable = CompositeDisposable()

    companion object {
        private const val KEY_URL_SCHEME = "key_url_scheme"

        // A null or blank urlScheme still gets stored, but onViewCreated treats it as no deep link
        // because it uses isNullOrBlank.
        fun newInstance(urlScheme: String?): StampCardFragment {
            return StampCardFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_URL_SCHEME, urlScheme)
                }
            }
        }

        // Works on a nullable Bundle, so it returns null when the fragment has no arguments.
        private fun Bundle?.getUrlScheme(): String? {
            return this?.getString(KEY_URL_SCHEME)
        }
    }

    override fun createPresenter() = StampCardPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores state before presenter.onViewCreated runs, so the presenter starts from the
        // saved values.
        savedInstanceState?.let { presenter.onRestoreInstanceState(it) }
        presenter.onViewCreated()
        // Read again on each view creation. Because the key is removed from arguments once used, a
        // recreated fragment does not replay the same deep link.
        isLaunchedByDeeplink = !arguments.getUrlScheme().isNullOrBlank()
    }

    override fun onStart() {
        super.onStart()
        // Runs only when the presenter already holds a usable card. setStampCard repeats this
        // check, and the cleared deep-link flags keep the two paths from opening the URL twice.
        if (presenter.isStoredAvailableStampCard()) {
            showLocationPermissionDialogIfNeeded()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter writes its state into the bundle before the base class saves its own.
        presenter.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Disposing first stops pending in-store lookups from calling back into the presenter
        // after it is destroyed.
        disposable.dispose()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onTapHowToUseLabel() {
        presenter.onTapHowToUse()
    }

    override fun onTapBackButton() {
        presenter.onTapClose()
    }

    override fun setupViews() {
        // When the view is restored, the method returns here, so the adapter, the layout manager
        // and the click listener are set only on the first setup.
        if (isViewRestored) return

        adapter = StampCardAdapter(requireContext(), this)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        // Removing the item animator stops RecyclerView's default change animations on top of the
        // adapter's own animation callbacks.
        binding.recyclerView.itemAnimator = null

        binding.qrScanButton.setOnDebounceClickListener {
            // Ignore taps while a scan launch is already in progress
            if (isProcessQrLaunch) return@setOnDebounceClickListener
            isProcessQrLaunch = true

            // If a permission request was just launched, the tap ends and the flag is cleared, so
            // the user has to tap again after answering. Otherwise the in-store lookup runs, and
            // its offline retry action re-clicks this button.
            if (presenter.isGpsCheckEnabled()) {
                val isShown = showLocationPermissionDialogIfNeeded()
                if (isShown) {
                    isProcessQrLaunch = false
                    return@setOnDebounceClickListener
                }
                checkInStoreModeOrNot(object : DetectedInStoreModeCallBack {
                    override fun onSuccess(inStoreDataModel: InStoreDataModel) {
                        presenter.onClickQr()
                    }

                    override fun onFailure(throwable: Throwable) {
                        presenter.onFailedDetectionInStoreMode()
                    }
                }) { binding.qrScanButton.performClick() }
            } else {
                presenter.onClickQr()
            }
        }

        // The progress layout stays up until setStampCard or setEmpty chooses which layout to
        // show.
        binding.progressLayout.visibility = View.VISIBLE
        binding.emptyLayout.visibility = View.GONE
        binding.container.visibility = View.GONE
    }

    override fun setStampCard(stampCard: StampCard) {
        // Sends a screen-view analytics event tagged with the card id each time a card is bound.
        setScreen(ScreenView(resourceUtils.getString(R.string.ea_stampcard), value = stampCard.id.toString()))

        binding.stampcard = stampCard
        // Skips background loading when the fragment is detached; the rest of the binding still
        // runs.
        if (context != null) {
            if (stampCard.backgroundImage != null) {
                binding.stampcardBackground.visibility = View.VISIBLE
                // Loads the image asynchronously. Only a failed load falls back to
                // backgroundColor, so a card whose image loads never gets its canvas color set.
                MGReImageLoader
                    .load(requireContext(), stampCard.backgroundImage)
                    .addListener(object : MGReImageLoaderInterface.Callback {
                        override fun onSuccess() {
                        }

                        override fun onFailure() {
                            setStampCardBackgroundColor(stampCard, this@StampCardFragment)
                        }
                    })
                    .intoAsync(binding.stampcardBackground)
            } else {
                binding.stampcardBackground.visibility = View.GONE
                setStampCardBackgroundColor(
                    stampCard,
                    this
                )
            }
        }
        adapter.setStampCard(stampCard)

        (activity as? StampCardHeaderInterface)?.showHowToLabel()

        // The info area is shown when at least one of the two texts is non-blank. Each text view
        // is hidden on its own when its text is blank.
        binding.stampcardInfoArea.visibility =
            if (!stampCard.usableEndText.isNullOrBlank() || !stampCard.cardNumberText.isNullOrBlank()) View.VISIBLE else View.GONE
        binding.expirationDateMessage.text = stampCard.usableEndText
        binding.expirationDateMessage.visibility = if (stampCard.usableEndText.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.cardNumber.text = stampCard.cardNumberText
        binding.cardNumber.visibility = if (stampCard.cardNumberText.isNullOrBlank()) View.GONE else View.VISIBLE

        binding.progressLayout.visibility = View.GONE
        binding.emptyLayout.visibility = View.GONE
        binding.container.visibility = View.VISIBLE

        // Binding a card can start the permission request or the deep-link flow, just as onStart
        // can.
        if (presenter.isStoredAvailableStampCard()) {
            showLocationPermissionDialogIfNeeded()
        }
    }

    /**
     * Color.parseColor throws for text it cannot parse, for example a name or a malformed hex
     * value, while forms such as #RRGGBB succeed. runCatching logs the throwable as a warning and
     * leaves the canvas color unchanged.
     */
    private fun setStampCardBackgroundColor(
        card: StampCard,
        fragment: StampCardFragment
    ) {
        runCatching {
            val color = Color.parseColor(card.backgroundColor)
            fragment.binding.stampcardCanvas.setBackgroundColor(color)
        }.onFailure {
            MGReLogger.w(it)
        }
    }

    /**
     * Hides the how-to label and the card container, leaving only the empty heading and message.
     */
    override fun setEmpty(empty: StampCardContract.Empty) {
        (activity as? StampCardHeaderInterface)?.hideHowToLabel()

        binding.emptyHeading.text = empty.heading
        binding.emptyMessage.text = empty.message

        binding.progressLayout.visibility = View.GONE
        binding.emptyLayout.visibility = View.VISIBLE
        binding.container.visibility = View.GONE
    }

    /**
     * Rebinds the whole card first, then hands the new stamps to the adapter with the same card.
     */
    override fun postStampCard(stampCard: StampCard, newStamps: List<Stamp>) {
        setStampCard(stampCard)
        adapter.setNewStamps(stampCard, newStamps)
    }

    /**
     * Posting defers the work until after pending layout. The position is a child index checked
     * against childCount, so out-of-range values are ignored. For example, with scrollY 0, a
     * height of 1000 and a child top at 1500, the child is out of view, so the view scrolls to
     * 1500 - 500 = 1000, which puts the child's top at the middle of the visible area.
     */
    override fun scrollToPosition(position: Int) {
        binding.recyclerView.post {
            if (position < 0 || position >= binding.recyclerView.childCount) return@post
            val positionTop = binding.recyclerView.getChildAt(position).y
            val positionBottom = binding.recyclerView.getChildAt(position).bottom
            val scrollViewTop = binding.nestedScrollView.scrollY
            val scrollViewBottom: Int =
                scrollViewTop + binding.nestedScrollView.height
            if (positionBottom < scrollViewTop || positionTop > scrollViewBottom) {
                val scrollTo: Int =
                    (positionTop - binding.nestedScrollView.height / 2).toInt()
                binding.nestedScrollView.smoothScrollTo(0, scrollTo)
            }
        }
    }

    /**
     * Queued with post, so the change runs later on the main thread in the order the calls were
     * made. The activity's own progress indicator changes in the same step.
     */
    override fun showProgress() {
        binding.progressLayout.post {
            binding.progressLayout.visibility = View.VISIBLE
            (activity as? CommonViewFeatureInterface)?.showProgress(true)
        }
    }

    override fun hideProgress() {
        binding.progressLayout.post {
            binding.progressLayout.visibility = View.GONE
            (activity as? CommonViewFeatureInterface)?.showProgress(false)
        }
    }

    /**
     * Every dialog method checks whether the fragment manager or the fragment is gone first, and
     * logs and returns instead of showing.
     */
    override fun showHowToUseDialog(usage: String) {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }
        StampCardPopupUsageDialog.create(
            usage
        ).apply {
            isCancelable = false
            show(this@StampCardFragment.parentFragmentManager, tag)
        }
    }

    /**
     * Retry lets the presenter reload, and the negative button closes through onTapClose.
     */
    override fun showNotAvailableDialog() {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }
        AlertDialogFragment.newInstance(
            null,
            resourceUtils.getString(R.string.stampcard_not_available_message),
            resourceUtils.getString(R.string.stampcard_retry_button),
            resourceUtils.getString(R.string.stampcard_close_button),
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    presenter.onTapRetry()
                }

                override fun onNegativeButtonClick() {
                    presenter.onTapClose()
                }
            }
        ).apply {
            isCancelable = false
            showDialog(this@StampCardFragment.parentFragmentManager, tag)
        }
    }

    override fun showPopupDialog(popup: StampCardPopup) {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }
        StampCardPopupDialog.create(popup).apply {
            isCancelable = false
            show(this@StampCardFragment.parentFragmentManager)
        }
    }

    override fun showGetCouponAlertDialog(popup: StampCardPopup) {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }
        StampCardPopupGetCouponDialog.create(
            popup
        ).apply {
            isCancelable = false
            show(this@StampCardFragment.parentFragmentManager)
        }
    }

    /**
     * Has only a positive button, because the negative label is null. The empty negative handler
     * does nothing.
     */
    override fun showExpireDialog(message: String?) {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }
        AlertDialogFragment.newInstance(
            resourceUtils.getString(R.string.stampcard_expire_dialog_title),
            message,
            resourceUtils.getString(R.string.stampcard_expire_dialog_ok_button),
            null,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    presenter.onTapAcceptExpire()
                }

                override fun onNegativeButtonClick() {
                }
            }
        ).apply {
            isCancelable = false
            showDialog(this@StampCardFragment.parentFragmentManager, tag)
        }
    }

    /**
     * Pressing OK closes the screen through the presenter's close path.
     */
    override fun showAlertWithFinish(message: String) {
        if (parentFragmentManager.isDestroyed || !isAdded) {
            MGReLogger.w("parentFragment not available")
            return
        }
        AlertDialogFragment.newInstance(
            null,
            message,
            resourceUtils.getString(R.string.stampcard_expire_dialog_ok_button),
            null,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    presenter.onTapClose()
                }

                override fun onNegativeButtonClick() {
                }
            }
        ).apply {
            isCancelable = false
            showDialog(this@StampCardFragment.parentFragmentManager, tag)
        }
    }

    override fun openUriScheme(uri: Uri) {
        openUrlScheme(uri)
    }

    /**
     * Clears the tap guard before launching. The scanner's result comes back through
     * activityResultForScan.
     */
    override fun scanQr() {
        isProcessQrLaunch = false
        val title = resourceUtils.getString(R.string.stampcard_qr_scan_screen_title)
        val description = resourceUtils.getString(R.string.stampcard_qr_scan_screen_description)
        val intent = ScanActivity.createQrIntent(
            description = description,
            title = title,
        )
        activityResultForScan.launch(intent)
    }

    override fun close() {
        activity?.finish()
    }

    /**
     * Returns true only when it launches the system permission request. In both other branches it
     * moves on to the pending deep link and returns false, which the QR tap handler uses to decide
     * whether to continue.
     */
    override fun showLocationPermissionDialogIfNeeded(): Boolean {
        return if (!presenter.isGpsCheckEnabled()) {
            openStampCardUrlSchemeIfNeeded()
            false
        } else if (isGrantedFineLocationPermission()) {
            openStampCardUrlSchemeIfNeeded()
            false
        } else {
            locationPermissionLauncher.launch(ACCESS_FINE_LOCATION)
            true
        }
    }

    override fun showFailedDetectionInStoreModeDialog(alertInfo: StampCard.StampCardAlertInfo) {
        showDialogWithStampCardInfo(alertInfo)
    }

    /**
     * Chooses between two PermissionUtil checks by SDK level, using the fine-location one from
     * Android 12 (API S) upward.
     */
    private fun isGrantedFineLocationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtil.isFineLocationServiceEnabled()
        } else {
            PermissionUtil.isLocationServiceEnabled()
        }
    }

    /**
     * Unlike the other dialogs, this one is shown on childFragmentManager. A null action or close
     * lambda makes its button just dismiss. Since invoke returns a non-null Unit, dismiss is not
     * also called when a lambda is given.
     */
    private fun showDialogWithStampCardInfo(
        alertInfo: StampCard.StampCardAlertInfo,
        action: (() -> Unit)? = null,
        close: (() -> Unit)? = null,
    ) {
        if (!isAdded || childFragmentManager.isDestroyed) return
        val fragment = AlertDialogFragment.newInstance(
            alertInfo.heading,
            alertInfo.message,
            alertInfo.action,
            alertInfo.close,
        )
        fragment.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                action?.invoke() ?: fragment.dismiss()
            }

            override fun onNegativeButtonClick() {
                close?.invoke() ?: fragment.dismiss()
            }
        })
        fragment.isCancelable = false
        fragment.show(childFragmentManager, null)
    }

    /**
     * Finding a nearest store marks check-in as true and calls onSuccess. A null store marks it
     * false and calls onFailure with a bare Throwable. On an error while offline, only a snackbar
     * is shown, with retry when retryAction is given, and the callback is not called. Every path
     * clears the QR tap guard.
     */
    private fun checkInStoreModeOrNot(callBack: DetectedInStoreModeCallBack, retryAction: (() -> Unit)? = null) {
        InStoreDetectionManager().getNearestInStoreSingle(requireActivity())
            .subscribeBy(
                onSuccess = { inStoreDataModel ->
                    if (inStoreDataModel.detectedNearestStore != null) {
                        presenter.storeCheckInState(true)
                        callBack.onSuccess(inStoreDataModel)
                    } else {
                        presenter.storeCheckInState(false)
                        callBack.onFailure(Throwable())
                    }
                    isProcessQrLaunch = false
                },
                onError = {
                    presenter.storeCheckInState(false)
                    if (!MGReBaseApplication.getInstance().isOnline) {
                        showSnackbar(
                            ResourceUtils.getString(R.string.cannot_get_longitude_and_latitude),
                            retryAction?.let { action -> RetryAction { action.invoke() } }
                        )
                    } else {
                        callBack.onFailure(it)
                    }
                    isProcessQrLaunch = false
                },
            ).addTo(disposable)
    }

    /**
     * Drops the pending deep link before showing the dialog, so nothing opens later. This literal
     * is the same value as KEY_URL_SCHEME. The action button opens this app's system settings
     * page, and close just dismisses.
     */
    override fun showLocationPermissionRequirementDialog(alertInfo: StampCard.StampCardAlertInfo) {
        if (!isAdded) return
        isLaunchedByDeeplink = false
        arguments?.remove("key_url_scheme")
        showDialogWithStampCardInfo(alertInfo, {
            requireActivity().apply { startActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))) }
        })
    }

    /**
     * Does nothing unless a deep link is pending. If the presenter's
     * isLaunchStampCardUrlSchemeOrNot returns true, it returns before clearing the flags, so the
     * URL stays pending for a later call.
     */
    private fun openStampCardUrlSchemeIfNeeded() {
        if (isLaunchedByDeeplink) {
            val url = arguments.getUrlScheme() ?: return
            if (presenter.isLaunchStampCardUrlSchemeOrNot(url)) return
            // Mirrors the QR tap: with the GPS check on, the URL goes to the presenter only after
            // an in-store match, and a failed lookup shows the presenter's failure handling
            // instead.
            if (presenter.isGpsCheckEnabled()) {
                checkInStoreModeOrNot(object : DetectedInStoreModeCallBack {
                    override fun onSuccess(inStoreDataModel: InStoreDataModel) {
                        presenter.onDetectedStampCardUrlScheme(url)
                    }

                    override fun onFailure(throwable: Throwable) {
                        presenter.onFailedDetectionInStoreMode()
                    }
                })
            } else {
                presenter.onDetectedStampCardUrlScheme(url)
            }
            // Cleared right after starting the flow, even when the in-store lookup is still
            // pending, so a later onStart, setStampCard or recreation does not open the same deep link twice.
            isLaunchedByDeeplink = false
            arguments?.remove(KEY_URL_SCHEME)
        }
    }

    /**
     * The action runs from the dialog's positive button, and the negative button dismisses.
     */
    override fun showConfirmCancelStampAlert(alertInfo: StampCard.StampCardAlertInfo, action: () -> Unit) {
        showDialogWithStampCardInfo(alertInfo, action)
    }

    override fun showCompletedCancelStampAlert() {
        showAlert(resourceUtils.getString(R.string.stampcard_completed_cancel_stamp_text))
    }

    override fun onTapPopupClose() {
        presenter.onTapPopupClose()
    }

    override fun onTapPopupLink() {
        presenter.onTapPopupLink()
    }

    /**
     * Only the adapter's whole-card finish event reaches the presenter. The per-item and start
     * events below are deliberately empty.
     */
    override fun onFinishAnimation() {
        presenter.onFinishAnimation()
    }

    override fun requestToScrollPosition(position: Int) {
        scrollToPosition(position)
    }

    override fun onItemFinishAnimation(position: Int) {}
    override fun onItemStartAnimation(position: Int) {}
    override fun onStartAnimation() {}

    /**
     * Result of checkInStoreModeOrNot. It is not called for an error while offline.
     */
    interface DetectedInStoreModeCallBack {
        fun onSuccess(inStoreDataModel: InStoreDataModel)
        fun onFailure(throwable: Throwable)
    }
}
