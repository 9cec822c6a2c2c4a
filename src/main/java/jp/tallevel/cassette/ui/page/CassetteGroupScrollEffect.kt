/*
 * Scrolls a LazyColumn back to its first item when the screen's cassette group hash differs from
 * the one held in the caller's MutableState.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import jp.tallevel.cassette.core.data.CassetteScreenData

/**
 * 同一CassetteGroupで画面更新を行った際にスクロールを一番上に戻す処理(LazyColumn用)
 */
internal suspend fun scrollOnCassetteGroupChange (oldCassetteGroupHash : MutableState<Int>, screen : CassetteScreenData, lazyListState : LazyListState) {
    if (oldCassetteGroupHash.value != screen.cassetteGroup.hashCode()) {
        // Recorded first, so repeat calls for the same group leave the scroll position alone.
        oldCassetteGroupHash.value = screen.cassetteGroup.hashCode()
        lazyListState.scrollToItem(0)
    }
}
