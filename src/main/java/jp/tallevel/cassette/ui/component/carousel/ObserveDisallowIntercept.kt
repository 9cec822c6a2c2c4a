/*
 * Watches pointer events without end and passes true to the callback when any pointer goes down,
 * and false when any goes up, even if another handler already consumed the change.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed

suspend fun AwaitPointerEventScope.observeDisallowIntercept(
    onRequestDisallowIntercept: (Boolean) -> Unit,
) {
    while (true) {
        val event = awaitPointerEvent()
        if (event.changes.any { it.changedToDownIgnoreConsumed() }) {
            onRequestDisallowIntercept(true)
        }
        // If one event has both a press and a release, the callback gets true and then false.
        if (event.changes.any { it.changedToUpIgnoreConsumed() }) {
            onRequestDisallowIntercept(false)
        }
    }
}
