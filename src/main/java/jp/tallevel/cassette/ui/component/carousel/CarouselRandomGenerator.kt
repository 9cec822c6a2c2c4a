/*
 * Keeps one shuffled display order of item indices for each carousel state, keyed by the state's
 * hash code, and hands back the same order for repeat requests within two seconds.
 */
package jp.tallevel.cassette.ui.component.carousel

import android.os.SystemClock
import jp.tallevel.datamodel.cassette.Scroll

object CarouselRandomGenerator {
    // カルーセル毎にランダムな表示順を定義する
    // Int key is uiState.hashCode()
    // List<Int> value is shuffled indices of uiState.items
    private val states = mutableMapOf<Int, List<Int>>()
    private val statesTimestamps = mutableMapOf<Int, Long>()

    fun getIndices(uiState: Scroll.State): List<Int> {
        val stateKey = uiState.hashCode()

        // A new key has no stored list, so it always shuffles; for a stored key, a call 1500 ms
        // after the last shuffle returns the old list, while one at 2500 ms reshuffles.
        val lastTimestamp = statesTimestamps[stateKey] ?: 0L
        val currentTimestamp = SystemClock.elapsedRealtime()
        val previous = states[stateKey]
        // 2秒以内のリクエストは前回と同じ順番にする
        if (previous != null && currentTimestamp - lastTimestamp < 2000L) return previous

        // The timestamp is written only when reshuffling, so the two-second window counts from the
        // last shuffle, not from the last request.
        statesTimestamps[stateKey] = currentTimestamp
        val list = uiState.items.indices.toList().shuffled()
        states[stateKey] = list
        return list
    }
}
