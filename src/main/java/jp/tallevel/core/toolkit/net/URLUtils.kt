/*
 * Rewrites URIs by replacing a placeholder in the path, query and fragment, and substitutes the
 * stored user code after an optional app-wide replacer. It also classifies URIs by scheme.
 * replaceWithUserCode calls the configured MGReUriReplacer first and then replaceWith, and it
 * skips the substitution when no user code is stored.
 */
package jp.tallevel.core.toolkit.net

import android.net.Uri
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

fun Uri.replaceWith(oldString: String, newString: String): Uri {
    // opaque な URI は置換しない
    if (this.isOpaque) {
        return this
    }

    val path = this.encodedSchemeSpecificPart ?: return this
    // A URI whose scheme-specific part and fragment both lack oldString is returned unchanged,
    // with no rebuild.
    if (!path.contains(oldString) && this.encodedFragment?.contains(oldString) != true) {
        return this
    }

    val builder = this.buildUpon()

    if (this.encodedPath?.contains(oldString) == true) {
        builder.encodedPath((this.encodedPath ?: return this).replace(oldString, newString))
    }

    (this.encodedQuery ?: null)?.let {
        // クエリが null 以外 かつ oldString を含んでいた場合
        if (it.contains(oldString)) {
            // 直後に "=" が続く箇所（パラメータ名）は置換しない
            builder.encodedQuery(Regex("$oldString(?!=)").replace(it, newString))
        }
    }

    (this.encodedFragment ?: null)?.let {
        // フラグメントが null 以外 かつ oldString を含んでいた場合
        if (it.contains(oldString)) {
            // The fragment gets a plain replace, so no parameter-name rule applies here.
            builder.fragment(it.replace(oldString, newString))
        }
    }

    return builder.build()
}

fun Uri.replaceWithUserCode(
    targetStr: String = "__CODE__",
    prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    replacer: URLUtils.MGReUriReplacer? = MGReBaseApplication.getInstance().getCommonFunctionalityLocator().mgReUriReplacer
): Uri {
    // A null replacer leaves the URI as it is. A null or empty user code skips the placeholder
    // step.
    val replaced = replacer?.replace(this) ?: this
    val userCode = prefs.userCode
    return if (!userCode.isNullOrEmpty()) replaced.replaceWith(targetStr, userCode) else replaced
}

/**
 * URLの種類を調べる
 */
object URLUtils {

    /**
     * @return http または https のURLの場合true
     */
    fun isHttp(uri: Uri): Boolean =
        uri.scheme.equals("http", ignoreCase = true) || uri.scheme.equals("https", ignoreCase = true)

    /**
     * @return intent スキームのURLの場合true
     */
    fun isIntent(uri: Uri): Boolean = uri.scheme.equals("intent", ignoreCase = true)

    /**
     * URLをアプリ独自に置き換える
     */
    fun interface MGReUriReplacer {
        // This is a fun interface, so a lambda can supply the replacer.
        fun replace(uri: Uri): Uri
    }
}
