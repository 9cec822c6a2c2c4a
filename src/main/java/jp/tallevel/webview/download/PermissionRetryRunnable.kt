/*
 * Retries a download after its permission request has been answered, using the arguments saved at
 * construction. It does nothing when the activity is finishing or permission is still not granted.
 */
package jp.tallevel.webview.download

import androidx.fragment.app.FragmentActivity

/**
 * 権限の要求後にダウンロードをやり直す。権限が許可されていない場合は何もしない
 */
internal class PermissionRetryRunnable(
    private val activity: FragmentActivity,
    private val downloadListener: MGReDefaultDownloadListener,
    private val url: String?,
    private val userAgent: String?,
    private val contentDisposition: String?,
    private val mimetype: String?,
    private val contentLength: Long
) : Runnable {
    override fun run() {
        if (activity.isFinishing || !downloadListener.isPermissionGranted(activity)) return
        downloadListener.downloadWithErrorHandling(url, userAgent, contentDisposition, mimetype, contentLength)
    }
}
