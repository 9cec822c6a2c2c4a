/*
 * Resets a plain ScrollState to the top when the screen's cassette group hash changes. It records
 * the new hash first, so repeat calls with that group do nothing.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

import jp.tallevel.cassette.core.data.CassetteScreenData

/**
 * 同一CassetteGroupで画面更新を行った際にスクロールを一番上に戻す処理
 */
internal suspend fun scrollToTopOnCassetteGroupChange (oldCassetteGroupHash : MutableState<Int>, screen : CassetteScreenData, scrollState : ScrollState) {
    if (oldCassetteGroupHash.value != screen.cassetteGroup.hashCode()) {
        oldCassetteGroupHash.value = screen.cassetteGroup.hashCode()
        scrollState.scrollTo(0)
    }
}
