package jp.tallevel.store

/**
 * 店舗のディープリンクを開いた（地図の読み込み状態をやり直させる）
 */
class StoreMapDeepLinkTransitionEvent
