/*
 * Scrolls the given ScrollState to offset zero each time the collected Unit flow emits.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.ScrollState

import kotlinx.coroutines.flow.FlowCollector

class ScrollStateCollector(private val scrollState: ScrollState) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        scrollState.scrollTo(0)
    }
}
