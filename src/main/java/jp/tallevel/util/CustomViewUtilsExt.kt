/*
 * Wraps click handling so the view stays disabled while the handler runs and for a delay
 * afterwards, one second by default.
 */
package jp.tallevel.util

import android.view.View

/**
 * Debounceが効くようになったクリックリスナー
 *
 * @param delayMillis 第1引数 onClick() の処理の方が長い場合はそれを待ってから、+delayMillisの時間後にクリックリスナーが復活します
 */
fun View.setOnDebounceClickListener(delayMillis: Long, event: () -> Unit) {
    setOnClickListener {
        // クリックを禁止に
        this.isEnabled = false
        // 本来の処理
        event()
        // クリックを許可する
        this.postDelayed({
            // Posted after event() returns, so a slow handler lengthens the lockout.
            this.isEnabled = true
        }, delayMillis)
    }
}

/**
 * Debounceが効くようになったクリックリスナー（デフォルト1秒）
 */
fun View.setOnDebounceClickListener(event: () -> Unit) {
    setOnDebounceClickListener(1000L, event)
}
