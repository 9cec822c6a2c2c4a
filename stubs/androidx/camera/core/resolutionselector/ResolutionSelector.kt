/*
 * Stands in for androidx.camera.core.resolutionselector (CameraX, not served): the choice of
 * aspect ratio and resolution that a use case asks its camera for.
 */
package androidx.camera.core.resolutionselector

import android.util.Size

/**
 * Here the strategies are only stored and never read, whereas CameraX applies them when choosing
 * the camera's output size.
 */
class AspectRatioStrategy(private val preferredAspectRatio: Int, private val fallbackRule: Int) {
    companion object {
        const val FALLBACK_RULE_AUTO = 1
    }
}

class ResolutionStrategy(private val boundSize: Size, private val fallbackRule: Int) {
    companion object {
        const val FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER = 1
    }
}

class ResolutionSelector private constructor(
    private val aspectRatioStrategy: AspectRatioStrategy?,
    private val resolutionStrategy: ResolutionStrategy?,
) {
    class Builder {
        private var aspectRatioStrategy: AspectRatioStrategy? = null
        private var resolutionStrategy: ResolutionStrategy? = null
        fun setAspectRatioStrategy(strategy: AspectRatioStrategy) = apply { aspectRatioStrategy = strategy }
        fun setResolutionStrategy(strategy: ResolutionStrategy) = apply { resolutionStrategy = strategy }
        fun build() = ResolutionSelector(aspectRatioStrategy, resolutionStrategy)
    }
}
