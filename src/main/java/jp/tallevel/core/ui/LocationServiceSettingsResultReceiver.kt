package jp.tallevel.core.ui

/**
 * 位置情報の設定を確かめた結果を受け取る
 */
interface LocationServiceSettingsResultReceiver {
    /** 位置情報を使える */
    fun onLocationServiceAvailable()

    /** 位置情報を使えない */
    fun onLocationServiceUnavailable()
}
