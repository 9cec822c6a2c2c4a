package jp.co.brimetec.engagementanalytics.prefs

/**
 * ライブラリが端末に保存する値
 */
interface Prefs {
    /**
     * インストールイベントを送信済みか
     */
    var isInstalled: Boolean
}
