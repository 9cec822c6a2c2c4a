/*
 * Provides banner helpers: an auto-scroll interval read from an integer resource with a fallback,
 * a video player built through the shared VideoPlayerUtils instance that reports playback state
 * changes to an optional callback, and a lookup of the fragment that hosts a view. The lookup
 * first gathers fragments that have a view, starting from the activity's fragment manager, and
 * then walks up the view's parents comparing each one against those fragment root views.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.VideoPlayerUtils
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

object BannerUtil {

    /**
     * Declared as a var so another VideoPlayerUtils instance can be assigned; createVideoPlayer
     * uses whichever one is current.
     */
    var viderPlayrUtils: VideoPlayerUtils = VideoPlayerUtils.get()

    val bannerImageAutoScrollIntervalMillis: Long
        get() = try {
            val value = ResourceUtils.getInteger(R.integer.mgre_banner_image_auto_scroll_interval).toLong()
            // A zero or negative resource value, or any exception while reading it, falls back to
            // 4000 ms.
            if (value > 0) value else 4000
        } catch (e: Exception) {
            MGReLogger.w(e)
            4000
        }

    fun createVideoPlayer(
        context: Context,
        uri: Uri,
        isLoop: Boolean = false,
        bannerPlayerStateChanged: BannerPlayerStateChanged? = null,
        handleFocusAudio: Boolean = false
    ): Player {
        val player = viderPlayrUtils.createVideoPlayer(context, uri, isLoop)
        // Each playback state change is passed to the callback with true as the first argument;
        // when the callback is null the listener does nothing.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                bannerPlayerStateChanged?.onPlayerStateChanged(true, playbackState)
            }
        })
        return player
    }

    // Walks up from the given view towards the activity's content view and returns the fragment whose root view is met first
    fun findAttachFragment(view: View): Fragment? {
        val activity = view.context as? FragmentActivity ?: return null

        return findAllFragments(listOf(activity.supportFragmentManager.fragments).flatten()).let { fragments ->
            var fragment: Fragment? = null
            var current: View? = view
            val container = activity.findViewById<View>(android.R.id.content)
            // The walk stops at the content view without checking it, or earlier when a parent is
            // not a View, and returns null if no root view matched.
            while (current != container) {
                fragment = fragments.firstOrNull { f -> f.view == current }
                if (fragment != null) {
                    break
                }
                current = current?.parent as? View ?: break
            }
            fragment
        }
    }

    /**
     * Collects fragments level by level: those with a view come first, followed recursively by
     * their child fragments; a fragment without a view is dropped together with its children.
     */
    private fun findAllFragments(fragments: List<Fragment?>?): List<Fragment> {
        if (fragments.isNullOrEmpty()) {
            return emptyList()
        }

        val fragmentList = fragments.filter { it?.view != null }.filterNotNull()
        return (fragmentList + findAllFragments(fragmentList.map { it.childFragmentManager.fragments }.flatten()))
    }
}
