/*
 * Decides where a URL opens: the in-app web view screen, an installed app, the Facebook app, or a
 * Custom Tab. openWebSite substitutes the user code first and routes by the MGReSsoUtils checks or
 * forceWebView. Otherwise Activity contexts go through app detection and an affinity Custom Tab,
 * while other contexts get a plain Custom Tab. openWebSiteViaDeeplink uses a single domain check
 * and shows an error dialog instead of falling back to a browser.
 */
package jp.tallevel.core.toolkit.net

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.extensions.canLaunchFacebookApp
import jp.tallevel.datamodel.extensions.facebookIntent
import jp.tallevel.datamodel.extensions.hasLaunchApp
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.MGReWebViewActivity

object MGReWebHandler {
    /**
     * 指定されたURLを表示する
     *
     * forceWebView - trueの場合、URLがSSO対象サイトまたはWebView表示対象で無くてもMGReWebView画面で開く
     */
    fun openWebSite(
        context: Context,
        uri: Uri,
        navigationType: MGReWebViewNavigationType = MGReWebViewNavigationType.MENU_NAVIGATION,
        title: String? = null,
        forceWebView: Boolean = false
    ): Boolean {
        // The substituted URI is used both for the routing checks and for the launch, so the
        // checks see the real user code.
        val replacedUri = uri.replaceWithUserCode()
        val urlStr = replacedUri.toString()
        if (MGReSsoUtils.isSsoSite(urlStr) || MGReSsoUtils.isWebViewSite(urlStr) || forceWebView) {
            // This launch is outside the try block below, so any exception it throws propagates to
            // the caller.
            context.startActivity(
                MGReWebViewActivity.createIntent(replacedUri, naviType = navigationType, title = title)
            )
        } else {
            try {
                // scheme のみの URL
                if (replacedUri.toString() == "https://" || replacedUri.toString() == "http://") {
                    if (context is Activity) {
                        val builder = ChromeCustomTabsHelper.createCustomTabsIntentAffinity(context)
                        builder.launchUri(context, replacedUri)
                    } else {
                        val builder = ChromeCustomTabsHelper.createCustomTabsIntent(context)
                        builder.launchUri(context, replacedUri)
                    }
                } else {
                    if (context is Activity) {
                        if (replacedUri.hasLaunchApp(context)) {
                            // ・インストールされているアプリを判別して直接表示する。
                            MGReViewUtils.startActivityForActionView(context, replacedUri)
                        } else {
                            if (replacedUri.canLaunchFacebookApp(context)) {
                                // If the Facebook launch succeeds, the method returns at once. If
                                // it throws any Exception, the exception is logged and control
                                // falls through to the Custom Tab below.
                                try {
                                    context.startActivity(replacedUri.facebookIntent())
                                    return true
                                } catch (e: Exception) {
                                    MGReLogger.w(e)
                                }
                            }
                            // The affinity variant is used only when the context is an Activity;
                            // the else branches use the plain builder.
                            val builder = ChromeCustomTabsHelper.createCustomTabsIntentAffinity(context)
                            builder.launchUri(context, replacedUri)
                        }
                    } else {
                        val builder = ChromeCustomTabsHelper.createCustomTabsIntent(context)
                        builder.launchUri(context, replacedUri)
                    }
                }
            } catch (e: ActivityNotFoundException) {
                MGReLogger.w(e)
                return false
            }
        }
        return true
    }

    /**
     * 指定されたURLをdeeplinkから遷移する時に表示する
     * MGReSsoUtilsの「WebView表示ドメイン」にマッチした場合はアプリ内のWebViewにURLを表示する
     * それ以外の場合はエラーを表示する
     */
    fun openWebSiteViaDeeplink(
        context: Context,
        uri: Uri,
        navigationType: MGReWebViewNavigationType = MGReWebViewNavigationType.MENU_NAVIGATION
    ) {
        val replacedUri = uri.replaceWithUserCode()
        val urlStr = replacedUri.toString()
        // Without a fragment manager the method returns before any check, so even a matching URL
        // is not opened.
        val fragmentManager = MGReViewUtils.getFragmentManager(context) ?: return

        // Only the web view display domain check applies here; SSO sites and forceWebView play no
        // part in this path.
        if (MGReSsoUtils.isMatchWebViewDisplayDomain(urlStr)) {
            context.startActivity(MGReWebViewActivity.createIntent(replacedUri, naviType = navigationType))
        } else {
            // webviewで表示出来ないドメインの場合にはエラーダイアログを表示する
            if (!fragmentManager.isDestroyed) {
                val fragment = AlertDialogFragment.newInstance(
                    ResourceUtils.getString(R.string.error_can_not_display)
                )
                // The positive button only dismisses the dialog, and the negative button does
                // nothing.
                val listener = object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        fragment.dismiss()
                    }

                    override fun onNegativeButtonClick() {
                    }
                }
                fragment.setDialogListener(listener)
                fragment.show(fragmentManager, null)
            }
        }
    }
}
