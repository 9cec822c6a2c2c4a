package jp.tallevel.core.ui.kotlin

/**
 * このActivityが表示された時はスタートアップ処理を遅らせ、Activity自身が実行する
 */
interface StartupDelaySetting
