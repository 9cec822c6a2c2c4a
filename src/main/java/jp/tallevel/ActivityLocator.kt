/*
 * Contract for the Intents that open the app's main screens: properties for fixed destinations and
 * functions where a title can be passed. Functions that return a nullable Intent let an app report
 * that it has no such screen.
 */
package jp.tallevel

import android.content.Intent

/**
 * アプリの画面を開くIntentを返す
 */
interface ActivityLocator {
    /** 起動画面 */
    val startingActivityIntent: Intent

    /** ウォークスルー */
    val walkThroughIntent: Intent

    /** ウォークスルー（ログインから） */
    val walkThroughLoginIntent: Intent

    /** メイン画面 */
    val mainActivityIntent: Intent

    /** ディープリンクの入口 */
    val deepLinkEntryPointActivityIntent: Intent

    /** 引き継ぎ */
    val restoreActivityIntent: Intent

    /**
     * Variant that takes a title to pass to the screen.
     */
    fun getRestoreActivityIntent(title: String): Intent

    /** アカウント連携 */
    val accountConnectionIntent: Intent

    /**
     * Variant that takes an optional title, which defaults to null.
     */
    fun getAccountConnectionIntent(title: String? = null): Intent

    /** 再ログイン。画面を持たないアプリはnull */
    fun getReLoginIntent(title: String? = null): Intent?

    /** 会員登録 */
    fun getSignUpIntent(title: String): Intent?

    /** Webログイン */
    val webLoginIntent: Intent

    /** ポイント統合 */
    fun getPointMergeIntent(title: String? = null): Intent

    /** 会員情報編集。画面を持たないアプリはnull */
    fun getAccountInfoEditIntent(title: String? = null): Intent?
}
