package jp.tallevel.app.event

import android.net.Uri

/**
 * メイン画面でディープリンクを開く
 */
class DeeplinkEvent(val uri: Uri)
