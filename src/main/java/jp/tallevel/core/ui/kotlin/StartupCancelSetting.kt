package jp.tallevel.core.ui.kotlin

/**
 * このActivityが表示された時はスタートアップ処理を行わない
 */
interface StartupCancelSetting
