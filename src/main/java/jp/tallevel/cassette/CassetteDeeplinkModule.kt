/*
 * Turns deep-link URIs for the cassette host into navigation, reading a numeric layout_id and an
 * optional group_id from the query. onTargetUri first switches to any bottom tab whose layoutId
 * matches directly. Otherwise it gets the latest layout maps from the repository, loading them on
 * an IO coroutine behind a progress indicator when none are cached, and hands them to
 * onTargetUriTransit on the main thread. That method resolves the layout through LayoutTree and
 * either switches to the owning bottom tab and posts a delayed CassetteLayoutDeeplinkEvent on
 * RxEventBus, or starts CassetteActivity for modal layouts. toBottomTabDeeplink builds URIs in the
 * same query format, and get() shares one lazily created instance.
 */
package jp.tallevel.cassette

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.os.postDelayed

import jp.tallevel.app.event.CassetteLayoutDeeplinkEvent
import jp.tallevel.app.event.CassetteTabsRefreshRequestEvent
import jp.tallevel.cassette.core.LayoutTree
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.cassette.ui.CassetteActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.cassette.Link
import jp.tallevel.information.ui.list.kotlin.InformationListActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CassetteDeeplinkModule private constructor(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val bottomTabs: List<TabModule> = MGReBaseApplication.getInstance().bottomNavigationModules,
    private val repository: CassetteLayoutRepository = CassetteLayoutRepository,
) : UriModelListener {
    companion object {
        private const val KEY_LAYOUT_ID = "layout_id"
        private const val KEY_GROUP_ID = "group_id"
        private var instance: CassetteDeeplinkModule? = null
        /**
         * Returns the shared instance, creating it at most once inside a lock on the companion
         * object.
         */
        fun get(): CassetteDeeplinkModule =
            instance ?: synchronized(this) {
                instance ?: CassetteDeeplinkModule().also { instance = it }
            }
    }

    /**
     * Used by toBottomTabDeeplink as the base URI, before any query parameters are appended.
     */
    val targetUrlScheme: String
        get() = UrlSchemeUtil.getSchemeWithSlashes() + resourceUtils.getString(getTargetUriId())

    @StringRes
    override fun getTargetUriId(): Int = R.string.app_host_cassette

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        // Returning false leaves URIs for other hosts to other listeners.
        if (resourceUtils.getString(getTargetUriId()) != hostName) return false
        // A missing or non-numeric layout_id skips this block and reaches the warning at the end,
        // which returns false.
        uri.getQueryParameter(KEY_LAYOUT_ID)?.toLongOrNull()?.let { uriLayoutId ->
            val groupId = uri.getQueryParameter(KEY_GROUP_ID)?.toLongOrNull()
            // For a matching tab, the tab is refreshed and selected; without group_id handling
            // ends here, but with group_id it falls through so the group can be targeted inside
            // the resolved layout.
            for (module in bottomTabs.filterIsInstance<BaseCassetteModule>()) {
                if (module.layoutId == uriLayoutId) {
                    RxEventBus.post(CassetteTabsRefreshRequestEvent(module.layoutId))
                    uriPageMoveListener.moveUriEvent(null, null, module.itemId, uri)
                    if (groupId == null) return true
                }
            }

            val commonViewFeatureInterface = uriPageMoveListener.activity as? CommonViewFeatureInterface
            // A null result means no maps are cached yet, so they are fetched with the blocking
            // call off the main thread.
            val maps = repository.getLatestMap()
            if (maps == null) {
                commonViewFeatureInterface?.showProgress(true)
                CoroutineScope(Dispatchers.IO).launch {
                    val latestMaps = repository.blockingGetLatestMap(uriLayoutId)
                    withContext(Dispatchers.Main) {
                        onTargetUriTransit(latestMaps, commonViewFeatureInterface, uriLayoutId, groupId, uriPageMoveListener, uri)
                    }
                }
            } else {
                onTargetUriTransit(maps, commonViewFeatureInterface, uriLayoutId, groupId, uriPageMoveListener, uri)
            }
        } ?: return MGReLogger.w("layoutId is null").run { false }
        // Returns true even while the asynchronous load is still pending.
        return true
    }

    private fun onTargetUriTransit(
        latestMaps: CassetteLayoutRepository.LatestMaps,
        commonViewFeatureInterface: CommonViewFeatureInterface?,
        uriLayoutId: Long, groupId: Long?,
        uriPageMoveListener: UriPageMoveListener, uri: Uri,
    ) {
        commonViewFeatureInterface?.showProgress(false)
        // The resolved layout supplies rootId, targetLayoutId and isModal, which pick the branch
        // below.
        val layout = LayoutTree(latestMaps.maps, getBottomTabLayoutIds()).getDeeplinkLayout(uriLayoutId, groupId)
        if (!layout.isValid()) {
            uriPageMoveListener.activity?.also {
                val message = resourceUtils.getString(R.string.error_can_not_display)
                MGReLogger.w(RuntimeException(message))
                // InformationListActivity ではエラー表示を遅らせる
                if (it !is InformationListActivity) {
                    val receiver = getApiReceiver(it)
                    if (receiver != null) {
                        receiver.showAlert(message)
                    } else {
                        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // 0.3秒軽くDelayしたいのでPost
                    Handler(it.mainLooper).postDelayed(300) {
                        getApiReceiver(it)?.showAlert(message)
                    }
                }
            }
            return
        }
        // Non-modal layouts open inside the bottom tab whose layoutId equals the resolved rootId.
        if (!layout.isModal) {
            for (module in bottomTabs) {
                if (module !is BaseCassetteModule) continue
                if (module.layoutId == layout.rootId) {
                    // Read before moveUriEvent, because switching tabs may create the tab's
                    // module.
                    val created = module.isCreated
                    uriPageMoveListener.moveUriEvent(null, null, module.itemId, uri)
                    // An event is sent only for a nested target or a requested group. For example,
                    // layout 5 under root tab 2 switches to tab 2 and then posts an event for root
                    // 2 with the resolved target and group.
                    if (module.layoutId != uriLayoutId || groupId != null) {
                        if (created) {
                            RxEventBus.post(CassetteTabsRefreshRequestEvent(layout.rootId))
                        }
                        val event = CassetteLayoutDeeplinkEvent(layout.rootId, layout.targetLayoutId, groupId)
                        CoroutineScope(Dispatchers.Main).launch {
                            // 作成済みかどうかで待ち時間を変える
                            delay(if (created) 200 else 1000)
                            RxEventBus.post(event)
                        }
                    }
                    break
                }
            }
        } else {
            // Null when the URI already names the root layout itself.
            val targetLayoutId = if (uriLayoutId != layout.rootId) uriLayoutId else null
            val intent = CassetteActivity.createIntent(layout.rootId, groupId, targetLayoutId)
                .apply { this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK }
            uriPageMoveListener.activity.startActivity(intent)
        }
    }

    /**
     * Keeps the order of bottomTabs and includes only cassette tabs.
     */
    private fun getBottomTabLayoutIds(): List<Long> = bottomTabs
        .filterIsInstance<BaseCassetteModule>().map { it.layoutId }

    fun toBottomTabDeeplink(link: Link.Layout): Uri? {
        // Only layouts shown as bottom tabs get a URI. Link id 7 with group 3 gives the target
        // scheme followed by ?layout_id=7&group_id=3.
        if (!getBottomTabLayoutIds().contains(link.id)) return null
        val builder = Uri.parse(targetUrlScheme).buildUpon().appendQueryParameter(KEY_LAYOUT_ID, link.id.toString())
        link.groupId?.also { builder.appendQueryParameter(KEY_GROUP_ID, it.toString()) }
        return builder.build()
    }

    /**
     * Returns null for another host or a missing or non-numeric layout_id.
     */
    fun getLayoutId(uri: Uri): Long? {
        return if (uri.host == resourceUtils.getString(getTargetUriId())) {
            uri.getQueryParameter(KEY_LAYOUT_ID)?.toLongOrNull()
        } else {
            null
        }
    }

    /**
     * Posts the event with layoutId as both root and target, with no LayoutTree lookup and no tab
     * switch.
     */
    fun doInsideLayoutDeeplink(uri: Uri) {
        val layoutId = getLayoutId(uri)
        if (layoutId != null) {
            val groupId = uri.getQueryParameter(KEY_GROUP_ID)?.toLongOrNull()
            val event = CassetteLayoutDeeplinkEvent(layoutId, layoutId, groupId)
            CoroutineScope(Dispatchers.Main).launch {
                RxEventBus.post(event)
            }
        }
    }

    /**
     * This module offers no detail intents, so it always answers null.
     */
    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? = null

    /**
     * Searches the activity's top-level fragments first, then only the children of the first
     * top-level fragment. Returns null when there is no activity, no fragment manager or no
     * matching fragment.
     */
    internal fun getApiReceiver(activity: Activity?): ApiErrorReceiver? {
        return if (activity != null) {
            MGReViewUtils.getFragmentManager(activity)?.let { fm ->
                fm.fragments.firstOrNull { it is ApiErrorReceiver }?.let { receiver ->
                    return receiver as? ApiErrorReceiver
                }
                fm.fragments.firstOrNull()
                    ?.childFragmentManager?.fragments?.firstOrNull { it is ApiErrorReceiver }?.let {
                        return it as? ApiErrorReceiver
                    }
                null
            }
        } else {
            null
        }
    }
}
