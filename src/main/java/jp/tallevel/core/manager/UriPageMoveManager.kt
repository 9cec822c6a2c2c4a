/*
 * Routes a URI opened inside the app to whatever should handle it, and returns whether the call
 * counts as handled. The companion's openUri overloads normalize their input and forward to
 * actionEvent on one shared instance, which init must create first. actionEvent picks a branch by
 * the URI's shape and scheme. App-scheme links go to the registered UriModelListener objects in
 * order, http links open in the in-app web handler unless defaultSystem is set, intent links are
 * rebuilt and started, and anything else goes to the system viewer. For app-scheme links
 * showBadgeIfNeeded runs first and uses the same listener list together with bottomTabs to show or
 * hide bottom navigation badges.
 */
package jp.tallevel.core.manager

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.core.os.postDelayed
import java.net.URISyntaxException
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.IntentUtils
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.URLUtils
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.BottomNavigationActivityInterface
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.core.ui.util.UriSilentActionModelListener

/**
 * アプリ内遷移管理クラス
 */
class UriPageMoveManager internal constructor(
    list: List<UriModelListener>,
    val bottomTabs: List<TabModule> = MGReBaseApplication.getInstance().bottomNavigationModules,
    private val resourceUtils: ResourceUtils = ResourceUtils
) {
    /**
     * Ordered listener list: actionEvent asks listeners in this order and stops at the first that
     * accepts, so earlier entries win. The constructor copies the given list as is, duplicates
     * included.
     */
    private val targetList = mutableListOf<UriModelListener>()

    init {
        targetList.addAll(list)
    }

    /**
     * Appends a listener unless an equal one is already registered, so a new listener is asked
     * after every existing target.
     */
    internal fun addTarget(listener: UriModelListener) {
        if (!targetList.contains(listener)) {
            targetList.add(listener)
        }
    }

    /**
     * Returns the backing list itself, so targets added later through addTarget are visible to
     * callers that kept the result.
     */
    fun getTargetListener(): List<UriModelListener> {
        return targetList
    }

    /**
     * Returns false only when an intent link or an unresolvable URI could not be started at all;
     * every other path, including an app-scheme link that no listener accepts, ends at the final
     * return true.
     */
    private fun actionEvent(
        uri: Uri?,
        uriPageMoveListener: UriPageMoveListener,
        defaultSystem: Boolean
    ): Boolean {
        //---------------- URI chk --------------------
        if (uri != null && !uri.isOpaque) {
            val host: String? = uri.host
            val path: String? = uri.path
            // Listeners match on this joined string; a null host or path is written as the text
            // "null". A URI with host shop and path /list gives "shop/list".
            val hostAndPath = "$host$path"
            val vos = uri.getQueryParameter("vos")
            // The vos parameter is recorded, together with the notification id, only when it is
            // present; KeyNotificationId may itself be null.
            if (vos != null) {
                val keyNotificationId = uri.getQueryParameter("KeyNotificationId")
                MGReBaseApplication.getGAManager()
                    .setCustomDimensionVos(vos, keyNotificationId)
            }
            val scheme = uri.scheme

            MGReLogger.d("### url: $uri")
            MGReLogger.d("### host+path: $hostAndPath")
            MGReLogger.d("### vos: $vos")
            MGReLogger.d("### scheme: $scheme")

            MGReBaseApplication.getGAManager().sendDeeplinkEvent(uri)
            //------------ action event setting -----------
            if (scheme != null && scheme == UrlSchemeUtil.getScheme()) {
                showBadgeIfNeeded(uri, uriPageMoveListener)
                for (uriModelListener in targetList) {
                    // Silent links are offered only to listeners that implement
                    // UriSilentActionModelListener, and all other listeners are skipped for them.
                    // Normal links go to onTargetUri on each listener until one returns true.
                    if (UrlSchemeUtil.isSilent(uri)) {
                        if (uriModelListener is UriSilentActionModelListener) {
                            if (uriModelListener.onSilentActionUri(
                                    uriPageMoveListener,
                                    hostAndPath,
                                    uri
                                )
                            ) {
                                return true
                            }
                        }
                    } else {
                        if (uriModelListener.onTargetUri(uriPageMoveListener, hostAndPath, uri)) {
                            return true
                        }
                    }
                }
            } else if (URLUtils.isHttp(uri) && !defaultSystem) {
                val activity = uriPageMoveListener.getActivity()
                MGReWebHandler.openWebSite(activity, uri)
                return true
            } else if (URLUtils.isIntent(uri)) {
                var intent: Intent? = null
                try {
                    // A malformed intent string is logged and still reported as handled, so the
                    // caller takes no further action.
                    intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    MGReLogger.w(e)
                    return true
                }
                // These steps limit what the parsed link can do. It must reach an activity that
                // accepts browsable links, and the system picks that activity rather than an
                // explicit component or selector. The AND with the inverted mask clears exactly
                // the four URI-permission grant bits and keeps every other flag the link set.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setComponent(null)
                intent.setSelector(null)
                intent.flags = intent.flags and
                    (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()

                val handleResolveInfo =
                    intent.resolveActivity(uriPageMoveListener.getActivity().packageManager)
                if (handleResolveInfo == null) {
                    // 対応アプリが無い場合はストアのページを開く
                    val fallbackPackageName = intent.getPackage()
                    // With no package named in the link, no store page can be built, so the intent
                    // is dropped and false is returned below.
                    if (fallbackPackageName != null) {
                        intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse("market://details?id=$fallbackPackageName"))
                    } else {
                        intent = null
                    }
                }

                if (intent != null) {
                    MGReViewUtils.startActivityForActionViewIntent(
                        uriPageMoveListener.getActivity(), intent
                    )
                } else {
                    MGReLogger.w("can not handle urlscheme: %s", uri.toString())
                    return false
                }
            } else {
                // Remaining URIs are handed to the system as a plain ACTION_VIEW intent;
                // resolveActivity first checks whether any activity can take it.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val handleResolveInfo = intent
                    .resolveActivity(uriPageMoveListener.getActivity().packageManager)
                if (handleResolveInfo != null) {
                    MGReViewUtils.startActivityForActionView(uriPageMoveListener.getActivity(), uri)
                } else {
                    // Even when nothing resolves, a start is still attempted, and the link counts
                    // as handled if that start does not throw; only a thrown exception leads to
                    // the store fallback.
                    try {
                        MGReLogger.w("can not resolve: %s", uri.toString())
                        MGReViewUtils.startActivityForActionView(uriPageMoveListener.getActivity(), uri)
                        return true
                    } catch (e: Exception) {
                        MGReLogger.w(e)
                        MGReLogger.w("can not handle urlscheme: %s", uri.toString())
                        // IntentUtils may return no store intent for this URI; when it returns one
                        // and starting it works, the link counts as handled.
                        val googlePlayIntent = IntentUtils.getGooglePlayIntent(uri)
                        if (googlePlayIntent != null) {
                            try {
                                MGReViewUtils.startActivityForActionViewIntent(
                                    uriPageMoveListener.getActivity(), googlePlayIntent
                                )
                                return true
                            } catch (e1: Exception) {
                                MGReLogger.w(e1)
                            }
                        }
                        // Once every attempt has failed, cancelNextStartup is posted to the main
                        // looper to run 300 ms later rather than at once, while false is returned
                        // immediately.
                        val handler = Handler(MGReBaseApplication.getInstance().mainLooper)
                        handler.postDelayed(300L) {
                            MGReBaseApplication.getInstance().cancelNextStartup()
                        }
                    }

                    return false
                }
            }
        } else {
            // Null and opaque URIs skip the listeners and the analytics calls. Startup is
            // cancelled right away, and an opaque URI such as a tel: link is handed to the system
            // viewer, where a missing handler is only logged.
            MGReBaseApplication.getInstance().cancelNextStartup()
            if (uri != null) {
                try {
                    MGReViewUtils.startActivityForActionView(uriPageMoveListener.getActivity(), uri)
                } catch (e: ActivityNotFoundException) {
                    MGReLogger.e(e)
                }
            }
        }
        return true
    }

    /**
     * Badges change only when all of these hold: the URI has a host, the current activity has
     * bottom navigation, some target's string resource for targetUriId equals that host, and a
     * badge parameter is present.
     */
    private fun showBadgeIfNeeded(uri: Uri?, uriPageMoveListener: UriPageMoveListener) {
        if (uri == null) {
            return
        }
        val host = uri.host ?: return
        val activity = uriPageMoveListener.getActivity()
        if (activity !is BottomNavigationActivityInterface) {
            return
        }
        val uriModuleListener = targetList.firstOrNull {
            host == resourceUtils.getString(it.targetUriId)
        } ?: return

        val badge = uri.getQueryParameter("badge")
        if (badge == null) {
            return
        }
        // String.toBoolean yields true only for "true" in any letter case, so badge=1 or badge=yes
        // hides the badge rather than showing it.
        val show = try {
            badge.toBoolean()
        } catch (e: Exception) {
            MGReLogger.w(e)
            return
        }

        // An unparseable badge_value or layout_id is logged and left null, and a null badgeValue
        // is still passed to showBadge.
        var badgeValue: Int? = null
        uri.getQueryParameter("badge_value")?.also {
            try {
                badgeValue = it.toInt()
            } catch (e: Exception) {
                MGReLogger.w(e)
            }
        }
        var layoutId: Long? = null
        uri.getQueryParameter("layout_id")?.also {
            try {
                layoutId = it.toLong()
            } catch (e: Exception) {
                MGReLogger.w(e)
            }
        }

        // Every matching tab is updated, not just the first, and index is the tab's position in
        // bottomTabs. Cassette tabs match only by layout_id, so without that parameter they never
        // change; layout_id=12 with a cassette tab at index 2 whose layoutId is 12 calls
        // showBadge(2, badgeValue). Other listener tabs match by targetUriId.
        bottomTabs.forEachIndexed { index, module ->
            //cassetteModuleの場合はlayoutIdで判断
            if (module is BaseCassetteModule) {
                val moduleLayoutId = module.layoutId
                if (layoutId != null && moduleLayoutId == layoutId) {
                    if (show) {
                        activity.showBadge(index, badgeValue)
                    } else {
                        activity.hideBadge(index)
                    }
                }
            } else if (module is UriModelListener) {
                if (module.getTargetUriId() == uriModuleListener.getTargetUriId()) {
                    if (show) {
                        activity.showBadge(index, badgeValue)
                    } else {
                        activity.hideBadge(index)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared instance used by every openUri call and by containsUriModelListener; reading it
         * before init throws UninitializedPropertyAccessException.
         */
        lateinit var uriPageMoveManager: UriPageMoveManager

        /**
         * Only the first call creates the instance; later calls are ignored along with the lists
         * they pass.
         */
        fun init(targetList: List<UriModelListener>) {
            if (!this::uriPageMoveManager.isInitialized) {
                uriPageMoveManager = UriPageMoveManager(targetList)
            }
        }

        @JvmStatic
        fun openUri(scheme: String?, uriPageMoveListener: UriPageMoveListener): Boolean {
            return when {
                (scheme == null || scheme.isEmpty()) -> false
                else -> openUri(Uri.parse(scheme), uriPageMoveListener)
            }
        }

        @JvmStatic
        fun openUri(uri: Uri?, uriPageMoveListener: UriPageMoveListener): Boolean {
            return openUri(uri, uriPageMoveListener, false)
        }

        @JvmStatic
        fun openUri(
            uri: Uri?,
            uriPageMoveListener: UriPageMoveListener, defaultSystem: Boolean
        ): Boolean {
            // The URI goes through replaceWithUserCode before routing; a null URI stays null and
            // reaches the null branch of actionEvent.
            val replaceUri = uri?.replaceWithUserCode()
            return uriPageMoveManager.actionEvent(replaceUri, uriPageMoveListener, defaultSystem)
        }

        fun <T> containsBottomModules(klass: Class<T>): Boolean {
            // Reads the application's current bottom modules rather than this instance's
            // bottomTabs, so it does not depend on init having run.
            val bottomModules = MGReBaseApplication.getInstance().bottomNavigationModules
            return bottomModules
                .filterIsInstance(klass)
                .isNotEmpty()
        }

        fun <T> containsUriModelListener(klass: Class<T>): Boolean =
            uriPageMoveManager.getTargetListener()
                .filterIsInstance(klass)
                .isNotEmpty()
    }
}
