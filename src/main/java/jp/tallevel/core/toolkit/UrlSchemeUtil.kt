package jp.tallevel.core.toolkit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * アプリのURLスキームに関する処理
 */
object UrlSchemeUtil {
    /** 画面遷移を伴わない処理を求めるクエリ */
    private const val KEY_SILENT = "silent"

    /** アプリ内部からの呼び出しにだけ許す処理を示すクエリ */
    private const val KEY_SECURE = "mgre_secure"

    /** アプリの再起動を示すホスト */
    private const val HOST_RESTART = "restart"

    /**
     * アプリのスキーム（例: "app"）
     */
    @JvmStatic
    fun getScheme(): String = ResourceUtils.getString(R.string.app_scheme)

    /**
     * "://" 付きのスキーム（例: "app://"）
     */
    @JvmStatic
    fun getSchemeWithSlashes(): String = getScheme() + "://"

    /**
     * アプリの再起動を示すURL
     */
    @JvmStatic
    fun getSchemeRestart(): String = getSchemeWithSlashes() + HOST_RESTART

    /**
     * @return クエリ silent=true を持つURIの場合true
     */
    @JvmStatic
    fun isSilent(uri: Uri): Boolean =
        !uri.isOpaque && uri.getQueryParameter(KEY_SILENT)?.toBoolean() == true

    /**
     * @return WebViewからアプリへの呼び出し用スキームのURLの場合true
     */
    @JvmStatic
    fun isMGReWebviewScheme(url: String): Boolean =
        url.startsWith(ResourceUtils.getString(R.string.webview_scheme) + "://")

    /**
     * @return [activity] をこのアプリ自身が開いた場合true. A referrer that the caller put in the
     * intent's extras is the caller's own claim, so only the one that the system gives counts.
     */
    @JvmStatic
    fun isCalledByMGReInside(activity: Activity): Boolean =
        activity.intent?.run { hasExtra(Intent.EXTRA_REFERRER) || hasExtra(Intent.EXTRA_REFERRER_NAME) } != true &&
            activity.referrer?.host == activity.packageName

    /**
     * インテントのURIからアプリ内部向けのクエリを取り除く
     */
    @JvmStatic
    fun dropMGReSecureFlag(intent: Intent) {
        val uri = intent.data ?: return
        if (uri.isOpaque || uri.getQueryParameter(KEY_SECURE) == null) return
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filter { it != KEY_SECURE }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        intent.data = builder.build()
    }
}
