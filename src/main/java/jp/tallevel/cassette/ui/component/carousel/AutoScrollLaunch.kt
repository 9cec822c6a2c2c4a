/*
 * Extension on CoroutineScope that forwards every argument, in the same order, to startAutoScroll,
 * so code holding a scope can start the carousel's auto-scroll in one call.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import jp.tallevel.datamodel.cassette.Scroll
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

fun CoroutineScope.autoScrollLaunch(
    autoScrollJob: Ref.ObjectRef<Job>,
    coroutineScope: CoroutineScope,
    uiState: Scroll.State,
    scrollItems: List<Scroll.ListItemForScroll>,
    isAutoScroll: Boolean,
    timeMillisToScroll: MutableState<Long>,
    isForeground: MutableState<Boolean>,
    currentIndex: MutableState<Int>,
    scrollState: ScrollState,
    itemWidths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Dp,
    numColumn: Int,
) {
    // The job holder, the MutableState values and the widths list go through as the same objects,
    // so anything startAutoScroll stores in them is visible to the caller afterwards; the explicit
    // coroutineScope argument is the scope that is passed on.
    startAutoScroll(
        autoScrollJob,
        coroutineScope,
        uiState,
        scrollItems,
        isAutoScroll,
        timeMillisToScroll,
        isForeground,
        currentIndex,
        scrollState,
        itemWidths,
        density,
        itemSpacingDp,
        numColumn,
    )
}
