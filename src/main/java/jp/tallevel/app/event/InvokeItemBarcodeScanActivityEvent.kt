package jp.tallevel.app.event

/**
 * 商品のバーコード読み取り画面を開くよう求める
 */
class InvokeItemBarcodeScanActivityEvent
