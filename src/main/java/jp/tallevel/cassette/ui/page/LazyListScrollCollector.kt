/*
 * Scrolls the given LazyListState back to the first item each time the collected Unit flow emits.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.flow.FlowCollector

class LazyListScrollCollector(private val lazyListState: LazyListState) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        lazyListState.scrollToItem(0)
    }
}
