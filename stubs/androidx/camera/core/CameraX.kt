/*
 * Stands in for the CameraX core classes (androidx.camera.core: not served) that ScanFragment
 * uses. This is a plain device without a camera: use cases are configured and bound as on a
 * device, the bound camera has a fixed lens (zoom 1 to 1) and no use case ever receives a frame.
 */
package androidx.camera.core

import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

object AspectRatio {
    const val RATIO_4_3 = 0
}

/** A use case bound to a camera through ProcessCameraProvider. */
abstract class UseCase internal constructor(private val resolutionSelector: ResolutionSelector?)

class Preview private constructor(resolutionSelector: ResolutionSelector?) : UseCase(resolutionSelector) {
    private var surfaceProvider: SurfaceProvider? = null

    /** Where the preview frames go; this device sends none. */
    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    fun interface SurfaceProvider {
        fun onSurfaceRequested()
    }

    class Builder {
        private var resolutionSelector: ResolutionSelector? = null
        fun setResolutionSelector(selector: ResolutionSelector) = apply { resolutionSelector = selector }
        fun build() = Preview(resolutionSelector)
    }
}

interface ImageInfo {
    val rotationDegrees: Int
}

interface ImageProxy : AutoCloseable {
    val image: android.media.Image?
    val imageInfo: ImageInfo
}

class ImageAnalysis private constructor(
    resolutionSelector: ResolutionSelector?,
    private val backpressureStrategy: Int,
) : UseCase(resolutionSelector) {
    private var analyzer: Pair<Executor, Analyzer>? = null

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    /** Frames would be analysed by [analyzer] on [executor]; this device delivers none. */
    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.analyzer = executor to analyzer
    }

    class Builder {
        private var resolutionSelector: ResolutionSelector? = null
        private var backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST
        fun setResolutionSelector(selector: ResolutionSelector) = apply { resolutionSelector = selector }
        fun setBackpressureStrategy(strategy: Int) = apply { backpressureStrategy = strategy }
        fun build() = ImageAnalysis(resolutionSelector, backpressureStrategy)
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}

class CameraSelector private constructor(private val lensFacing: Int) {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(1)
    }
}

class ZoomState(val zoomRatio: Float, val minZoomRatio: Float, val maxZoomRatio: Float)

interface CameraInfo {
    val zoomState: LiveData<ZoomState>
}

interface CameraControl {
    fun setZoomRatio(ratio: Float)
    fun startFocusAndMetering(action: FocusMeteringAction)
}

interface Camera {
    val cameraInfo: CameraInfo
    val cameraControl: CameraControl
}

/** The camera of this device: a fixed lens that takes the ratio 1 only and has no focus to move. */
internal class FixedLensCamera : Camera, CameraInfo, CameraControl {
    override val cameraInfo: CameraInfo get() = this
    override val cameraControl: CameraControl get() = this
    override val zoomState = MutableLiveData(ZoomState(1f, 1f, 1f))

    override fun setZoomRatio(ratio: Float) {
        val state = zoomState.value!!
        // Out-of-range ratios are clamped here; CameraX instead fails the returned future with
        // IllegalArgumentException.
        zoomState.postValue(ZoomState(ratio.coerceIn(state.minZoomRatio, state.maxZoomRatio), state.minZoomRatio, state.maxZoomRatio))
    }

    /**
     * Does nothing and returns nothing, unlike CameraX, which starts focusing and returns a future
     * of the result.
     */
    override fun startFocusAndMetering(action: FocusMeteringAction) {
    }
}

open class MeteringPoint internal constructor(private val x: Float, private val y: Float)

class FocusMeteringAction private constructor(
    private val point: MeteringPoint,
    private val flags: Int,
    private val autoCancelMillis: Long,
) {
    class Builder(private val point: MeteringPoint, private val flags: Int) {
        private var autoCancelMillis = 5000L
        fun setAutoCancelDuration(duration: Long, unit: TimeUnit) = apply { autoCancelMillis = unit.toMillis(duration) }
        fun build() = FocusMeteringAction(point, flags, autoCancelMillis)
    }

    companion object {
        const val FLAG_AF = 1
    }
}

/** Makes metering points from view coordinates, normalised to the view's size. */
open class MeteringPointFactory(private val width: () -> Int, private val height: () -> Int) {
    fun createPoint(x: Float, y: Float): MeteringPoint =
        MeteringPoint(x / width().coerceAtLeast(1), y / height().coerceAtLeast(1))
}
