/*
 * Shows a back-camera preview and feeds each analysis frame to an ML Kit barcode scanner, passing
 * non-empty results to the presenter. The presenter calls this view through ScanContract:
 * setupViews, initDetector, openCamera and closeCamera. The view answers with frame size, preview
 * size and view-finder rect, which the presenter can use to relate barcode positions to the
 * screen. Frames arriving while barcodeScanner is null are dropped, so initDetector has to run
 * before scanning can succeed. _frameSize is written on the analyzer thread and read on the main
 * thread. onDestroyView releases the scanner, the camera bindings and the analysis executor.
 */
package jp.tallevel.core.toolkit.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Size
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentScanBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.max

class ScanFragment : FragmentBase<ScanContract.View, ScanContract.Presenter, FragmentScanBinding>(), ScanContract.View {
    companion object {
        private const val TAG = "SCAN_FRAGMENT"

        /**
         * Argument keys are written by newInstance and read back by the private getters below,
         * which fall back to the same defaults.
         */
        private const val KEY_CALLER_CODE = "key_caller_code"
        private const val KEY_TYPE_LIST = "key_type_list"
        private const val KEY_DETECT_ON_TAP = "key_detect_on_tap"
        private const val KEY_VIEW_FINDER = "key_view_finder"
        private const val KEY_DESCRIPTION = "key_description"

        private const val PERMISSION = Manifest.permission.CAMERA

        /**
         * Fallback zoom, used when the resource value is not a number or lies outside 1 to 2.
         */
        private const val FIXED_ZOOM_RATIO = 1.33f

        // バーコード有効期限の間隔（ミリ秒）
        private const val INTERVAL_MILLIS_HIGH_SPEC = 333L
        private const val INTERVAL_MILLIS_LOW_SPEC = 500L

        fun newInstance(
            callerCode: Int = 99999,
            scanTypes: List<ScanBarcodeType>? = null,
            detectOnTap: Boolean = false,
            widthRatio: Float? = null,
            heightFactor: Float? = null,
            description: String? = null,
        ): ScanFragment =
            ScanFragment().apply {
                // A null scanTypes is stored as LIST_ALL, copied into an ArrayList because
                // putParcelableArrayList needs one.
                arguments = Bundle().apply {
                    putInt(KEY_CALLER_CODE, callerCode)
                    putParcelableArrayList(KEY_TYPE_LIST, ArrayList((scanTypes ?: ScanBarcodeType.LIST_ALL)))
                    putBoolean(KEY_DETECT_ON_TAP, detectOnTap)
                    // 幅・高さの両方が指定された場合のみ
                    if (widthRatio != null && heightFactor != null) {
                        // When either dimension is missing, no view-finder key is stored, and
                        // setupViews leaves the view finder at its own layout defaults.
                        putParcelable(
                            KEY_VIEW_FINDER,
                            ScanContract.ViewFinderAttr(
                                widthRatio = widthRatio,
                                heightFactor = heightFactor,
                            ),
                        )
                    }
                    // A null description is stored as-is, so getDescription returns null and
                    // setupViews keeps the layout's message text.
                    putString(KEY_DESCRIPTION, description)
                }
            }

        /**
         * A missing bundle or key gives 99999, the same default as newInstance.
         */
        private fun getCallerCode(args: Bundle?): Int = args?.getInt(KEY_CALLER_CODE, 99999) ?: 99999

        private fun isDetectOnTap(args: Bundle?) = args?.getBoolean(KEY_DETECT_ON_TAP) ?: false

        private fun getScanTypes(args: Bundle?) = args?.getParcelableArrayList<ScanBarcodeType>(KEY_TYPE_LIST) ?: ScanBarcodeType.LIST_ALL

        private fun getViewFinderAttr(args: Bundle?) = args?.getParcelable<ScanContract.ViewFinderAttr>(KEY_VIEW_FINDER)

        private fun getDescription(args: Bundle?) = args?.getString(KEY_DESCRIPTION)

        /**
         * Maps a rect from analysis-frame coordinates to preview coordinates, assuming the image
         * is scaled to fill the view and centred, with the overflow cropped equally on both sides.
         * Example: a 960x1280 frame in a 1080x2400 view gives scale max(1.125, 1.875) = 1.875, so
         * the scaled image is 1800x2400, dx = (1080 - 1800) / 2 = -360 and dy = 0. A left edge of
         * 200 then maps to 200 * 1.875 - 360 = 15.
         */
        private fun mapImageRectToView(
            rect: Rect,
            imageWidth: Int,
            imageHeight: Int,
            viewWidth: Int,
            viewHeight: Int,
        ): RectF {
            // max picks the larger factor, so the image covers the whole view instead of fitting
            // inside it.
            val scale = max(viewWidth / imageWidth.toFloat(), viewHeight / imageHeight.toFloat())
            // A negative offset means that axis is cropped; a zero offset means it fits exactly.
            val dx = (viewWidth - imageWidth * scale) / 2f
            val dy = (viewHeight - imageHeight * scale) / 2f

            val left = rect.left * scale + dx
            val top = rect.top * scale + dy
            val right = rect.right * scale + dx
            val bottom = rect.bottom * scale + dy

            return RectF(left, top, right, bottom)
        }
    }

    /**
     * 一定間隔.
     * ローエンドスペック端末では間隔指定に注意.
     */
    private val _barcodeExpiredInterval by lazy { INTERVAL_MILLIS_HIGH_SPEC }

    /**
     * Used as the delay before the shutter is disabled again in setShutterButtonEnable; here it is
     * always INTERVAL_MILLIS_HIGH_SPEC.
     */
    override val barcodeExpiredInterval: Long
        get() = _barcodeExpiredInterval

    /**
     * Main-looper handler that holds only the pending shutter-disable callback, so clearing all of
     * its messages cancels just that.
     */
    private val myHandler = Handler(Looper.getMainLooper())

    /**
     * 初回のパーミッション要求前かどうか.
     */
    private var checkAtFirstTime = true

    /**
     * Set once the provider future completes, and used by closeCamera and onDestroyView to unbind.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Created by initDetector and read on the analyzer thread for every frame.
     */
    private var barcodeScanner: BarcodeScanner? = null
    /**
     * A single Snackbar reused by showMessage; cleared in onDestroyView because it is tied to the
     * old view.
     */
    private var snackbar: Snackbar? = null
    /**
     * Result of bindToLifecycle, used only for the initial zoom and focus.
     */
    private var camera: Camera? = null

    /**
     * バーコード解析の解析サイクル本体をスレッド分離.
     */
    private var cameraExecutor = Executors.newSingleThreadExecutor()

    /**
     * バーコード区分リスト.
     */
    private val scanTypes by lazy {
        // Read from the arguments once, on first access in initDetector.
        getScanTypes(arguments)
    }

    /**
     * バーコード解析結果としてデバイスと等倍のサーフェスに表示位置通りの枠を描写させる.
     */
    var showDetectedBarcodeForDebugging = false
        /**
         * The setter is private, so only code inside this class can turn on drawing of the
         * detected boxes.
         */
        private set

    // <editor-fold defaultstate="collapsed" desc="Lifecycle">
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so the binding already exists when the presenter sets up views.
        presenter.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        // The presenter is told before super.onPause runs, while the view is still fully active.
        presenter.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // View-derived state is cleared so that a recreated view recomputes the frame size and
        // view-finder attributes.
        snackbar = null
        _frameSize = null
        _viewFinderAttr = null
        // Each release sits in its own try, so one failure does not skip the ones after it.
        try {
            barcodeScanner?.close()
        } catch (throwable: Throwable) {
            MGReLogger.w(throwable)
        }
        try {
            cameraProvider?.unbindAll()
        } catch (throwable: Throwable) {
            MGReLogger.w(throwable)
        }
        try {
            // The executor is shut down with the view, but the fragment instance may outlive it. A
            // later openCamera on the same instance creates a new executor.
            cameraExecutor.shutdown()
        } catch (throwable: Throwable) {
            MGReLogger.w(throwable)
        }
        super.onDestroyView()
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="SubFragment">
    override fun createPresenter(): ScanContract.Presenter = ScanPresenter(
        view = this,
        callerCode = getCallerCode(arguments),
        isDetectOnTap = isDetectOnTap(arguments),
    )
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Presenter to view">
    override val viewResourceId = R.layout.fragment_scan

    /**
     * Values from the arguments override the view finder's defaults. _viewFinderAttr then copies
     * whatever the view finder actually holds, so the presenter sees the values that are drawn.
     */
    override fun setupViews() {
        getViewFinderAttr(arguments)?.also {
            binding.viewFinder.frameWidthRatio = it.widthRatio
            binding.viewFinder.frameHeightFactor = it.heightFactor
        }
        _viewFinderAttr = ScanContract.ViewFinderAttr(
            widthRatio = binding.viewFinder.frameWidthRatio,
            heightFactor = binding.viewFinder.frameHeightFactor,
        )
        // Only ACTION_DOWN is forwarded, with coordinates in view-finder pixels. Returning false
        // leaves the event unconsumed.
        binding.viewFinder.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                presenter.onTap(
                    x = event.x.toInt(),
                    y = event.y.toInt(),
                    viewWidth = v.width,
                    viewHeight = v.height,
                )
            }
            false
        }
        // Shutter taps go to the presenter.
        binding.shutter.setOnClickListener {
            presenter.onTapShutter()
        }
        binding.shutter.setOnClickListener {
            presenter.onTapShutter()
        }
        // The shutter starts disabled and is enabled only for short windows by
        // setShutterButtonEnable.
        binding.shutter.isEnabled = false
        getDescription(arguments)?.let {
            binding.message.text = it
        }
        // Posted so the view finder has been laid out before its frame rect is read; a null rect
        // leaves the layout unchanged.
        binding.viewFinder.post {
            val ret = binding.viewFinder.getFrameRect() ?: return@post
            val top = ret.top
            (binding.topViewFinder.layoutParams as ConstraintLayout.LayoutParams).apply {
                // A zero bias together with a top margin equal to the frame top pins topViewFinder
                // to the frame's upper edge.
                verticalBias = 0f
                topMargin = top
            }
            // Re-lays out the message after the constraint above it changed.
            binding.message.requestLayout()
        }
    }

    override fun initDetector() {
        // Skipped when the fragment is detached, because there are no arguments or context to
        // build from.
        if (isAdded.not()) return
        /** 指定バーコードの種類リストを ML Kit のフォーマット値に変換. */
        val types = if (scanTypes.contains(ScanBarcodeType.ALL_FORMATS)) {
            ScanBarcodeType.LIST_ALL
        } else {
            scanTypes
        }
        // ALL_FORMATS in the list expands to every listed type before conversion.
        val formats: IntArray = ScanBarcodeTypeConverter.toMlkitFormats(types)
        val builder = BarcodeScannerOptions.Builder().apply {
            // setBarcodeFormats takes one format plus a vararg, so the array is split into head
            // and tail. For [A, B, C], head is A and tail is [B, C]. An empty array sets no
            // formats and leaves the builder's default.
            if (formats.isNotEmpty()) {
                val head = formats[0]
                val tail = if (formats.size > 1) formats.copyOfRange(1, formats.size) else intArrayOf()
                if (tail.isNotEmpty()) {
                    setBarcodeFormats(head, *tail)
                } else {
                    setBarcodeFormats(head)
                }
            }
        }
        val detectorOption = builder.build()
        // This is the client that the analyzer reads for each frame.
        barcodeScanner = BarcodeScanning.getClient(detectorOption)
    }

    override fun openCamera() {
        if (isAdded.not()) return
        // Before the first request, shouldShowRequestPermissionRationale also returns false.
        // checkAtFirstTime separates "never asked" (request now) from "denied with
        // don't-ask-again" (show the settings dialog).
        if (ContextCompat.checkSelfPermission(requireActivity(), PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            // 未許可の場合
            if (shouldShowRequestPermissionRationale(PERMISSION).not() && !checkAtFirstTime) {
                // 再要求できないためダイアログを表示
                showCameraPermissionErrorDialog(requireActivity())
            } else {
                // 許可を求める
                checkAtFirstTime = false
                // The result is handled by requestPermissionLauncher.
                requestPermissionLauncher.launch(PERMISSION)
            }
        } else { // 許可確認ができたら
            // A shut-down executor rejects new analyzer tasks, so a fresh one is created when
            // reopening after onDestroyView.
            if (cameraExecutor.isShutdown) cameraExecutor = Executors.newSingleThreadExecutor()
            val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
            // The listener runs on the main executor, so binding, viewLifecycleOwner and the
            // camera are touched on the main thread.
            cameraProviderFuture.addListener(
                {
                    // Any failure while setting up is logged, and the camera is left as it was.
                    try {
                        // カメラプロバイダ
                        val cameraProvider = cameraProviderFuture.get()
                        this@ScanFragment.cameraProvider = cameraProvider
                        // カメラの設定値変更
                        val resolutionSelector = ResolutionSelector.Builder()
                            .setAspectRatioStrategy(
                                AspectRatioStrategy(
                                    AspectRatio.RATIO_4_3,
                                    AspectRatioStrategy.FALLBACK_RULE_AUTO,
                                ),
                            )
                            .setResolutionStrategy(
                                ResolutionStrategy(
                                    Size(1280, 960),
                                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER,
                                ),
                            )
                            .build()
                        // 4:3 at 1280x960 is preferred, falling back to the closest higher and
                        // then lower size. The same selector is applied to analysis so frames and
                        // preview share an aspect ratio, which the box mapping relies on.
                        val previewBuilder = Preview.Builder().setResolutionSelector(resolutionSelector).build()
                        previewBuilder.setSurfaceProvider(binding.previewView.surfaceProvider)
                        // ImageAnalysis にも同じ ResolutionSelector を設定.
                        val setResolutionSelector = ImageAnalysis.Builder()
                            .setResolutionSelector(resolutionSelector)
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build().apply {
                            // Runs on cameraExecutor. KEEP_ONLY_LATEST drops frames while one is
                            // in progress, and CameraX delivers no further frames until the
                            // current imageProxy is closed, so every path below closes it.
                            setAnalyzer(
                                cameraExecutor,
                            ) { imageProxy -> // 解析対象 ImageProxy 確定の enter.
                                val mediaImage = imageProxy.image
                                if (mediaImage == null) {
                                    imageProxy.close()
                                    return@setAnalyzer
                                }
                                // 適切なコンテキスト回転を算出し、解析対象を特定する
                                val rotationDegrees = imageProxy.imageInfo.rotationDegrees
                                // The rotation tells ML Kit how to turn the frame upright, and
                                // results come back in upright coordinates.
                                val inputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees)
                                // 解析フレームサイズ（未代入時のみ）
                                if (frameSize == null) {
                                    // The size is stored once per view, in upright orientation.
                                    // Example: a 1280x960 frame at 90° is stored as FrameSize(960,
                                    // 1280).
                                    val width = mediaImage.width
                                    val height = mediaImage.height
                                    val (w, h) = if (rotationDegrees % 180 == 0) {
                                        // 0°, 180°
                                        width to height
                                    } else {
                                        // 90°, 270°
                                        height to width
                                    }
                                    _frameSize = ScanContract.FrameSize(w, h)
                                }
                                // 解析本体.
                                val scanner = barcodeScanner
                                // With no scanner yet, the frame is dropped so the next one can
                                // arrive.
                                if (scanner == null) {
                                    imageProxy.close()
                                    return@setAnalyzer
                                }
                                // Processing is asynchronous, so the frame is closed only in the
                                // complete listener, after success or failure, keeping the image
                                // valid while ML Kit reads it.
                                scanner.process(inputImage)
                                    .addOnSuccessListener { barcode ->
                                        if (isAdded.not()) return@addOnSuccessListener
                                        // Frames with no barcodes are not forwarded to the
                                        // presenter.
                                        if (barcode.isNotEmpty()) {
                                            presenter.onBarcodeDetected(barcode)
                                            if (showDetectedBarcodeForDebugging) {
                                                drawDetectedBarcodeForDebugging(barcode)
                                            }
                                        }
                                    }
                                    .addOnFailureListener { throwable: Throwable ->
                                        MGReLogger.w(throwable)
                                    }
                                    .addOnCompleteListener {
                                        imageProxy.close()
                                    }
                                // 解析対象 ImageProxy 確定の leave.
                            }
                        }

                        // カメラ選択
                        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                        // 既存のバインド済みを解除
                        cameraProvider.unbindAll()
                        // ビューの LifecycleOwner に CameraSelector, Preview, ImageAnalysis をバインド
                        this@ScanFragment.camera = cameraProvider.bindToLifecycle(
                            viewLifecycleOwner,
                            cameraSelector,
                            previewBuilder,
                            setResolutionSelector,
                        )
                        // The zoom comes from a string resource. "1.5" gives 1.5, while "2.5" or a
                        // non-number gives 1.33. The value is then clamped to the camera's range;
                        // if the zoom state is unknown, it is clamped to 1 to itself.
                        try { // カメラの倍率手動調整
                            val frameRate: Float = ResourceUtils.getString(R.string.item_barcode_scan_zoom_ratio).toFloatOrNull() ?: FIXED_ZOOM_RATIO
                            val fixed = if (frameRate in 1f..2f) frameRate else FIXED_ZOOM_RATIO
                            val zoomState = camera?.cameraInfo?.zoomState?.value
                            camera?.cameraControl?.setZoomRatio(
                                fixed.coerceIn(
                                    zoomState?.minZoomRatio ?: 1f,
                                    zoomState?.maxZoomRatio ?: fixed,
                                ),
                            )
                        } catch (throwable: Throwable) {
                            MGReLogger.w(throwable)
                        }
                        // カメラの焦点調整（中央）
                        try {
                            // Autofocus is requested at the preview centre, and the auto-cancel
                            // returns the camera to its own focus mode after one second.
                            val meteringPointFactory = binding.previewView.meteringPointFactory
                            val centerPoint = meteringPointFactory.createPoint(
                                binding.previewView.width / 2f,
                                binding.previewView.height / 2f,
                            )
                            val focusMeteringAction = FocusMeteringAction.Builder(
                                centerPoint,
                                FocusMeteringAction.FLAG_AF,
                            ).setAutoCancelDuration(
                                1L,
                                TimeUnit.SECONDS,
                            ).build()
                            camera?.cameraControl?.startFocusAndMetering(focusMeteringAction)
                        } catch (throwable: Throwable) {
                            MGReLogger.w(throwable)
                        }
                    } catch (throwable: Throwable) {
                        MGReLogger.w(throwable)
                    }
                }, ContextCompat.getMainExecutor(requireContext()),
            )
        }
    }

    /**
     * Only unbinds the use cases; the provider, executor and scanner are kept, so openCamera can
     * bind again.
     */
    override fun closeCamera() {
        try {
            cameraProvider?.unbindAll()
        } catch (throwable: Throwable) {
            MGReLogger.w(throwable)
        }
    }

    /**
     * One Snackbar is reused. While it is visible, a new message is dropped rather than queued.
     */
    override fun showMessage(message: String) {
        if (isAdded.not()) return
        snackbar?.also {
            if (it.isShown.not()) {
                it.setText(message)
                it.show()
            }
            return
        }
        // Anchored to bottomAnchor so it appears above that view instead of at the screen bottom.
        snackbar = Snackbar.make(binding.container, message, Snackbar.LENGTH_SHORT).apply {
            setAnchorView(binding.bottomAnchor)
            show()
        }
    }

    /**
     * Acts only when hosted by ScanActivity; any other host gets no result.
     */
    override fun finishWithBarcodeDetected(detectedValue: String) {
        if (isAdded.not()) return
        (activity as? ScanActivity)?.finishWithUrl(detectedValue)
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Presenter to view util">
    override val frameSize: ScanContract.FrameSize?
        get() = _frameSize
    /**
     * Null until the first analysed frame of the current view, and reset in onDestroyView.
     */
    private var _frameSize: ScanContract.FrameSize? = null

    override val viewFinderAttr: ScanContract.ViewFinderAttr?
        get() = _viewFinderAttr
    /**
     * Set in setupViews.
     */
    private var _viewFinderAttr: ScanContract.ViewFinderAttr? = null

    /**
     * Null until the preview has been laid out with a non-zero size.
     */
    override val previewSize: ScanContract.FrameSize? get() {
        val ret = ScanContract.FrameSize(
            width = binding.previewView.width,
            height = binding.previewView.height,
        )
        return if (ret.width <= 0 || ret.height <= 0) null else ret
    }

    override fun getViewFinderFrameRect(): Rect? {
        return binding.viewFinder.getFrameRect()
    }

    override fun showShutter() {
        binding.shutter.visibility = View.VISIBLE
    }

    /**
     * Each call enables the shutter and restarts the disable timer. Detections arriving every 100
     * ms keep it enabled, and it turns off 333 ms after the last one. Removing all callbacks first
     * cancels the previous pending disable.
     */
    override fun setShutterButtonEnable() {
        /**
         * シャッターボタンの有効期限.
         */
        binding.shutter.post {
            if (isAdded) binding.shutter.isEnabled = true
            myHandler.removeCallbacksAndMessages(null)
            myHandler.postDelayed({ if (isAdded) binding.shutter.isEnabled = false }, barcodeExpiredInterval)
        }
    }


    /**
     * 端末の解像度.
     */
    private fun getDisplaySize(activity: Activity): Point = Point().apply {
        // On API 31 and later, the size comes from the current window bounds; earlier versions use
        // the real display size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            x = activity.windowManager.currentWindowMetrics.bounds.width()
            y = activity.windowManager.currentWindowMetrics.bounds.height()
        } else {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getRealSize(this)
        }
    }

    /**
     * カメラパーミッション拒否ダイアログの表示. [AlertDialogFragment].
     */
    private fun showCameraPermissionErrorDialog(activity: Activity) {
        // The tag lookup keeps a second dialog from being shown while one with TAG already exists.
        parentFragmentManager.findFragmentByTag(TAG) ?: AlertDialogFragment.newInstance(
            title = null,
            message = ResourceUtils.getString(R.string.camera_permission_warning),
            positive = ResourceUtils.getString(R.string.dialog_ok),
            negative = ResourceUtils.getString(R.string.dialog_cancel),
            dialogListener = object : AlertDialogFragment.DialogListener {

                // Opens this app's details page in system settings, where the camera permission
                // can be granted.
                override fun onPositiveButtonClick() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        addCategory(Intent.CATEGORY_DEFAULT)
                        data = Uri.parse("package:${activity.packageName}")
                    }
                    startActivity(intent)
                }

                override fun onNegativeButtonClick() {
                    // nop
                }
            },
        ).apply {
            // Not cancelable, so the dialog closes only through its buttons.
            isCancelable = false
        }.also { dialog ->
            dialog.showDialog(
                parentFragmentManager,
                TAG,
            )
        }
    }
    // </editor-fold>

    /**
     * 引数 [barcodes] の各要素の [Barcode.boundingBox] を、解析フレームサイズからプレビュー表示サイズへ変換した枠として表示させる.
     *
     * NOTE: Preview の表示は中央基準で拡大されるため、解析フレームの外形とサーフェス外形は等しくない.
     *
     * @param barcodes
     */
    private fun drawDetectedBarcodeForDebugging(barcodes: List<Barcode>) {
        // Returns early when no frame has been measured yet or the preview has no size.
        val frameSize = frameSize ?: return
        val surfaceW = binding.previewView.width
        val surfaceH = binding.previewView.height
        if (surfaceW <= 0 || surfaceH <= 0) return
        // Barcodes without a bounding box are skipped.
        val boxes = barcodes.mapNotNull { barcode ->
            barcode.boundingBox?.let { rect ->
                mapImageRectToView(
                    rect = rect,
                    imageWidth = frameSize.width,
                    imageHeight = frameSize.height,
                    viewWidth = surfaceW,
                    viewHeight = surfaceH,
                )
            }
        }
        // The boxes are drawn in preview coordinates on the view-finder overlay.
        binding.viewFinder.setDetectedBoxes(boxes)
        // 1 秒でクリア
        binding.viewFinder.postDelayed({ binding.viewFinder.setDetectedBoxes(emptyList()) }, 1000L)
    }

    // <editor-fold defaultstate="collapsed" desc="other">
    /**
     * カメラ使用権限のリクエスト結果. 未許可時、理由説明が不要ならダイアログを表示し、それ以外は画面を終了.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (!isGranted) {
            // After a denial, a false rationale means the system will no longer prompt, so the
            // settings dialog is shown; otherwise the activity finishes. Nothing happens when the
            // fragment has no activity.
            activity?.let { activity ->
                if (shouldShowRequestPermissionRationale(PERMISSION).not()) {
                    showCameraPermissionErrorDialog(activity)
                } else {
                    activity.finish()
                }
            }
        }
    }
    // </editor-fold>
}
