/*
 * Extension functions on Uri sort a link by its scheme and ask the PackageManager which activities
 * would handle an ACTION_VIEW intent for it. Callers can use the answers to decide whether to open
 * the link in another app. hasLaunchApp builds its queries through actionViewIntent.
 */
package jp.tallevel.datamodel.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import jp.tallevel.core.toolkit.UrlSchemeUtil

fun Uri.isHttp(): Boolean = scheme == "http" || scheme == "https"

fun Uri.isMGReAppScheme(): Boolean = scheme == UrlSchemeUtil.getScheme()

fun Uri.hasLaunchApp(context: Context): Boolean {
    val packageManager = context.packageManager
    val infos = packageManager.queryIntentActivities(actionViewIntent(), PackageManager.MATCH_DEFAULT_ONLY)
    // Two or more matching activities count as another app being available, with no further
    // checks.
    if (infos.size >= 2) return true
    val baseClassName = infos.firstOrNull()?.activityInfo?.name ?: return false

    // compare with the default handler of a plain web URL
    val fakeUri = Uri.parse("https://example.com")
    val fakeInfo = packageManager.queryIntentActivities(fakeUri.actionViewIntent(), PackageManager.MATCH_DEFAULT_ONLY)
    val fakeClassName = fakeInfo.firstOrNull()?.activityInfo?.name ?: return false
    // A single handler counts only when it differs from the handler of a generic https URL. For
    // example, if one browser handles both, the result is false.
    return baseClassName != fakeClassName
}

fun Uri.canLaunchFacebookApp(context: Context): Boolean {
    if (!toString().startsWith("https://www.facebook.com/")) return false
    return context.packageManager.getLaunchIntentForPackage("com.facebook.katana") != null
}

fun Uri.actionViewIntent(): Intent = Intent(Intent.ACTION_VIEW, this)

fun Uri.facebookIntent(): Intent =
        Intent(Intent.ACTION_VIEW).apply {
            // The string form of this URI follows href= in the fb scheme URI.
            data = Uri.parse("fb://facewebmodal/f?href=${this@facebookIntent}")
        }
