/*
 * Sets the contract between the scan screen's view and its presenter. The presenter receives
 * lifecycle, tap, shutter and barcode-detection events, and drives the view through the detector,
 * camera, shutter, message and finish calls. FrameSize pairs a width and a height. ViewFinderAttr
 * holds the finder's width ratio and height factor, and is Parcelable so it can be stored in a
 * Bundle or Intent.
 */
package jp.tallevel.core.toolkit.scan

import android.graphics.Rect
import android.os.Parcelable
import com.google.mlkit.vision.barcode.common.Barcode
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import kotlinx.parcelize.Parcelize

object ScanContract {
    interface View : ViewInterface<View, Presenter> {
        val previewSize: FrameSize?
        val frameSize: FrameSize?
        val viewFinderAttr: ViewFinderAttr?
        fun getViewFinderFrameRect(): Rect?
        val barcodeExpiredInterval: Long

        fun setupViews()
        fun initDetector()
        fun openCamera()
        fun closeCamera()
        fun setShutterButtonEnable()
        fun showShutter()
        fun finishWithBarcodeDetected(detectedValue: String)

        fun showMessage(message: String)
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onBarcodeDetected(list: List<Barcode>)
        fun onViewCreated()
        fun onResume()
        fun onPause()
        /**
         * The view's width and height come with the tap point, so the presenter can place the tap
         * within the view without asking the view for its size.
         */
        fun onTap(x: Int, y: Int, viewWidth: Int, viewHeight: Int)
        fun onTapShutter()
    }

    data class FrameSize(val width: Int, val height: Int)

    @Parcelize
    data class ViewFinderAttr(
        val widthRatio: Float,
        val heightFactor: Float
    ) : Parcelable
}
