/*
 * Replaces the default fling of a horizontally scrolled carousel with a snap to one item. It
 * projects where a friction-decayed fling would land and picks a target index from that point. It
 * then steps the scroll toward that item's pixel offset frame by frame, and finally snaps to the
 * nearest item. nearestIndex and offsetPx get the same widths, density, spacing and column count,
 * so indices and pixels agree. updateScrollTimer is called with false before the animation and
 * true after it.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import jp.tallevel.datamodel.cassette.Scroll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.pow

class CustomHorizontalPagerFlingBehavior(
    private val numColumn: Int,
    private val scrollState: ScrollState,
    private val itemWidths: SnapshotStateList<Int>,
    private val isAutoScroll: Boolean,
    private val uiState: Scroll.State,
    private val timeMillisToScroll: MutableState<Long>,
    private val density: Density,
    private val itemSpacingDp: Dp,
    private val currentIndex: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        updateScrollTimer(isAutoScroll, uiState, timeMillisToScroll, false)
        // A larger numColumn weakens the fling: with 2 columns the velocity is divided by 4, and
        // with 5 or more it is divided by 1.
        val velocity = initialVelocity / (6 - numColumn).coerceAtLeast(1)
        val frictionCoefficient = 0.98f
        // Counts the frames until the velocity, multiplied by 0.98 each frame, falls to 5; for a
        // velocity of 1000 that is ln(0.005)/ln(0.98), about 262.
        val durationMillis =
            if (abs(velocity) <= 5f) {
                0
            } else {
                (ln(5.0 / abs(velocity)) / ln(frictionCoefficient.toDouble())).toInt()
            }
        // Sums the geometric series of per-frame steps at 120 frames per second; for a velocity of
        // 1000 it gives (0.995/0.02 - 1) * 120, about 5850 px.
        val totalDistance =
            ((1 - frictionCoefficient.pow(durationMillis)) / (1 - frictionCoefficient) - 1) * velocity / (1000f / 120f)
        val nextTargetValue = scrollState.value + totalDistance.toInt()
        val nextIndex = nearestIndex(itemWidths, density, itemSpacingDp, numColumn, nextTargetValue)
        var newIndex = nextIndex
        // A fast fling that would land back on the same item still moves one item in its
        // direction, clamped to the list bounds.
        if (currentIndex.value == nextIndex && !(abs(velocity) < 100)) {
            newIndex = if (velocity > 0) {
                (currentIndex.value + 1).coerceAtMost(itemWidths.size - 1)
            } else {
                (currentIndex.value - 1).coerceAtLeast(0)
            }
        }
        val targetPixel = offsetPx(itemWidths, density, itemSpacingDp, numColumn, newIndex).toFloat()
        var remaining = targetPixel - scrollState.value
        var velocityRemaining =
            if (durationMillis < 1) {
                0f
            } else {
                // Picks the starting velocity so that the decaying steps add up to about the
                // distance that is still left.
                remaining * (1 - frictionCoefficient) / (1 - frictionCoefficient.pow(durationMillis)) * (1000f / 120f)
            }
        val intervalMillis = 1000f / 120f
        val minVelocityThreshold = 5f
        // Each frame scrolls by the current velocity divided by the frame time and then decays it;
        // the loop stops once the velocity is 5 or less.
        while (abs(velocityRemaining) > minVelocityThreshold) {
            delay(intervalMillis.toLong())
            scrollBy(velocityRemaining / intervalMillis)
            velocityRemaining *= frictionCoefficient
        }
        // Wherever the decay actually stopped, the nearest item becomes the current index and is
        // scrolled to exactly.
        val newIndex2 = nearestIndex(itemWidths, density, itemSpacingDp, numColumn, scrollState.value)
        currentIndex.value = newIndex2
        scrollToIndex(coroutineScope, scrollState, itemWidths, density, itemSpacingDp, numColumn, newIndex2)
        updateScrollTimer(isAutoScroll, uiState, timeMillisToScroll, true)
        // Returns 0f, so no leftover velocity is reported to the caller.
        return 0f
    }
}
