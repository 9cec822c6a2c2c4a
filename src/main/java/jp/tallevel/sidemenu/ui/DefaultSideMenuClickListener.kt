/*
 * Turns a tap on a side-menu entry into an analytics event and then a navigation action. onClick
 * first records the tap through sendEvent, then branches on the entry's itemType. Some branches
 * build an Intent through the service locator and start it via the overridable onStartActivity or
 * onStartActivityForResult hooks, others hand the whole attribute to a locator callback, and
 * several check the account state first and show a login alert instead. Login goes through login,
 * which may put a migration-notice dialog in front of the login screen; that dialog can also open
 * a help URL in a Custom Tab. All collaborators come in through the constructor, with
 * application-wide defaults.
 */
package jp.tallevel.sidemenu.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.sidemenu.domain.entity.SideMenuAccountConnection
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.SideMenuWebSystemType
import jp.tallevel.sidemenu.domain.model.WEBVIEW
import jp.tallevel.sidemenu.domain.model.SSO_WEBVIEW
import jp.tallevel.sidemenu.domain.model.TENANT_WEBVIEW
import jp.tallevel.sidemenu.domain.model.IN_APP_BROWSER
import jp.tallevel.sidemenu.domain.model.DEEPLINK
import jp.tallevel.sidemenu.domain.model.INSTAGRAM
import jp.tallevel.sidemenu.domain.model.FACEBOOK
import jp.tallevel.sidemenu.domain.model.TWITTER
import jp.tallevel.sidemenu.domain.model.YOUTUBE
import jp.tallevel.sidemenu.domain.model.ACCOUNT_INFO_EDIT
import jp.tallevel.sidemenu.domain.model.SIGN_UP
import jp.tallevel.sidemenu.domain.model.LOGIN
import jp.tallevel.sidemenu.domain.model.LOGOUT
import jp.tallevel.sidemenu.domain.model.RESTORE
import jp.tallevel.sidemenu.domain.model.STAMPCARD
import jp.tallevel.sidemenu.domain.model.INFORMATION_INDEX
import jp.tallevel.sidemenu.domain.model.FAVORITE_STORE_LIST
import jp.tallevel.sidemenu.domain.model.COUPON_INDEX
import jp.tallevel.sidemenu.domain.model.COUPON_HISTORY_INDEX
import jp.tallevel.sidemenu.domain.model.PROFILE
import jp.tallevel.sidemenu.domain.model.CODE_PIN
import jp.tallevel.sidemenu.domain.model.VERSION
import jp.tallevel.sidemenu.domain.model.FAVORITE_BRAND_LIST
import jp.tallevel.sidemenu.domain.model.STORE_INDEX
import jp.tallevel.sidemenu.domain.model.POINT_MERGE
import jp.tallevel.sidemenu.domain.model.BARCODE_SCAN
import jp.tallevel.sidemenu.domain.model.QRCODE_SCAN

/**
 * Default click handling for side-menu entries. The class is open so that subclasses can override
 * the start hooks, the migration dialog and event sending. The default arguments read the
 * application singletons at construction time, so tests or callers can pass their own instances
 * instead.
 */
open class DefaultSideMenuClickListener(
    private val context: Context,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val sideMenuLocator: SideMenuServiceLocator = MGReBaseApplication
        .getInstance()
        .getSideMenuLocator(),
    private val gaManger: GAManagerInterface = MGReBaseApplication
        .getGAManager(),
    private val accountManager: AccountManager = AccountManager
        .getInstance()
) : SideMenuClickListenerInterface {

    /**
     * Handles one tap. The event is sent before any navigation, so it is recorded even when a
     * branch later returns early or does nothing. An item that is neither a SideMenuItem nor a
     * SideMenuAccountConnection gets no event, because sendEvent finds no code, and gets no
     * navigation either.
     */
    override fun onClick(item: SideMenuInterface) {
        sendEvent(item)

        // Resolved once up front because RESTORE, BARCODE_SCAN and QRCODE_SCAN need an Activity to
        // start for a result. It can be null when the context is not backed by one.
        val activity = MGReViewUtils.getActivity(context)

        if (item is SideMenuItem) {
            when (item.attribute.itemType) {
                SideMenuItemIdCase.WEBVIEW,
                SideMenuItemIdCase.SSO_WEBVIEW,
                SideMenuItemIdCase.TENANT_WEBVIEW -> {
                    // A missing url or an unresolvable intent ends onClick here, before the login
                    // check. No alert is shown for an entry that could not open anyway.
                    val intent = getTargetWebViewIntent(item.attribute) ?: return
                    // Non-regular accounts tapping an entry flagged loginAlert get the alert
                    // instead of the page. The intent built above is then not started, and the
                    // alert's callback runs the login flow with this entry's attribute.
                    if (!accountManager.isRegular() && item.attribute.loginAlert) {
                        sideMenuLocator.showLoginAlert(
                            context,
                            item.attribute
                        ) {
                            login(context, item.attribute)
                            true
                        }
                    } else {
                        onStartActivity(context, intent)
                    }
                }

                // IN_APP_BROWSER, DEEPLINK and the four social types are delegated entirely to the
                // locator with the attribute. Nothing is started from this class.
                SideMenuItemIdCase.IN_APP_BROWSER -> {
                    sideMenuLocator.onClickInAppBrowser(context, item.attribute)
                }

                SideMenuItemIdCase.DEEPLINK -> {
                    sideMenuLocator.onClickDeepLink(context, item.attribute)
                }

                SideMenuItemIdCase.INSTAGRAM,
                SideMenuItemIdCase.FACEBOOK,
                SideMenuItemIdCase.TWITTER,
                SideMenuItemIdCase.YOUTUBE -> {
                    sideMenuLocator.onClickExternalSystem(context, item.attribute)
                }

                SideMenuItemIdCase.ACCOUNT_INFO_EDIT -> {
                    // For ACCOUNT_INFO_EDIT the itemType only selects the feature, and viewType
                    // decides how it opens. Because the itemType is not one of the three web
                    // types, getTargetWebViewIntent falls through to its viewType branch. For
                    // example, viewType SSO_WEBVIEW leads to getSsoWebViewIntent.
                    when (item.attribute.viewType) {
                        SideMenuWebSystemType.WEBVIEW,
                        SideMenuWebSystemType.SSO_WEBVIEW,
                        SideMenuWebSystemType.TENANT_WEBVIEW -> {
                            // Unlike the top-level web branch, there is no login-alert check here.
                            // A null intent is skipped without a warning; a missing url was
                            // already logged at debug level.
                            val intent = getTargetWebViewIntent(item.attribute)
                            if (intent != null) {
                                onStartActivity(context, intent)
                            }
                        }

                        SideMenuWebSystemType.IN_APP_BROWSER -> {
                            sideMenuLocator.onClickInAppBrowser(
                                context,
                                item.attribute
                            )
                        }

                        SideMenuWebSystemType.NATIVE -> {
                            // Only the entry's label is passed. A null result logs a warning and
                            // opens nothing.
                            val intent = sideMenuLocator.getAccountInfoEditIntent(
                                item.attribute.label
                            )
                            if (intent != null) {
                                onStartActivity(
                                    context,
                                    intent
                                )
                            } else {
                                MGReLogger.w("account info edit intent must not be null")
                            }
                        }

                        else -> {
                            // Any other viewType only logs a warning, and no screen opens.
                            MGReLogger.w("invalid viewType: ${item.attribute.viewType}")
                        }
                    }
                }

                SideMenuItemIdCase.SIGN_UP -> {
                    signUp(context, item.attribute)
                }

                SideMenuItemIdCase.LOGIN -> {
                    login(context, item.attribute)
                }

                SideMenuItemIdCase.LOGOUT -> {
                    sideMenuLocator.onClickLogout(context, item.attribute)
                }

                SideMenuItemIdCase.RESTORE -> {
                    // With an Activity, the restore screen starts for a result under request code
                    // 10000, so the result comes back to that Activity's onActivityResult. Without
                    // one, it falls back to a plain start: the screen still opens, but no result
                    // is delivered.
                    if (activity != null) {
                        val intent = sideMenuLocator.getRestoreIntent(item.attribute.label)
                        onStartActivityForResult(activity, intent, 10000)
                    } else {
                        MGReLogger.w("activity should not be null")
                        onStartActivity(context, sideMenuLocator.getRestoreIntent(item.attribute.label))
                    }
                }

                SideMenuItemIdCase.STAMPCARD -> {
                    // Guests get the login alert with a null attribute and no callback. This
                    // differs from the web branch, which passes the entry and a login action.
                    // FAVORITE_STORE_LIST, COUPON_INDEX and COUPON_HISTORY_INDEX use the same
                    // guard.
                    if (accountManager.isGuest()) {
                        sideMenuLocator.showLoginAlert(context, null)
                    } else {
                        onStartActivity(context, sideMenuLocator.getStampCardIntent(item.attribute.label))
                    }
                }

                SideMenuItemIdCase.INFORMATION_INDEX -> {
                    // INFORMATION_INDEX, PROFILE, CODE_PIN, VERSION and FAVORITE_BRAND_LIST have
                    // no account check. They open for any account state.
                    onStartActivity(context, sideMenuLocator.getInformationIndexIntent(item.attribute.label))
                }

                SideMenuItemIdCase.FAVORITE_STORE_LIST -> {
                    if (accountManager.isGuest()) {
                        sideMenuLocator.showLoginAlert(context, null)
                    } else {
                        onStartActivity(context, sideMenuLocator.getFavoriteStoreListIntent(item.attribute.label))
                    }
                }

                SideMenuItemIdCase.COUPON_INDEX -> {
                    if (accountManager.isGuest()) {
                        sideMenuLocator.showLoginAlert(context, null)
                    } else {
                        sideMenuLocator.onClickToMoveCouponIndex(context, item.attribute)
                    }
                }

                SideMenuItemIdCase.COUPON_HISTORY_INDEX -> {
                    if (accountManager.isGuest()) {
                        sideMenuLocator.showLoginAlert(context, null)
                    } else {
                        sideMenuLocator.onClickToMoveCouponHistoryIndex(context, item.attribute)
                    }
                }

                SideMenuItemIdCase.PROFILE -> {
                    onStartActivity(context, sideMenuLocator.getProfileIntent(item.attribute.label))
                }

                SideMenuItemIdCase.CODE_PIN -> {
                    onStartActivity(context, sideMenuLocator.getCodePinIntent(item.attribute.label))
                }

                SideMenuItemIdCase.VERSION -> {
                    onStartActivity(context, sideMenuLocator.getVersionIntent(item.attribute.label))
                }

                SideMenuItemIdCase.FAVORITE_BRAND_LIST -> {
                    onStartActivity(context, sideMenuLocator.getFavoriteBrandIntent(item.attribute.label))
                }

                SideMenuItemIdCase.STORE_INDEX -> {
                    sideMenuLocator.onClickToMoveStoreIndex(context, item.attribute)
                }

                SideMenuItemIdCase.POINT_MERGE -> {
                    // Uses the same viewType dispatch as ACCOUNT_INFO_EDIT, differing only in the
                    // native intent, which comes from getPointMergeIntent.
                    when (item.attribute.viewType) {
                        SideMenuWebSystemType.WEBVIEW,
                        SideMenuWebSystemType.SSO_WEBVIEW,
                        SideMenuWebSystemType.TENANT_WEBVIEW -> {
                            val intent = getTargetWebViewIntent(item.attribute)
                            if (intent != null) {
                                onStartActivity(context, intent)
                            }
                        }

                        SideMenuWebSystemType.IN_APP_BROWSER -> {
                            sideMenuLocator.onClickInAppBrowser(
                                context,
                                item.attribute
                            )
                        }

                        SideMenuWebSystemType.NATIVE -> {
                            val intent = sideMenuLocator.getPointMergeIntent(item.attribute.label)
                            if (intent != null) {
                                onStartActivity(context, intent)
                            } else {
                                MGReLogger.w("point merge intent must not be null")
                            }
                        }

                        else -> {
                            MGReLogger.w("invalid viewType: ${item.attribute.viewType}")
                        }
                    }
                }

                SideMenuItemIdCase.BARCODE_SCAN -> {
                    // The locator is notified of the scan before the intent is built and before
                    // the Activity is checked. It is notified even when nothing is started
                    // afterwards.
                    sideMenuLocator.onScanBarcode(item.attribute)

                    val intent = sideMenuLocator.getBarcodeScanIntent(
                            item.attribute.label,
                            item.attribute.optionalLabel)

                    // Unlike RESTORE, there is no fallback to a plain start. Without an Activity
                    // the scanner does not open, because a result is needed. The request codes
                    // 17664 here and 17665 for QR let the receiving Activity tell the two scan
                    // results apart.
                    if (activity != null) {
                        onStartActivityForResult(activity, intent, 17664)
                    } else {
                        MGReLogger.w("barcode: activity must not be null",)
                    }
                }

                SideMenuItemIdCase.QRCODE_SCAN -> {
                    sideMenuLocator.onScanQr(item.attribute)
                    val intent =
                        sideMenuLocator.getQrScanIntent(item.attribute.label, item.attribute.optionalLabel)
                    if (activity != null) {
                        onStartActivityForResult(activity, intent, 17665)
                    } else {
                        MGReLogger.w("qr: activity must not be null")
                    }
                }

                else -> {
                    // no-op
                }
            }
        }

        // Account-connection rows react only to LOGIN and SIGN_UP, through the same helpers as
        // menu items. Every other itemType is ignored.
        if (item is SideMenuAccountConnection) {
            when (item.attribute.itemType) {
                SideMenuItemIdCase.LOGIN -> {
                    login(context, item.attribute)
                }

                SideMenuItemIdCase.SIGN_UP -> {
                    signUp(context, item.attribute)
                }

                else -> {
                    // no-op
                }
            }
        }
    }

    /**
     * Every plain navigation in this class goes through this hook, including the migration
     * dialog's login button, so an override intercepts all of them.
     */
    open fun onStartActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    /**
     * Used for RESTORE and the two scan entries. The request code passed in is the one the
     * Activity receives with the result.
     */
    open fun onStartActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Shows the migration notice as a dialog whose login button starts loginIntent. If the
     * Activity or its FragmentManager is missing, it only logs and returns. In that case the login
     * screen does not open at all, because the caller took this path instead of starting it
     * directly.
     */
    open fun showMigrationNoticeAndMove(
        activity: Activity?,
        attribute: SideMenuAttribute,
        loginIntent: Intent
    ) {
        if (activity == null) {
            MGReLogger.w("activity must not be null")
            return
        }

        val fragmentManager = MGReViewUtils.getFragmentManager(activity)

        if (fragmentManager == null) {
            MGReLogger.w("fragmentManager must not be null")
            return
        }

        val title = null

        val message = resourceUtils.getString(R.string.account_membership_dialog_migration_standard_message)

        val okText = resourceUtils.getString(R.string.account_membership_dialog_migration_login_button)

        val cancelText = resourceUtils.getString(R.string.dialog_cancel)

        // The same string is used twice: it decides whether the help button exists, and it is
        // parsed when that button is pressed.
        val uriString = resourceUtils.getString(R.string.account_membership_dialog_migration_help_url)

        val neutralButton = if (uriString.isNotBlank()) {
            resourceUtils.getString(R.string.account_membership_dialog_migration_help_button)
        } else {
            /*
             * 値が無ければヘルプボタンは表示しない
             */
            null
        }
        // The listener captures loginIntent, uriString and activity. The positive button starts
        // login through onStartActivity; cancel does nothing; the neutral button opens the help
        // URL in a Custom Tab.
        val listener = object : AlertDialogFragment.DialogListener{
            override fun onPositiveButtonClick() {
                onStartActivity(context, loginIntent)
            }

            override fun onNegativeButtonClick() {
                // no-op
            }

            override fun onNeutralButtonClick() {
                val uri = Uri.parse(uriString)
                openUriWithInAppBrowser(activity, uri)
            }
        }

        val dialog = AlertDialogFragment.newInstanceWithNeutralButton(
            title,
            message,
            okText,
            cancelText,
            neutralButton,
            listener
        )
        // A non-cancelable dialog cannot be dismissed by back or an outside touch. The user must
        // press one of its buttons.
        dialog.isCancelable = false
        dialog.showDialog(fragmentManager, dialog.tag)
    }

    /**
     * Builds and tracks one event. The category and action come from fixed string resources, and
     * the label is the entry's code. An entry with a null code sends nothing.
     */
    open fun sendEvent(item: SideMenuInterface) {
        val code = when (item) {
            is SideMenuItem -> {
                item.attribute.code
            }

            is SideMenuAccountConnection -> {
                item.attribute.code
            }

            else -> null
        } ?: return

        // The link is filled only for the four social types, from the attribute's url. Every other
        // entry, and every account-connection row, sends null. For example, an INSTAGRAM item with
        // a url sends its url string, while a LOGIN item sends null.
        val link = if (item is SideMenuItem) {
            when (item.attribute.itemType) {
                SideMenuItemIdCase.INSTAGRAM,
                SideMenuItemIdCase.FACEBOOK,
                SideMenuItemIdCase.TWITTER,
                SideMenuItemIdCase.YOUTUBE -> {
                    item.attribute.url?.toString()
                }
                else -> {
                    null
                }
            }
        } else null

        val event = Event(
            resourceUtils.getString(R.string.ea_sidemenu_category),
            resourceUtils.getString(R.string.ea_sidemenu_action),
            code,
            link
        )
        gaManger.trackingEvent(event)
    }

    /**
     * Returns null when url is null, before any type is considered. Otherwise itemType takes
     * precedence: a WEBVIEW item with viewType SSO_WEBVIEW still gets the plain web-view intent.
     * viewType is consulted only for other itemTypes, such as ACCOUNT_INFO_EDIT and POINT_MERGE. A
     * viewType outside the three web types returns null without logging.
     */
    private fun getTargetWebViewIntent(attribute: SideMenuAttribute): Intent? {
        if (attribute.url == null) {
            MGReLogger.d("url must not be null")
            return null
        }

        return when {
            attribute.itemType == SideMenuItemIdCase.WEBVIEW ->
                sideMenuLocator.getWebViewIntent(attribute)
            attribute.itemType == SideMenuItemIdCase.SSO_WEBVIEW ->
                sideMenuLocator.getSsoWebViewIntent(attribute)
            attribute.itemType == SideMenuItemIdCase.TENANT_WEBVIEW ->
                sideMenuLocator.getTenantWebViewIntent(attribute)
            else -> {
                when (attribute.viewType) {
                    SideMenuWebSystemType.WEBVIEW -> {
                        sideMenuLocator.getWebViewIntent(attribute)
                    }
                    SideMenuWebSystemType.SSO_WEBVIEW -> {
                        sideMenuLocator.getSsoWebViewIntent(attribute)
                    }
                    SideMenuWebSystemType.TENANT_WEBVIEW -> {
                        sideMenuLocator.getTenantWebViewIntent(attribute)
                    }
                    else -> null
                }
            }
        }
    }

    private fun signUp(context: Context, attribute: SideMenuAttribute) {
        // The locator receives the fixed registration_title string whichever entry was tapped. A
        // null intent only logs a warning.
        val intent = sideMenuLocator.getSignUpIntent(resourceUtils.getString(R.string.registration_title))
        if (intent != null) {
            onStartActivity(context, intent)
        } else {
            MGReLogger.w("sign up intent must not be null",)
        }
    }

    /**
     * The login intent is built before the migration check, so it can be handed to the dialog's
     * login button. The locator decides, from the context and this entry's attribute, whether the
     * notice comes first. A null Activity on that path makes showMigrationNoticeAndMove return
     * without opening login.
     */
    private fun login(context: Context, attribute: SideMenuAttribute) {
        val activity = MGReViewUtils.getActivity(context)

        val loginIntent = sideMenuLocator.getLoginIntent(resourceUtils.getString(R.string.account_connection_title))

        if (sideMenuLocator.shouldShowMigrationNotice(context, attribute)) {
            showMigrationNoticeAndMove(activity, attribute, loginIntent)
        } else {
            onStartActivity(context, loginIntent)
        }
    }

    /**
     * Uses the Activity for the Custom Tab when the context resolves to one, and the plain context
     * otherwise. Any exception from building or launching the tab is logged and swallowed, so a
     * failing help link does not crash the dialog flow.
     */
    private fun openUriWithInAppBrowser(context: Context, uri: Uri) {
        try {
            val activity = MGReViewUtils.getActivity(context)
            val intent: CustomTabsIntent
            if (activity != null) {
                intent = ChromeCustomTabsHelper.createCustomTabsIntent(activity)
                intent.launchUri(activity, uri)
            } else {
                intent = ChromeCustomTabsHelper.createCustomTabsIntent(context)
                intent.launchUri(context, uri)
            }
        } catch (e: Exception) {
            MGReLogger.w(e)
        }
    }
}
