package jp.tallevel.webview.ec

/**
 * FutureShopの会員登録が完了した
 */
class FutureShopRegistrationCompletedEvent
