/*
 * Implements the side menu's service locator. It hands out login, sign-up, account and restore
 * intents taken from an ActivityLocator, and it opens side menu entries in a custom tab, in an
 * external app or through the host activity's deep link handling. Barcode and QR scans run in two
 * steps: onScanBarcode or onScanQr stores the tapped attribute, and the matching detected callback
 * later merges its URL with the scanned string, routes to a target page, sends an analytics event
 * and clears the stored attribute. QR results must first be http or app-scheme URIs, and they may
 * pass through a confirmation dialog before routing.
 */
package jp.tallevel.sidemenu.locator

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.ActivityLocator
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.scan.ScanConfirmationUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.extensions.isMGReAppScheme
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.util.LoginAlertUtil
import jp.tallevel.webview.MGReSsoUtils

/**
 * Every collaborator is a constructor parameter whose default comes from an app-wide singleton, so
 * subclasses can pass replacements instead.
 */
open class DefaultSideMenuServiceLocator(
    private val activityLocator: ActivityLocator = MGReBaseApplication.getInstance().activityLocator,
    private val loginAlertUtil: LoginAlertUtil = LoginAlertUtil,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface(),
    private val scanConfirmationUtil: ScanConfirmationUtil = ScanConfirmationUtil.getInstance(),
    private val accountManager: AccountManager = AccountManager.getInstance()
) : SideMenuServiceLocator {


    companion object {
        private var instance: DefaultSideMenuServiceLocator? = null

        /**
         * Builds the shared instance on the first call. The second null check runs inside the
         * lock, so threads that raced past the first check do not construct a second instance.
         */
        fun get(): DefaultSideMenuServiceLocator {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = DefaultSideMenuServiceLocator()
                    }
                }
            }
            return instance!!
        }
    }


    override fun getSignUpIntent(title: String): Intent? {
        return activityLocator.getSignUpIntent(title)
    }

    override fun getAccountInfoEditIntent(title: String): Intent? {
        return activityLocator.getAccountInfoEditIntent(title)
    }

    override fun getPointMergeIntent(title: String): Intent? {
        return activityLocator.getPointMergeIntent(title)
    }

    /**
     * Falls back to the untitled connection intent when the titled lookup returns null, so callers
     * always get a non-null Intent.
     */
    override fun getLoginIntent(title: String): Intent {
        return activityLocator.getAccountConnectionIntent(title)
            ?: activityLocator.getAccountConnectionIntent()
    }

    /**
     * Uses the same fallback rule as getLoginIntent, with the locator's default restore intent.
     */
    override fun getRestoreIntent(title: String): Intent {
        return activityLocator.getRestoreActivityIntent(title)
            ?: activityLocator.restoreActivityIntent
    }

    /**
     * A null URL is only logged. The affinity variant of the custom tab is used only when the
     * context resolves to an activity. A missing browser is logged and shown to no one.
     */
    override fun onClickInAppBrowser(context: Context, attribute: SideMenuAttribute) {
        val url = attribute.url
            ?: return MGReLogger.d("url must not be null")

        val activity = MGReViewUtils.getActivity(context)
        try {
            if (activity != null) {
                val customIntent = ChromeCustomTabsHelper.createCustomTabsIntentAffinity(activity)
                customIntent.launchUri(activity, url)
            } else {
                val customIntent = ChromeCustomTabsHelper.createCustomTabsIntent(context)
                customIntent.launchUri(context, url)
            }
        } catch (ex: ActivityNotFoundException) {
            MGReLogger.w(ex)
        }
    }

    /**
     * Unlike the in-app browser path, this one needs an activity and gives up without one. A
     * failed launch is logged and also shown to the user as a short toast.
     */
    override fun onClickExternalSystem(context: Context, attribute: SideMenuAttribute) {
        val url = attribute.url
        if (url == null) {
            MGReLogger.w("url must not be null")
            return
        }
        val activity = MGReViewUtils.getActivity(context)
        if (activity == null) {
            MGReLogger.d("can not get activity")
            return
        }

        try {
            MGReViewUtils.startActivityForActionView(activity, url)
        } catch (ex: ActivityNotFoundException) {
            MGReLogger.w(ex)
            Toast.makeText(
                activity,
                resourceUtils.getString(R.string.error_can_not_display),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onClickDeepLink(context: Context, attribute: SideMenuAttribute) {
        val activity = MGReViewUtils.getActivity(context)
        val url = attribute.url
            ?: return MGReLogger.d("url must not be null")

        if (url.isHttp() && !url.isOpaque) {
            try {
                MGReViewUtils.startActivityForActionView(activity, url)
            } catch (ex: ActivityNotFoundException) {
                MGReLogger.w(ex)
                Toast.makeText(
                    context,
                    resourceUtils.getString(R.string.error_can_not_display),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (activity is NavigationDeepLinkListener) {
            activity.callDeepLink(url)
        } else {
            MGReLogger.w("the activity does not implement NavigationDeepLinkListener")
        }
    }

    /******************************************************************************************
     * barcode method
     ******************************************************************************************/
    override var barcodeAttribute: SideMenuAttribute? = null
    /**
     * These fields hold the attribute of the scan in progress, from the moment the scan starts
     * until its result is handled, and are then reset to null.
     */
    override var qrAttribute: SideMenuAttribute? = null


    override fun onScanBarcode(attr: SideMenuAttribute) {
        barcodeAttribute = attr
    }

    /**
     * The barcode path has no acceptance check and no dialog. The event is sent even when
     * moveToTargetPage returns early because no attribute was stored or the URI could not be
     * built.
     */
    override fun onBarcodeDetected(context: Context, detectedStr: String) {
        moveToTargetPage(context, barcodeAttribute, detectedStr)
        sendCompleteEvent(detectedStr)
        barcodeAttribute = null
    }

    override fun onScanQr(attr: SideMenuAttribute) {
        qrAttribute = attr
    }

    override fun onQrDetected(context: Context, detectedStr: String) {
        // A detection with no pending QR attribute is ignored.
        val attribute = qrAttribute ?: return

        val activity = MGReViewUtils.getActivity(context)
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager

        val dest = scanConfirmationUtil.convertUri(attribute.url, detectedStr)
        // A rejected result shows the error dialog (only if a fragment manager exists) and clears
        // the pending attribute, so a later detection is ignored until onScanQr is called again.
        if (isAcceptQr(dest).not()) {
            showCanNotAcceptResultDialog(fragmentManager)
            qrAttribute = null
            return
        }

        // Without a FragmentActivity there is no way to show the confirmation, so routing goes
        // ahead directly.
        if (activity !is FragmentActivity || fragmentManager == null) {
            postProcessQrDetected(context, attribute, detectedStr)
            return
        }

        val isSkipDialog =
            dest?.isMGReAppScheme() == true // MGReアプリのスキームの場合は確認ダイアログをスキップ
        // The confirmation is skipped when the utility says the menu URL needs none, or when the
        // destination is an app scheme.
        if (scanConfirmationUtil.shouldShowConfirmationDialog(attribute.url).not() ||
            isSkipDialog
        ) {
            postProcessQrDetected(context, attribute, detectedStr)
            return
        }

        // Routing runs only from the dialog's callback, so qrAttribute stays set until that
        // callback fires. Because the dialog is not cancelable, back presses and outside touches
        // cannot dismiss it.
        scanConfirmationUtil.createDialog(dest.toString()) {
            postProcessQrDetected(context, attribute, detectedStr)
        }.apply {
            isCancelable = false
            showDialog(fragmentManager, tag)
        }
    }

    /**
     * Completion step shared by the direct path and the confirmed path: route, track, then clear
     * the pending QR attribute.
     */
    private fun postProcessQrDetected(
        context: Context,
        attribute: SideMenuAttribute,
        detectedStr: String
    ) {
        moveToTargetPage(context, attribute, detectedStr)
        sendCompleteEvent(detectedStr)
        qrAttribute = null
    }

    /**
     * A null URI is rejected. Any other URI is accepted only if it is http or the app's own
     * scheme.
     */
    override fun isAcceptQr(uri: Uri?): Boolean {
        return uri != null && (uri.isHttp() || uri.isMGReAppScheme())
    }

    /**
     * Open so that subclasses can change the error UI. Without a fragment manager nothing is
     * shown. The dialog has an empty title and only an OK button.
     */
    open fun showCanNotAcceptResultDialog(fragmentManager: FragmentManager?) {
        if (fragmentManager == null) {
            return
        }
        val dialog = AlertDialogFragment.newInstance(
            "",
            resourceUtils.getString(R.string.error_can_not_display),
            resourceUtils.getString(R.string.dialog_ok),
            null, object : AlertDialogFragment.DialogListener {}
        )
        dialog.isCancelable = false
        dialog.showDialog(fragmentManager, dialog.tag)
    }

    override fun showLoginAlert(
        context: Context, attr: SideMenuAttribute?,
        onClickPositive: (() -> Boolean)?
    ) {
        loginAlertUtil.showDialog(context, attr?.label, onClickPositive)
    }

    /**
     * Returns true only when the resource flag is on and the account is provisional but not yet
     * promoted.
     */
    override fun shouldShowMigrationNotice(context: Context, attr: SideMenuAttribute?): Boolean {
        val isShowAlert = resourceUtils.getBoolean(R.bool.show_point_migration_alert)
        val isProvisonal = accountManager.isProvisonal()
        val isPromoted = accountManager.isPromoted()
        return isShowAlert && isProvisonal && !isPromoted
    }

    /**
     * Both barcode and QR completions report the same category and barcode action, and the raw
     * scanned string is passed as the event's last argument.
     */
    fun sendCompleteEvent(detectedStr: String) {
        gaManager.trackingEvent(
            Event(
                resourceUtils.getString(R.string.ea_sidemenu_category),
                resourceUtils.getString(R.string.ea_sidemenu_barcode_action),
                null,
                detectedStr
            )
        )
    }

    open fun moveToTargetPage(context: Context, attr: SideMenuAttribute?, detectedStr: String) {
        if (attr == null) {
            return
        }

        // If no URI can be built from the menu URL and the scanned string, the method returns
        // without routing or showing any message.
        val uri = scanConfirmationUtil.convertUri(attr.url, detectedStr) ?: return

        // Copies the attribute with the converted URL, so every handler below reads the scanned
        // destination instead of the menu's original URL.
        val attribute: SideMenuAttribute = attr.copy(url = uri).setLogoLabel()
        // The branches are tried in order and the first match wins. The tenant, SSO and web-view
        // checks come before the generic http branch, so matching http URLs open in those web
        // views rather than a custom tab.
        when {
            MGReSsoUtils.isMGReTenantDomain(attribute.url.toString()) -> {
                getTenantWebViewIntent(attribute)?.let {
                    context.startActivity(it)
                }
            }

            MGReSsoUtils.isSsoSite(attribute.url.toString()) -> {
                getSsoWebViewIntent(attribute)?.let {
                    context.startActivity(it)
                }
            }

            MGReSsoUtils.isWebViewSite(attribute.url.toString()) -> {
                getWebViewIntent(attribute)?.let {
                    context.startActivity(it)
                }
            }

            attribute.url?.isHttp() == true -> {
                onClickInAppBrowser(context, attribute)
            }

            attribute.url?.isMGReAppScheme() == true -> {
                onClickDeepLink(context, attribute)
            }

            else -> {
                // Any other scheme gets the same error dialog as a rejected QR result, plus a
                // warning log.
                val fragmentManager = MGReViewUtils.getFragmentManager(context)
                showCanNotAcceptResultDialog(fragmentManager)
                MGReLogger.w("cannot handle url: ${attribute.url}")
            }
        }
    }
}
