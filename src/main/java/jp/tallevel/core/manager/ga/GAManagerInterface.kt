/*
 * Declares the analytics calls the app makes without knowing where they go: session start,
 * dimensions, screen views and events. The two trackingPage forms differ in that the fuller one
 * also accepts a null screen view and a Firebase screen class. The shorter one defaults
 * faScreenName to null.
 */
package jp.tallevel.core.manager.ga

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.manager.ga.data.FaScreenClass

/**
 * 解析（EngagementAnalytics と Firebase）への送信
 */
interface GAManagerInterface {
    /**
     * 新しいセッションを始める
     */
    fun startNewSession(clearCustomDimensions: Boolean)

    /**
     * カスタムディメンションを設定する。nullで解除
     */
    fun setCustomDimension(index: Int, value: String?)

    /**
     * 次の送信だけに付くカスタムディメンションを設定する
     */
    fun setOneTimeCustomDimension(index: Int, value: String?)

    /**
     * 画面表示を送る
     */
    fun trackingPage(screenView: ScreenView, faScreenName: String? = null)

    /**
     * 画面表示を送る（Firebaseの画面クラスを指定）
     */
    fun trackingPage(screenView: ScreenView?, faScreenName: String?, screenClass: FaScreenClass?)

    /**
     * イベントを送る。[faAutoSend] がtrueならFirebaseにも送る
     */
    fun trackingEvent(event: Event, faAutoSend: Boolean = true)

    /**
     * Kept only for existing callers; new code sends events with trackingEvent.
     */
    @Deprecated("不要なため削除予定", ReplaceWith("trackingEvent(event, sendEvent)"))
    fun trackingFaEvent(contentType: String, itemId: String?, itemName: String?)
}
