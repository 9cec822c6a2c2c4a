/*
 * Builds media3 ExoPlayer instances for video URIs and warms up a shared on-disk video cache. URIs
 * whose last path segment ends in m3u8 play through an HLS source reading straight from the
 * network, and all others through a progressive source backed by one LRU SimpleCache in the app
 * cache directory. The process-wide instance from get() owns that cache and a set of URIs that
 * already had a player built. prefetch waits, builds a throwaway player, holds it five seconds so
 * data loads, then releases it.
 */
package jp.tallevel.core.toolkit

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import java.util.Collections
import java.util.Locale
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoPlayerUtils {
    /**
     * Synchronized because prefetch coroutines and createVideoPlayer callers both read and add to
     * it; every URI given to createVideoPlayer lands here.
     */
    internal val prefetched = Collections.synchronizedSet(mutableSetOf<Uri>())

    companion object {
        private var instance: VideoPlayerUtils? = null
        // Lazily creates the single instance under the companion's lock.
        fun get() = instance ?: synchronized(this) {
            instance ?: VideoPlayerUtils().also {
                instance = it
            }
        }
    }

    private val videoCacheSize: Long
        get() {
            // Fallback of 200 MiB, that is 209,715,200 bytes.
            val defaultValue: Long = (200 * 1024 * 1024).toLong()
            try {
                // The resource is in MiB, so 50 gives 52,428,800 bytes; zero, negative or a failed
                // lookup falls back to the default.
                val sizeFromRv: Long =
                    ResourceUtils.getInteger(R.integer.mgre_banner_video_cache_size).toLong() * 1024 * 1024
                if (sizeFromRv > 0L) return sizeFromRv
            } catch (e: Exception) {
                MGReLogger.w(e)
            }
            return defaultValue

        }

    /**
     * SimpleCache can only be instantiated once per directory, so
     * use a lazy holder for this object
     */
    private val simpleVideoCache: SimpleCache by lazy {
        val cacheEvictor = LeastRecentlyUsedCacheEvictor(videoCacheSize)
        val databaseProvider = StandaloneDatabaseProvider(MGReBaseApplication.appContext)
        // Wipes existing cache data in the directory before opening it, so cached video does not
        // carry over from an earlier process.
        SimpleCache.delete(MGReBaseApplication.appContext.cacheDir, databaseProvider)
        SimpleCache(MGReBaseApplication.appContext.cacheDir, cacheEvictor, databaseProvider)
    }

    @androidx.annotation.OptIn(markerClass = [UnstableApi::class])
    fun createVideoPlayer(context: Context, uri: Uri, isLoop: Boolean = false): Player {
        val userAgent = Util.getUserAgent(context, ResourceUtils.getString(R.string.app_name))

        val httpDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
        val dataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)
        // With FLAG_IGNORE_CACHE_ON_ERROR, reads skip the cache for the rest of a request once a
        // cache error occurs instead of failing.
        val cacheDataSourceFactory =
            CacheDataSource.Factory().setCache(simpleVideoCache).setUpstreamDataSourceFactory(dataSourceFactory)
                .setFlags(
                    CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR
                )

        // HLS for .m3u8 paths, cached progressive playback otherwise
        val mediaSourceFactory = if (!uri.lastPathSegment.isNullOrBlank() && uri.lastPathSegment!!.lowercase(
                Locale.getDefault()
            )
                .endsWith("m3u8")
        ) {
            // Uses the uncached factory, so HLS segments are never written to simpleVideoCache.
            HlsMediaSource.Factory(dataSourceFactory)
        } else {
            ProgressiveMediaSource.Factory(cacheDataSourceFactory)
        }

        // The player comes back already prepared; the caller must release it.
        return ExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build().also { player ->
            player.setVideoUri(uri)
            if (isLoop) {
                player.repeatMode = Player.REPEAT_MODE_ALL
            }
        }
    }

    private fun Player.setVideoUri(uri: Uri) {
        val item: MediaItem = MediaItem.Builder().setUri(uri).build()
        setMediaItem(item)
        prepare()
        // Marks the URI as soon as any player is built for it, not when loading finishes.
        prefetched.add(uri)
    }

    fun prefetch(uri: Uri, coroutineScope: CoroutineScope, delayMills: Long = 100L) {
        if (prefetched.contains(uri)) {
            // already prefetched, skip
            return
        }
        coroutineScope.launch {
            // wait before prefetching
            delay(delayMills)
            // Checked again because another call may have built a player for this URI during the
            // delay.
            if (prefetched.contains(uri)) {
                // already prefetched, skip
                return@launch
            }
            createVideoPlayer(MGReBaseApplication.appContext, uri).also { player ->
                // keep the player alive for a while so the video gets loaded, then release it
                try {
                    delay(5_000)
                } finally {
                    // The finally releases the player even if the scope is cancelled mid-wait; the
                    // log line then runs only on normal completion.
                    player.release()
                }
                MGReLogger.d("createVideoPlayer prefetched: $uri")
            }
        }
    }
}
