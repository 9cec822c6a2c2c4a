/*
 * Keeps only camera barcode detections that lie inside the view finder, picks the one nearest the
 * frame centre, and either finishes the scan at once or, in tap mode, holds it until a tap
 * confirms it. The view drives the lifecycle: onViewCreated first, then onResume sets up the
 * detector and opens the camera, and onPause closes it. In tap mode, onBarcodeDetected stores
 * detectedBarcode and detectedTime, and onTapCore later reads them. The result reaches the view
 * through a post to the main looper.
 */
package jp.tallevel.core.toolkit.scan

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.google.mlkit.vision.barcode.common.Barcode
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.log.MGReLogger
import kotlin.math.max

class ScanPresenter(
        override val view: ScanContract.View,
        private val callerCode: Int = 99999,
        private val isDetectOnTap: Boolean = false,
        private val baseApplication: MGReBaseApplication = MGReBaseApplication.getInstance()
) : ScanContract.Presenter {

    /** 直前のバーコード認識を保存する */
    private var detectedBarcode: Barcode? = null
    /** 直前のバーコード認識時刻を保存する */
    private var detectedTime = Long.MAX_VALUE

    /**
     * onCreate時に呼んで初期化を行う
     */
    override fun onViewCreated() {
        view.setupViews()

        // シャッターボタンの表示状態設定
        if (isDetectOnTap) {
            view.showShutter()
        }
    }

    /**
     * onResume時に呼んで初期化を行う
     */
    override fun onResume() {
        // detector（バーコードの認識機能）を初期化する
        view.initDetector()

        // カメラを起動する
        view.openCamera()
    }

    /**
     * onPause時に呼んで停止する
     */
    override fun onPause() {
        view.closeCamera()
    }

    /**
     * 画像から認識されたバーコードリスト
     */
    override fun onBarcodeDetected(list: List<Barcode>) {
        // バーコードは認識されるが、読み取り可能範囲に限定される（通常は画面の中心部）
        val accepted = mutableListOf<Barcode>()
        // A null frameSize or viewFinderAttr drops the whole batch. previewSize and the view
        // finder rect only choose which containment test is used.
        val frameSize = view.frameSize ?: return
        val viewFinderAttr: ScanContract.ViewFinderAttr = view.viewFinderAttr ?: return
        val previewSize: ScanContract.FrameSize? = view.previewSize
        val frameRectInView: Rect? = view.getViewFinderFrameRect()

        // 読み取り可能範囲内のデータのみにする
        list.forEach {
            // This null check is what makes the later boundingBox!! calls hold.
            it.boundingBox ?: return@forEach // nullの時はskipする
            // 読み取り可能範囲内か判定して絞り込む
            val isInViewFinder = if (previewSize != null && frameRectInView != null) {
                // view座標系で判定
                isInViewFinderInViewCoords(it.boundingBox!!, frameSize, previewSize, frameRectInView)
            } else {
                // ViewFinderの比率を使ってフレーム座標系で判定
                isInViewFinder(it.boundingBox!!, frameSize, viewFinderAttr)
            }
            if (!isInViewFinder) {
                return@forEach
            }
            MGReLogger.d("receiveDetections displayValue : ${it.displayValue}")
            accepted.add(it)
        }

        if (accepted.isEmpty()) {
            // 1つも読み取り可能範囲内に入っていない
            return
        }

        // 一番中心に近いバーコードを指定する
        val selectedBarcode = accepted.minByOrNull { barcode ->
            view.frameSize?.let {
                // The distance is squared, which is enough for ordering. Example: a box spanning x
                // 100..200 and y 300..400 in a 640x480 frame has its centre at (150,350), so the
                // result is 170²+110² = 41000.
                getDistanceFromCenter(barcode.boundingBox ?: Rect(), it.width, it.height)
            } ?: Int.MAX_VALUE
        } ?: return

        // ここからは検出・認識されたバーコードに対する処理

        // ボタンを有効にする
        view.setShutterButtonEnable()

        // displayValue is preferred, and rawValue is the fallback.
        val detectedString = selectedBarcode.displayValue ?: selectedBarcode.rawValue ?: run {
            MGReLogger.w("no detected value")  // 値が取れない場合はログを出して無視する
            return
        }

        // バーコードとして利用可能か判定
        if (!isAcceptBarcode(detectedString)) {
            // バーコードの画像は認識しても、フォーマットが異なる場合がある
            MGReLogger.d("not accepted: $detectedString")
            return
        }

        // タップで確定する場合は保存しておく
        if (!isDetectOnTap) {
            finishWithBarcodeDetected(detectedString)
        } else {
            // Each accepted frame overwrites the stored barcode, so a tap confirms the most recent
            // one.
            detectedBarcode = selectedBarcode
            detectedTime = System.currentTimeMillis()
        }
    }

    /**
     * 画面タップ時に呼ばれる。座標は画面の左上が原点
     * ViewFinder内のタップなら保存済みのバーコードで読み取りを確定する
     */
    override fun onTap(x: Int, y: Int, viewWidth: Int, viewHeight: Int) {
        val viewFinderAttr = view.viewFinderAttr ?: return
        // 割合で範囲を絞る（ViewBox座標系の0-1の値）
        val minXRatio = 0.5f - (viewFinderAttr.widthRatio / 2)
        val maxXRatio = 0.5f + (viewFinderAttr.widthRatio / 2)
        // The finder height comes from the view width times heightFactor, the same shape
        // isInViewFinder uses. Example: a 1000x2000 view with widthRatio 0.6 and heightFactor 0.5
        // gives a half height of 150, so y must be in 0.425..0.575 and x in 0.2..0.8.
        val finderHeightHalf = viewWidth * (viewFinderAttr.widthRatio / 2) * viewFinderAttr.heightFactor
        // viewHeight / 2 is integer division before the float subtraction.
        val minYRatio = (viewHeight / 2 - finderHeightHalf) / viewHeight
        val maxYRatio = (viewHeight / 2 + finderHeightHalf) / viewHeight

        if ((x/viewWidth.toFloat()) in minXRatio..maxXRatio && (y/viewHeight.toFloat()) in minYRatio..maxYRatio) {
            onTapCore()
        }
    }

    /**
     * シャッターボタンタップ時に呼ばれる
     * 保存済みのバーコードで読み取りを確定する
     */
    override fun onTapShutter() {
        onTapCore()
    }

    private fun onTapCore() {
        // A stored barcode is usable for barcodeExpiredInterval ms. Example: with an interval of
        // 3000 and a detection at 10000, a tap at 12500 confirms it and a tap at 13500 is ignored.
        if ((view.barcodeExpiredInterval + detectedTime) < System.currentTimeMillis()) {
            // バーコードの再利用が有効な期間を過ぎた場合は利用しない
            return
        }

        val barcode = detectedBarcode ?: return
        val detectedString = barcode.displayValue ?: barcode.rawValue ?: return

        finishWithBarcodeDetected(detectedString)
    }

    /**
     * バーコードとして読み込める文字列なら true
     */
    private fun isAcceptBarcode(detectedString: String): Boolean {
        // Only caller code 10001 asks the item locator. Every other caller accepts any string.
        if (callerCode == 10001) {
            return when (val r = baseApplication.getItemLocator()
                    .isAcceptBarcode(detectedString)
            ) {
                is ScanAcceptResult.Accept -> true
                is ScanAcceptResult.Reject -> {
                    // エラーメッセージがある場合は表示
                    r.message?.let { view.showMessage(it) }
                    // A reject also stops the scan from finishing for this frame, so detection
                    // goes on with later frames.
                    false
                }
            }
        } else {
            return true
        }
    }

    /**
     * フレームは画像の座標系であるため、同じでないとinFrameが計算できない
     */
    private fun isInViewFinder(target: Rect, frameSize: ScanContract.FrameSize, viewFinderAttr: ScanContract.ViewFinderAttr): Boolean {
        val finderWidth = frameSize.width * viewFinderAttr.widthRatio
        // frameSize.width/2 is an Int division, which is then mixed with the float finder width.
        val xMin = frameSize.width/2 - finderWidth/2
        val xMax = frameSize.width/2 + finderWidth/2

        val finderHeight = finderWidth * viewFinderAttr.heightFactor
        val yMin = frameSize.height / 2 - finderHeight/2
        val yMax = frameSize.height/2 + finderHeight/2

        // The whole box must lie inside the finder, so a barcode that only partly overlaps is
        // rejected.
        return xMin <= target.left && target.right <= xMax && yMin <= target.top && target.bottom <= yMax
    }

    private fun getDistanceFromCenter(box: Rect, width: Int, height: Int): Int {
        val centerX = (box.right + box.left)/2
        val centerY =( box.bottom + box.top)/2

        val x = ( centerX -  width /2)
        val y = ( centerY -  height /2)
        return x*x + y * y
    }

    private fun finishWithBarcodeDetected(detectedString: String) {
        // Posting puts the view call on the main thread, whatever thread the detector callback ran
        // on.
        Handler(Looper.getMainLooper()).post {
            view.finishWithBarcodeDetected(detectedString)
        }
    }

    /**
     * target Rect（image/frame座標系）を PreviewView の座標系に写して
     * ViewFinder 内かどうかを判定する版。
     */
    private fun isInViewFinderInViewCoords(
            rectInImage: Rect,                // frame(image) coords の Rect
            imageFrame: ScanContract.FrameSize,
            previewSize: ScanContract.FrameSize, // PreviewView の view サイズ（width/height）
            frameRectInView: Rect             // PreviewView 上の ViewFinder の矩形（view coords）
    ): Boolean {
        val iw = imageFrame.width.toFloat()
        val ih = imageFrame.height.toFloat()
        val vw = previewSize.width.toFloat()
        val vh = previewSize.height.toFloat()

        // 1) FILL_CENTER 相当のスケールとオフセットを計算（view 大きさに image を合わせるスケールと中心合わせ）
        val scale = max(vw / iw, vh / ih)
        // Using max for the scale makes the image cover the view, so one offset can be negative.
        // Example: a 480x640 image in a 1080x1920 view gives scale 3.0, dx = -180 and dy = 0.
        val dx = (vw - iw * scale) / 2f
        val dy = (vh - ih * scale) / 2f

        // 2) image 座標を view 座標に変換
        val left = rectInImage.left * scale + dx
        val top = rectInImage.top * scale + dy
        val right = rectInImage.right * scale + dx
        val bottom = rectInImage.bottom * scale + dy

        // 3) view-space の ViewFinder Rect と包含判定
        if (left < frameRectInView.left) return false
        // Edges that are exactly equal count as inside, the same as the inclusive test in
        // isInViewFinder.
        if (right > frameRectInView.right) return false
        if (top < frameRectInView.top) return false
        if (bottom > frameRectInView.bottom) return false
        return true
    }

}
