package jp.tallevel.app.service.cart

import jp.tallevel.api.kotlin.ApiReceiver

/**
 * 読み込み中かどうかだけを持つApiReceiver
 */
class DefaultApiReceiver(override var loading: Boolean = false) : ApiReceiver
