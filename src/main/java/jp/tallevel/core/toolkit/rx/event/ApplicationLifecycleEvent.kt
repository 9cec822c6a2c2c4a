/*
 * Carries one of two transitions: going to the background or coming back to the foreground.
 */
package jp.tallevel.core.toolkit.rx.event

/**
 * アプリがバックグラウンドへ行った、またはフォアグラウンドへ戻ったことを知らせるイベント
 */
class ApplicationLifecycleEvent(val transition: Transition) {
    enum class Transition {
        BACKGROUND,
        RETURNED_TO_FOREGROUND,
    }
}
