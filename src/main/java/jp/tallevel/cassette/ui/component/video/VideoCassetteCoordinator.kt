/*
 * Decides which video cassette on a cassette screen should be playing, based on how much of each
 * video is on screen, what the user did and the lifecycle state. create returns one coordinator
 * per cassette group and lifecycle, and initialize fills a state table with one entry per
 * cassette. The list reports its visible range through updateVisibility and player events through
 * videoCallback. Both update the shared table and then call updatePlaying, which picks a video to
 * start. Each cassette observes its own StateFlow from getReadyToPlayFlow, and starting one video
 * sets every other video's flow to false.
 */
package jp.tallevel.cassette.ui.component.video

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import jp.tallevel.cassette.core.data.CassetteScreenData
import jp.tallevel.core.toolkit.VideoPlayerUtils
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.cassette.Video
import jp.tallevel.datamodel.cassette.VideoOnDisposed
import jp.tallevel.datamodel.cassette.VideoOnEnded
import jp.tallevel.datamodel.cassette.VideoRuntime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The constructor is private so that instances come only from create, which runs initialize first;
 * until then stateTable is empty and every index lookup would throw.
 */
class VideoCassetteCoordinator private constructor(
    private var screenData: CassetteScreenData,
    private val lifecycle: Lifecycle,
) {

    companion object {
        /**
         * Entries leave this map only when the lifecycle reaches onDestroy, through clearCache.
         */
        private val cache = mutableMapOf<Tag, VideoCassetteCoordinator>()

        fun create(
            screenData: CassetteScreenData,
            lifecycle: Lifecycle,
        ): VideoCassetteCoordinator {
            val tag = Tag.getTag(screenData, lifecycle)
            // On a cache hit the screenData passed in is ignored and the existing instance, with
            // its state, is returned.
            cache[tag]?.let {
                return it
            }
            return VideoCassetteCoordinator(screenData, lifecycle)
                .apply { initialize() }
                .apply { cache[tag] = this }
        }

        private fun clearCache(screenData: CassetteScreenData, lifecycle: Lifecycle) {
            val tag = Tag.getTag(screenData, lifecycle)
            if (cache.containsKey(tag)) {
                cache.remove(tag)
            }
        }

        /**
         * The key holds only hash codes, so two groups whose hash codes are equal resolve to the
         * same key.
         */
        private data class Tag(val screenDataHash: Int, val lifecycleHash: Int) {
            companion object {
                fun getTag(screenData: CassetteScreenData, lifecycle: Lifecycle): Tag =
                    Tag(screenData.cassetteGroup.hashCode(), lifecycle.hashCode())
            }
        }
    }

    private var isUserAction: Boolean = false
    private var visibleCount: Int = 0
    private val stateTable = arrayListOf<VideoState>()
    val hasVideo by lazy { stateTable.any { it.isVideo } }
    /**
     * -1 means no visible range has been reported yet, and updatePlaying returns early while it is
     * negative.
     */
    private var firstVisibleIndex = -1

    val videoCallback: (Any?) -> Unit = { any ->
        when (any) {
            is VideoRuntime -> {
                setUserAction(any.byUserAction)
                val index = any.cassetteIndex
                val state = stateTable[index]
                when {
                    any.offset.isValid -> {
                        // preemptive stays true once set, until a user start changes it; it turns
                        // true when visibility shrinks to at most half, e.g. 0.8 to 0.4, but not
                        // 0.3 to 0.4.
                        if (!state.preemptive) {
                            state.preemptive =
                                state.offset.visibleRatio > any.offset.visibleRatio && any.offset.visibleRatio <= 0.5f
                        }
                        state.offset = any.offset
                    }
                }
                when {
                    any.byUserAction -> {
                        when {
                            any.readyToPlay -> {
                                // Every other entry becomes preemptive and this one does not, so
                                // updatePlaying returns early while this video is in the visible
                                // range.
                                stateTable.forEachIndexed { i, _ -> stateTable[i].preemptive = i != index }
                                onPlayStarted(index)
                            }

                            else -> {
                                onPlayFinished(index)
                            }
                        }
                    }

                    else -> {
                        when {
                            // Stops a playing video that may be preempted once less than half of
                            // it shows, e.g. a ratio of 0.45.
                            any.offset.isValid && state.isPlaying.value && state.preemptive && any.offset.visibleRatio < 0.5f -> onPlayFinished(index)
                        }
                        updatePlaying()
                    }
                }
            }

            is VideoOnEnded -> {
                // Events without a runtime or an index are ignored.
                any.videoRuntime?.cassetteIndex?.also { index ->
                    onEnded(index)
                }
            }

            is VideoOnDisposed -> {
                any.videoRuntime?.cassetteIndex?.also { index ->
                    onDisposed(index)
                }
            }
        }
    }

    fun getReadyToPlayFlow(index: Int): StateFlow<Boolean> = stateTable[index].isPlaying

    fun updateVisibility(firstIndex: Int, count: Int) {
        firstVisibleIndex = firstIndex
        visibleCount = count
        updatePlaying()
    }

    private fun canPlay(index: Int): Boolean {
        return (index >= 0 && index < stateTable.size) && stateTable[index].let {
            // This uses >= 0.99, while updatePlaying needs a ratio strictly above 0.99.
            it.isVideo && !it.isEnded && it.offset.visibleRatio >= 0.99f
        }
    }

    private fun updatePlaying() {
        val firstIndex = firstVisibleIndex
        // The end is exclusive and clamped, e.g. firstIndex 3, count 4 and size 5 give indices 3
        // and 4.
        val lastIndex = minOf(firstVisibleIndex + visibleCount, stateTable.size)
        val videoIndices = when {
            // After the clamp, only a negative firstIndex makes this branch return.
            firstIndex >= 0 && lastIndex <= stateTable.size -> (firstIndex until lastIndex).filter { stateTable[it].isVideo }
            else -> return
        }

        // A visible video that may not be preempted, usually one the user started, keeps its
        // current state.
        if (videoIndices.any { !stateTable[it].preemptive }) {
            return
        }

        // Returns when the visible range holds no video.
        videoIndices.take(2).takeIf { it.isNotEmpty() } ?: return
        val first = videoIndices[0]
        val firstState = stateTable[first]
        // The first mostly visible video wins; if it has ended, the function returns without
        // trying the next one.
        if (firstState.offset.visibleRatio > 0.99f) {
            if (!firstState.isEnded) {
                onPlayStarted(first)
            }
            return
        }
        val next = videoIndices.getOrNull(1) ?: return
        val nextState = stateTable[next]
        // The second video is started only when the first is not playing and is not mostly
        // visible.
        if (!firstState.isPlaying.value && !nextState.isEnded && nextState.offset.visibleRatio > 0.99f) {
            onPlayStarted(next)
            return
        }
    }

    private fun onPlayStarted(index: Int) {
        // Start requests are dropped unless the lifecycle is RESUMED, and onResumed retries after
        // the resume.
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            MGReLogger.d("onPlayStarted: not resumed")
            return
        }
        stateTable[index].isPlaying.value = true
        stateTable.forEachIndexed { i, state ->
            if (state.isVideo && i != index) {
                state.isPlaying.value = false
                // Clearing isEnded on the other videos lets them play again later.
                state.isEnded = false
            }
        }
    }

    private fun onPlayFinished(index: Int) {
        stateTable[index].isPlaying.value = false
    }

    private fun onResumed() {
        val firstIndex = firstVisibleIndex
        val lastIndex = firstVisibleIndex + visibleCount
        // The range is not clamped; canPlay's bounds check covers indices past the table, and only
        // the first playable video starts.
        for (index in firstIndex until lastIndex) {
            if (canPlay(index)) {
                onPlayStarted(index)
                return
            }
        }
    }

    private fun onPause() {
        // reset marks every video as preemptive again, so automatic starts work after the next
        // resume.
        reset()
    }

    private fun onEnded(index: Int) {
        stateTable[index].apply {
            isPlaying.value = false
            isEnded = true
        }
    }

    private fun onDisposed(index: Int) {
        stateTable[index].apply {
            isPlaying.value = false
            isEnded = false
            // With the offset reset, canPlay fails for this index until a new offset arrives.
            offset = VideoRuntime.Offset.EMPTY
        }
    }

    private fun reset() {
        stateTable.forEach { state ->
            if (state.isVideo) {
                state.isEnded = false
                state.isPlaying.value = false
                state.preemptive = true
            }
        }
    }

    private fun setUserAction(action: Boolean) {
        this.isUserAction = action
    }

    private fun initialize() {
        // Table positions match the cassette list, because callbacks index stateTable with
        // cassetteIndex.
        screenData.cassetteGroup.cassettes.also { list ->
            list.map { it ->
                val isVideo = it is Video && it.media != null
                stateTable.add(
                    VideoState(
                        isVideo = isVideo,
                        isPlaying = MutableStateFlow(false),
                    )
                )
            }
            // The observer is attached once per instance, and onDestroy drops the cache entry.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    onResumed()
                }

                override fun onPause(owner: LifecycleOwner) {
                    onPause()
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    clearCache(screenData, lifecycle)
                }
            })
            // prefetch, staggered by the position among all video cassettes
            list.filterIsInstance<Video>().forEachIndexed { i, video ->
                video.media?.url?.let { url ->
                    VideoPlayerUtils.get().prefetch(url, lifecycle.coroutineScope, i * 100L)
                }
            }
        }
    }

    /**
     * By default preemptive is true, so a new entry never blocks automatic starts in
     * updatePlaying.
     */
    private data class VideoState(
        val isVideo: Boolean,
        val isPlaying: MutableStateFlow<Boolean>,
        var isEnded: Boolean = false,
        var offset: VideoRuntime.Offset = VideoRuntime.Offset.EMPTY,
        var preemptive: Boolean = true,
    )
}
