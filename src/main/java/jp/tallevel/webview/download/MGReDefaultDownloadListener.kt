/*
 * Receives WebView download requests and hands them to DownloadManager. On API 28 and below,
 * onDownloadStart first requires WRITE_EXTERNAL_STORAGE to be declared and granted. When the
 * permission is missing, it asks the user and schedules a retry five seconds later. Otherwise
 * downloadWithErrorHandling calls download, which sets downloadStarted, notifies the optional
 * listener, and may show a progress dialog. It then works out a file name and MIME type, enqueues
 * a request that carries the WebView cookie and user agent, and registers a
 * DownloadCompleteReceiver that gets this instance. The progress dialog, downloadStarted and the
 * permission-request flag are shared across calls.
 */
package jp.tallevel.webview.download

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.Locale
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils

public open class MGReDefaultDownloadListener public constructor(
    context: Context,
    internal val listener: MGReWebViewFileDownloadListener? = null,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val cookieManager: CookieManager = CookieManager.getInstance(),
    private val mgreViewUtils: MGReViewUtils = MGReViewUtils,
) : DownloadListener {
    /**
     * Holds the progress dialog from the latest download; it is replaced on each download that
     * shows one, and closed here only when download throws.
     */
    internal var dialog: MGReWebViewProgressDialog? = null
    internal val context: Context = context
    /**
     * Set to true when a download begins; this class never sets it back to false.
     */
    internal var downloadStarted = false
    /**
     * After the first system permission request, a later request with no rationale to show goes to
     * an in-app dialog instead.
     */
    private var requestPermissionAtLeastOnce = false

    /**
     * Read from resources on each access, so every call sees the current resource value.
     */
    internal val showDefaultProgress: Boolean
        get() = resourceUtils.getBoolean(R.bool.show_downloader_progress)

    private val REQUEST_PERMISSION_MESSAGE: String
        get() = resourceUtils.getString(R.string.dialog_webview_require_storage_permission_message)

    @VisibleForTesting
    public fun getAttachFilenameForTesting(contentDisposition: String?) = getAttachFilename(contentDisposition)
    /**
     * Takes the quoted value after filename=; for example, attachment; filename="a.pdf" gives
     * a.pdf. An unquoted filename=a.pdf gives null.
     */
    private fun getAttachFilename(contentDisposition: String?): String? {
        if (contentDisposition == null) return null
        val match = "filename=\"(.+)\"".toRegex().find(contentDisposition)
        return match?.groups?.get(1)?.value
    }

    @VisibleForTesting
    public fun getFilenameFromUriForTesting(uri: Uri?) = getFilenameFromUri(uri)
    /**
     * Tries the last path segment, then the text after the last slash of the whole URL, which can
     * include the query. Each is accepted only if it contains a dot; for example, a URL ending in
     * /report?id=1.2 falls through to report?id=1.2.
     */
    private fun getFilenameFromUri(uri: Uri?): String? {
        if (uri == null) return null

        // URLのlastPathSegment を使う
        val filename = uri.lastPathSegment
        if (filename != null && filename.contains(".")) {
            return filename
        }

        // URL文字列を使う
        val string = uri.toString()
        val fileNameInUrl = string.substringAfterLast("/")
        if (fileNameInUrl.contains(".")) {
            return fileNameInUrl
        }

        // Reached when neither candidate contains a dot, so a non-null URI always yields a name.
        return "download_file"
    }

    /**
     * Drops any / or \ path prefix so the name stays inside the Downloads folder; for example,
     * ../../a.txt gives a.txt. Empty, "." and ".." give null.
     */
    private fun baseFileName(filename: String?): String? {
        val name = filename?.substringAfterLast('/')?.substringAfterLast('\\')
        if (name.isNullOrEmpty() || name == "." || name == "..") return null
        return name
    }

    @VisibleForTesting
    public fun guessMimeTypeForTesting(filename: String?) = guessMimeType(filename)
    /**
     * Looks up the extension in the platform MimeTypeMap after lowercasing it; an unknown or
     * missing extension gives null.
     */
    private fun guessMimeType(filename: String?): String? {
        if (filename == null) return null

        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(filename)
        val singleton = MimeTypeMap.getSingleton()
        val mimeTypeFromExtension = singleton.getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
        return mimeTypeFromExtension
    }

    @VisibleForTesting
    public fun downloadForTesting(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) = download(url, userAgent, contentDisposition, mimetype, contentLength)
    private fun download(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        downloadStarted = true

        listener?.onDownloadStart()

        if (showDefaultProgress) {
            val dialogManager = mgreViewUtils.getFragmentManager(context)
            if (dialogManager != null) {
                dialog = MGReWebViewProgressDialog.create().also {
                    it.show(dialogManager)
                }
            }
        }

        // Uses the WebView's cookies for this URL so the download request carries the same
        // session.
        val cookie = cookieManager.getCookie(url)

        val uri = Uri.parse(url)
        // The Content-Disposition name is preferred; the URL-derived name is used only when the
        // first is absent or rejected by baseFileName.
        val filename: String? = baseFileName(getAttachFilename(contentDisposition)) ?: baseFileName(getFilenameFromUri(uri))

        // ファイル名から推測できない場合は引数のmimetypeを使う
        val mimeType = guessMimeType(filename) ?: mimetype

        val request: DownloadManager.Request = DownloadManager.Request(uri).apply {
            addRequestHeader("Cookie", cookie)
            addRequestHeader("User-Agent", userAgent)
            // The Content-Type header carries the MIME type the WebView supplied, while
            // setMimeType below uses the guessed one.
            addRequestHeader("Content-Type", mimetype)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // With no usable file name, no destination is set and DownloadManager's default
            // location applies.
            filename?.let { setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, it) }

            mimeType?.let { setMimeType(mimeType) }
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = downloadManager.enqueue(request)
        MGReLogger.d("download start: url=$url, downloadId=$downloadId")

        // A new exported receiver is registered for every download and matched by downloadId;
        // unregistering is not done here.
        val receiver = DownloadCompleteReceiver(url, downloadId, this, mimeType)
        ContextCompat.registerReceiver(context, receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
    }

    @VisibleForTesting
    internal fun downloadWithErrorHandling(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // Any exception from download is logged and shown as a toast, and the progress dialog is
        // closed if one was enabled.
        try {
            download(url, userAgent, contentDisposition, mimetype, contentLength)
        } catch (e: Exception) {
            MGReLogger.w(e)
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
            if (showDefaultProgress) {
                dialog?.close()
            }
        }
    }

    @VisibleForTesting
    public fun isPermissionGrantedForTesting(context: Context) = isPermissionGranted(context)
    internal fun isPermissionGranted(context: Context): Boolean {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    @VisibleForTesting
    public fun isRequestedWritePermissionForTesting() = isRequestedWritePermission()
    /**
     * Checks the app's declared permissions rather than granted ones; if the lookup fails, the
     * result is false.
     */
    private fun isRequestedWritePermission(): Boolean {
        try {
            val packageManager = context.packageManager
            val info = packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)

            return info.requestedPermissions?.any {
                it == Manifest.permission.WRITE_EXTERNAL_STORAGE
            } ?: false
        } catch (e: Exception) {
            MGReLogger.w(e)
        }
        return false
    }

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // A permission that is not declared can never be granted, so the download is refused with
        // a toast instead of prompting.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !isRequestedWritePermission()) {
            val msg = resourceUtils.getString(R.string.error_could_not_download)
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()

            val error = IllegalStateException("android.permission.WRITE_EXTERNAL_STORAGE is not declared")
            MGReLogger.w(error)
            return
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !isPermissionGranted(context)) {
            // Without a FragmentActivity there is nowhere to ask, so the download is dropped.
            val activity = mgreViewUtils.getActivity(context) as? FragmentActivity ?: return
            // The flag is still false on the first request, so the system prompt is used then.
            // After that, a request with no rationale shows the message dialog.
            if (requestPermissionAtLeastOnce && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val dialog = AlertDialogFragment.newInstance(
                    null,
                    REQUEST_PERMISSION_MESSAGE,
                    ResourceUtils.getString(R.string.dialog_ok),
                    ResourceUtils.getString(R.string.dialog_cancel),
                    PermissionDialogListener(activity)
                )
                dialog.showDialog(activity.supportFragmentManager, null)
            } else {
                requestPermissionAtLeastOnce = true
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE)
            }

            // The retry is posted after 5 seconds on the current thread's looper with the same
            // arguments, whatever the user chooses; with no looper, no retry is scheduled.
            val looper = Looper.myLooper()
            looper?.let {
                val retry = PermissionRetryRunnable(activity, this@MGReDefaultDownloadListener, url, userAgent, contentDisposition, mimetype, contentLength)
                Handler(looper).postDelayed(retry, 5 * 1000L)
            }
            return
        }

        downloadWithErrorHandling(url, userAgent, contentDisposition, mimetype, contentLength)
    }

    public companion object {
        /**
         * The request code passed to requestPermissions for the storage permission.
         */
        private const val REQUEST_CODE: Int = 20023
    }
}
