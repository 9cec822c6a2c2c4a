/*
 * Stands in for LazyColumnScrollbar, ColumnScrollbar and ScrollbarSettings of the
 * my.nanihadesuka compose scrollbar library (not served): the content is laid out as given and a
 * thumb is drawn over its end edge while it scrolls, sized and placed from the scroll state.
 */
package my.nanihadesuka.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How the thumb looks: [thumbThickness] wide, [scrollbarPadding] from the edge, in
 * [thumbUnselectedColor]; when hidden it slides [hideDisplacement] outwards as it fades.
 */
data class ScrollbarSettings(
    val scrollbarPadding: Dp = 8.dp,
    val thumbThickness: Dp = 6.dp,
    val thumbUnselectedColor: Color = Color(0xFF2A59B6),
    val hideDisplacement: Dp = 14.dp,
) {
    companion object {
        val Default = ScrollbarSettings()
    }
}

/** [content] (the LazyColumn of [state]) with a scrollbar. */
@Composable
fun LazyColumnScrollbar(
    state: LazyListState,
    settings: ScrollbarSettings = ScrollbarSettings.Default,
    content: @Composable () -> Unit,
) {
    val info = state.layoutInfo
    val total = info.totalItemsCount
    val visible = info.visibleItemsInfo
    // Fractions of the list: the visible items (the first one counted only for its shown part).
    val first = visible.firstOrNull()
    val firstHidden = if (first == null || first.size == 0) 0f else
        ((info.viewportStartOffset - first.offset).toFloat() / first.size).coerceIn(0f, 1f)
    val thumbSize = if (total == 0) 0f else ((visible.size - firstHidden) / total).coerceIn(0f, 1f)
    val thumbTop = if (total == 0) 0f else ((state.firstVisibleItemIndex + firstHidden) / total).coerceIn(0f, 1f - thumbSize)
    Scrollbar(state.isScrollInProgress, thumbTop, thumbSize, settings, content)
}

/** [content] (a Column scrolled by [state]) with a scrollbar. */
@Composable
fun ColumnScrollbar(
    state: ScrollState,
    settings: ScrollbarSettings = ScrollbarSettings.Default,
    content: @Composable () -> Unit,
) {
    val viewport = state.viewportSize.toFloat()
    val length = viewport + state.maxValue
    val thumbSize = if (length <= 0f || state.maxValue == 0) 0f else viewport / length
    val thumbTop = if (length <= 0f) 0f else state.value / length
    Scrollbar(state.isScrollInProgress, thumbTop, thumbSize, settings, content)
}

@Composable
private fun Scrollbar(
    scrolling: Boolean,
    thumbTop: Float,
    thumbSize: Float,
    settings: ScrollbarSettings,
    content: @Composable () -> Unit,
) {
    val shown by animateFloatAsState(if (scrolling && thumbSize > 0f) 1f else 0f, label = "scrollbar")
    Box(
        Modifier.drawWithContent {
            drawContent()
            if (shown == 0f) return@drawWithContent
            val thickness = settings.thumbThickness.toPx()
            val x = size.width - settings.scrollbarPadding.toPx() - thickness +
                (1f - shown) * settings.hideDisplacement.toPx()
            drawRoundRect(
                color = settings.thumbUnselectedColor,
                topLeft = Offset(x, thumbTop * size.height),
                size = Size(thickness, thumbSize * size.height),
                cornerRadius = CornerRadius(thickness / 2f),
                alpha = shown,
            )
        },
    ) {
        content()
    }
}
