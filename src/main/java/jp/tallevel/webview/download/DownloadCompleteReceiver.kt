/*
 * Waits for DownloadManager completion broadcasts. Only the one carrying this receiver's
 * downloadId closes the listener's progress dialog, when the listener shows one, and unregisters
 * the receiver.
 */
package jp.tallevel.webview.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import jp.tallevel.core.toolkit.log.MGReLogger

/**
 * MGReDefaultDownloadListenerが始めたダウンロード(downloadId)の完了を受け取り、進捗ダイアログを閉じる
 */
internal class DownloadCompleteReceiver(
    private val url: String?,
    private val downloadId: Long,
    private val downloadListener: MGReDefaultDownloadListener,
    private val mimeType: String?
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the extra reads as -1 and is ignored, unless downloadId is itself
        // -1.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        // 他のダウンロードの完了は無視する
        if (id != downloadId) return
        MGReLogger.d("download complete: url=$url, downloadId=$downloadId, mimeType=$mimeType")

        if (downloadListener.showDefaultProgress) {
            downloadListener.dialog?.close()
            downloadListener.dialog = null
        }
        // Unregistering only after a match keeps the receiver listening until its own download
        // finishes.
        downloadListener.context.unregisterReceiver(this)
    }
}
