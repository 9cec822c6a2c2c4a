/*
 * Shows a member's ID and code image on a full-screen card and sizes a background panel to fit
 * around both. Subclasses bind their layout's views to the five abstract view properties and then
 * call setupViews here. That call wires the close actions and loads the bitmap from the presenter,
 * which also sets fixedBarcodeHeight. It then measures the views after layout to resize the
 * background. Screen brightness is forced to maximum while resumed, and layout subscriptions live
 * in one CompositeDisposable that is cleared in onDestroy.
 */
package jp.tallevel.membership.ui.kotlin.dedicated

import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.util.setOnDebounceClickListener

/**
 * The abstract view properties must be assigned before super.setupViews() runs, because setupViews
 * and adjustViewBackgroundSize read every one of them.
 */
abstract class BaseDedicatedBarcodeFragment<DB : ViewDataBinding> :
    FragmentBase<DedicatedBarcodeContract.View, DedicatedBarcodeContract.Presenter, DB>(),
    DedicatedBarcodeContract.View {

    abstract var barcodeImageView: ImageView
    abstract var idView: View
    abstract var backgroundView: View
    abstract var containerView: View
    abstract var closeButtonView: View
    /**
     * Null when the presenter supplied a bitmap, otherwise 50dp in pixels; subclasses read it
     * after super.setupViews() to choose the image height.
     */
    protected var fixedBarcodeHeight: Int? = null

    /**
     * Holds every layout subscription; each call to adjustViewBackgroundSize adds one more, and
     * onDestroy clears them all.
     */
    private val disposable = CompositeDisposable()

    override fun createPresenter(): DedicatedBarcodeContract.Presenter = DedicatedBarcodePresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        setScreenBrightness(true)
    }

    override fun onPause() {
        setScreenBrightness(false)
        super.onPause()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    private fun setScreenBrightness(toBright: Boolean) {
        val activity = activity ?: return
        val attributes = activity.window.attributes
        // 1f forces full brightness, and -1f returns the window to the user's system brightness
        // setting.
        attributes.screenBrightness = if (toBright) 1f else -1f
        activity.window.attributes = attributes
    }

    override fun setupViews() {
        // When isViewRestored is true, no listeners are attached, no bitmap is loaded and no
        // sizing is started.
        if (isViewRestored) {
            return
        }
        closeButtonView.setOnDebounceClickListener {
            activity?.finish()
        }
        containerView.setOnDebounceClickListener {
            activity?.finish()
        }
        // consume touches on the background so they don't reach the container
        backgroundView.setOnTouchListener { v, _ ->
            v.performClick()
            true
        }

        // A null bitmap leaves the image view empty and switches subclasses to the fixed 50dp
        // height.
        val barcodeImageBitmap = presenter.getBarcodeImageBitmap()
        if (barcodeImageBitmap !== null) {
            barcodeImageView.setImageBitmap(barcodeImageBitmap)
            this.fixedBarcodeHeight = null
        } else {
            this.fixedBarcodeHeight = DisplayUtils.convertDpToPx(50)
        }

        // Each time insets are applied, the resize is posted to run after the current layout pass.
        // The isAdded check skips it once the fragment has left its activity. The insets are still
        // passed to the view's default handling.
        activity?.window?.decorView?.setOnApplyWindowInsetsListener { v, insets ->
            containerView.post {
                if (isAdded) {
                    adjustViewBackgroundSize()
                }
            }
            v.onApplyWindowInsets(insets)
        }
        adjustViewBackgroundSize()
        // focus close button
        closeButtonView.requestFocus()
    }

    // calculate and adjust the view background's size so that the background size fits idView and barcodeImage
    private fun adjustViewBackgroundSize() {
        // remember last applied margin, prevent repeated adjustment
        var lastMarginEnd = -1
        // zipWith pairs the first measured size of each view, and each size is emitted only after
        // its next layout pass. The background's height comes from the widest view and its width
        // from the two heights, each plus padding on both sides. Example: if convertDpToPx(40)
        // returns 120 and convertDpToPx(100) returns 300, an id view of 300x60 and an image of
        // 500x120 give a height of max(300,500,300)+240=740, a width of 60+120+240=420, and an id
        // end margin of 180.
        idView.getViewMeasuredSizeObservable()
            .zipWith(barcodeImageView.getViewMeasuredSizeObservable())
            .subscribeBy(
                onError = { MGReLogger.w(it) },
                onNext = { (idSize, barcodeSize) ->

                    val p = IntArray(2)
                    idView.getLocationInWindow(p)
                    val idViewWindowPos = Point(p[0], p[1])
                    barcodeImageView.getLocationInWindow(p)
                    val barcodeImageViewWindowPos = Point(p[0], p[1])

                    val backgroundLayoutParams = (backgroundView.layoutParams as ConstraintLayout.LayoutParams)

                    val padding50 = DisplayUtils.convertDpToPx(40)
                    val padding = padding50.times(2)

                    val backgroundInnerSize = maxOf(
                        idSize.x,
                        barcodeSize.x,
                        // minimal inner size of background
                        DisplayUtils.convertDpToPx(100)
                    )
                    val backgroundHeight = backgroundInnerSize + padding
                    val backgroundWidth = idSize.y + barcodeSize.y + padding

                    val backgroundTopPosition = minOf(
                        idViewWindowPos.y,
                        barcodeImageViewWindowPos.y
                    )

                    backgroundLayoutParams.height = backgroundHeight
                    backgroundLayoutParams.topToTop = containerView.id
                    backgroundLayoutParams.topMargin =
                        backgroundTopPosition - (containerView.layoutParams as FrameLayout.LayoutParams).topMargin - padding50
                    backgroundLayoutParams.width = backgroundWidth
                    backgroundLayoutParams.startToStart = containerView.id
                    backgroundLayoutParams.endToEnd = containerView.id

                    val idViewLayoutParams = (idView.layoutParams as ConstraintLayout.LayoutParams)
                    // end margin of idView is 1.5 times the barcode image height
                    val idViewMarginEnd = (barcodeSize.y * 1.5).toInt()
                    if (lastMarginEnd != idViewMarginEnd) {
                        // Reassigning layoutParams triggers a new layout, so it is done only when
                        // the margin changed.
                        lastMarginEnd = idViewMarginEnd
                        idViewLayoutParams.marginEnd = idViewMarginEnd
                        idView.layoutParams = idViewLayoutParams
                    }

                    backgroundView.layoutParams = backgroundLayoutParams
                }
            )
            .addTo(disposable)
    }

    /**
     * Each subscription registers a one-shot global layout listener. It emits the view's measured
     * width and height as a Point once and never completes or errors.
     */
    private fun View.getViewMeasuredSizeObservable(): Observable<Point> {
        return Observable.create<Point> { emitter ->
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is removed first so that later layout passes cannot emit again.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    emitter.onNext(Point(measuredWidth, measuredHeight))
                }
            })
        }
    }
}
