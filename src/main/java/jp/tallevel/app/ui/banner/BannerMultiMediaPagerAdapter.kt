/*
 * Pages through image and video banners, muting and playing each video while it is visible and
 * auto-advancing past images on a timer. Per-banner state is kept in four parallel lists indexed
 * by logical position, all resized whenever the banner list is replaced. Visibility callbacks from
 * each banner container drive the flow: an image becoming visible schedules the next-page request,
 * a video becoming visible cancels it and starts playback, and a video that finishes playing
 * requests the next page itself. Going inactive hides every visible entry, cancels the timer and
 * releases every player.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerImageLayoutBinding
import jp.tallevel.core.databinding.BannerVideoLayoutBinding
import jp.tallevel.core.toolkit.view.LoopPagerAdapter
import jp.tallevel.datamodel.Banner

class BannerMultiMediaPagerAdapter(
    context: Context,
    banners: List<Banner> = listOf(),
    isLooping: Boolean = true,
    bannerClickListener: BannerClickListener? = null
) : LoopPagerAdapter<Banner>(context, banners, isLooping), BannerMultiMediaPagerAdapterInterface, BannerPlayerStateChanged {

    var bannerViewPager: BannerViewPagerInterface? = null

    /**
     * Gates onBannerSelected; while false, selecting a page never starts auto-scroll.
     */
    private var isActive: Boolean = false

    /**
     * Null means no visibility report yet, so the first report for an index is always acted on.
     */
    private val visibleList = mutableListOf<Boolean?>()

    var bannerClickListener: BannerClickListener? = bannerClickListener

    private val players = mutableListOf<Player?>()
    private val imageBindings = mutableListOf<BannerImageLayoutBinding?>()
    private val videoBindings = mutableListOf<BannerVideoLayoutBinding?>()

    /**
     * Players are released before the lists are resized, since the old indices stop matching the
     * new banners.
     */
    var banners = banners
        set(value) {
            releaseAllPlayers()
            setupIndexLists(value.size)
            itemList = value
            field = value
        }

    init {
        setupIndexLists(banners.size)
    }

    var autoScrollInterval: Long = BannerUtil.bannerImageAutoScrollIntervalMillis

    /** Sizes each per-index list to [size] entries, all empty. */
    private fun setupIndexLists(size: Int) {
        setupVisibleList(size)
        setupPlayers(size)
        setupImageBindings(size)
        setupVideoBindings(size)
    }

    private fun setupVisibleList(size: Int) {
        visibleList.clear()
        visibleList.addAll(MutableList(size) { null })
    }

    private fun createVisibleChangeListener(idx: Int): BannerContainer.BannerVisibleListener {
        return object : BannerContainer.BannerVisibleListener {
            override fun onVisibilityChanged(isVisible: Boolean) {
                // Drops repeated reports so that startAutoScroll or play runs once per actual
                // change.
                if (visibleList[idx] == isVisible) {
                    return
                }

                visibleList[idx] = isVisible

                visibleChange(idx, isVisible)
            }
        }
    }

    /**
     * Reports false for every visible entry, which releases each visible video's player through
     * visibleChange.
     */
    private fun inActivateVisibleList() {
        visibleList.forEachIndexed { idx, visible ->
            if (visible == true) {
                visibleList[idx] = false

                visibleChange(idx, false)
            }
        }

        return
    }

    private fun setupPlayers(size: Int) {
        players.clear()
        players.addAll(MutableList(size) { null })
    }

    private fun setupImageBindings(size: Int) {
        imageBindings.clear()
        imageBindings.addAll(MutableList(size) { null })
    }

    private fun setupVideoBindings(size: Int) {
        videoBindings.clear()
        videoBindings.addAll(MutableList(size) { null })
    }

    /**
     * Page 1 is the first real banner when looping, as getLogicalPos subtracts one in that mode.
     */
    private var currentPhysicalPos = if (isLooping && canLoop) 1 else 0

    private val autoScrollHandler: Handler = Handler(Looper.getMainLooper())
    private val autoScrollRunnable = Runnable {
        // With nothing to loop through, the timer fires but never turns the page.
        if (!isLooping || !canLoop) {
            return@Runnable
        }

        debugLogging("scroll next is triggered")

        bannerViewPager?.requestPageNext()
    }

    private fun startAutoScroll() {
        // Removing first keeps at most one pending runnable, so repeated starts only restart the
        // delay.
        stopAutoScroll()

        debugLogging("start auto scroll")

        autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval)
    }

    private fun stopAutoScroll() {
        debugLogging("stop auto scroll")

        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        return
    }

    private fun getLogicalPos(physicalPos: Int): Int? {
        // With three looping banners, physical 1 maps to 0 and physical 4 maps to 3, which is out
        // of range and gives null.
        val logicalPos = if (isLooping && canLoop) physicalPos - 1 else physicalPos

        return if (logicalPos in 0 until itemList.size) logicalPos else null
    }

    override fun getItemViewType(logicalPosition: Int): Int {
        return getItem(logicalPosition)?.mediaType?.let {
            when (it) {
                // All images share type -2, while each video gets its own type equal to its
                // position; a missing item gives -1.
                Banner.MediaType.IMAGE, Banner.MediaType.UNNKOWN -> -2
                Banner.MediaType.VIDEO -> logicalPosition
            }
        } ?: -1
    }

    override fun inflateView(viewType: Int, container: ViewGroup?, listPosition: Int, isSentinel: Boolean): View {
        val banner = getItem(listPosition)
        val mediaType = banner?.mediaType ?: Banner.MediaType.IMAGE

        return when (mediaType) {
            Banner.MediaType.VIDEO -> {
                // A video sentinel gets a plain black view with no binding, so no player is ever
                // attached to it.
                if (isSentinel) {
                    View(context)
                        .also {
                            it.setBackgroundColor(it.context.getColor(R.color.black))
                        }
                } else {
                    BannerVideoLayoutBinding.inflate(LayoutInflater.from(context), container, false)
                        .also {
                            // The video binding is stored under its logical position so that play
                            // can find its PlayerView.
                            it.container.setVisibleChangedListener(createVisibleChangeListener(listPosition))

                            videoBindings[listPosition] = it
                        }
                        .root
                }
            }

            Banner.MediaType.IMAGE, Banner.MediaType.UNNKOWN -> {
                debugLogging("inflate")

                BannerImageLayoutBinding.inflate(LayoutInflater.from(context), container, false)
                    .also {
                        // Sentinel images get no visibility listener, so only the real page can
                        // start auto-scroll.
                        if (!isSentinel) {
                            it.container.setVisibleChangedListener(createVisibleChangeListener(listPosition))
                        }

                        imageBindings[listPosition] = it
                    }
                    .root
            }
        }
    }

    override fun bindView(viewType: Int, convertView: View, listPosition: Int, isSentinel: Boolean) {
        // Positions with no item get neither data nor a click handler.
        val banner = getItem(listPosition) ?: return

        when (banner.mediaType) {
            Banner.MediaType.IMAGE, Banner.MediaType.UNNKOWN -> {
                imageBindings[listPosition]?.banner = banner
            }
            Banner.MediaType.VIDEO -> {
                // Nothing
            }
        }

        convertView.setOnClickListener {
            bannerClickListener?.onBannerClicked(banner)
        }

    }

    /**
     * Each video container is asked to update after a 250 ms delay rather than immediately.
     */
    override fun onActive() {
        debugLogging("active")
        isActive = true
        videoBindings.filterNotNull().forEach {
            it.container.postDelayed({
                debugLogging("post update")
                it.container.update()
            }, 250L)
        }
    }

    /**
     * Ordering matters: visibility is cleared first so players are released through visibleChange
     * before the remaining ones are released outright.
     */
    override fun onInActive() {
        debugLogging("inactive")

        isActive = false

        inActivateVisibleList()
        stopAutoScroll()
        releaseAllPlayers()
    }

    override fun onDestroy() {
        releaseAllPlayers()
    }

    override fun onBannerSelected(position: Int) {
        // The position is recorded even when inactive so that onBannerFixed can resume from it
        // later.
        currentPhysicalPos = position

        if (!isActive) {
            debugLogging("quit playing because of inactive")

            return
        }

        getLogicalPos(position)?.let { idx ->
            getItem(idx)?.let {
                when (it.mediaType) {
                    Banner.MediaType.IMAGE, Banner.MediaType.UNNKOWN -> {
                        debugLogging("start banner, position: ${position}, ")

                        startAutoScroll()
                    }
                    Banner.MediaType.VIDEO -> {
                        // Nothing
                    }
                }
            }

            return
        }
    }

    override fun onBannerFixed() {
        debugLogging("banner fixed")

        imageBindings.filterNotNull().forEach {
            it.container.update()
        }

        videoBindings.filterNotNull().forEach {
            it.container.update()
        }

        // Video pages start nothing here; their playback is driven by the visibility callbacks
        // instead.
        getLogicalPos(currentPhysicalPos)?.let { idx ->
            getItem(idx)?.let {
                when (it.mediaType) {
                    Banner.MediaType.IMAGE, Banner.MediaType.UNNKOWN -> {
                        debugLogging("start banner, position: ${currentPhysicalPos}, ")

                        startAutoScroll()
                    }
                    Banner.MediaType.VIDEO -> {
                        // Nothing
                    }
                }
            }

            return
        }
    }

    override fun onBannerScrolled() {
        // Any manual or programmatic scroll cancels the pending page turn.
        stopAutoScroll()
    }

    private fun visibleChange(idx: Int, isVisible: Boolean) {
        val banner = getItem(idx) ?: return

        debugLogging("idx: $idx, visible: $isVisible, type: ${banner.mediaType}")

        when (banner.mediaType) {
            Banner.MediaType.IMAGE, Banner.MediaType.UNNKOWN -> {
                if (isVisible) {
                    debugLogging("start scroll because of visible true, ${banner.mediaType}")

                    startAutoScroll()
                }
            }
            Banner.MediaType.VIDEO -> {
                // A visible video pauses the timer; the next page is then requested when its
                // player reports STATE_ENDED.
                if (isVisible) {
                    debugLogging("stop scroll because of visible false, ${banner.mediaType}")

                    stopAutoScroll()
                    play(idx)
                } else {
                    releasePlayer(idx)
                }
            }
        }

        return
    }

    private fun play(idx: Int) {
        val player = players[idx]

        // An existing player is resumed in place instead of being rebuilt.
        if (player != null) {
            player.playWhenReady = true
            return
        }

        val uri = getItem(idx)?.media ?: return
        val playerView = videoBindings[idx]?.bannerVideo ?: return

        // The loop flag is true only when itemCount is 1.
        initPlayer(idx, uri, itemCount == 1,this)
        playVideo(idx, playerView)

        return
    }

    private fun initPlayer(idx: Int, uri: Uri, isLoop: Boolean, listener: BannerPlayerStateChanged) {
        if (players[idx] != null) {
            return
        }

        val player = BannerUtil.createVideoPlayer(context, uri, isLoop, listener)
        players[idx] = player

        return
    }

    private fun playVideo(idx: Int, playerView: PlayerView) {
        val player = players[idx] ?: return

        // Playback is always muted, restarts from the beginning and hides the controls.
        playerView.useController = false
        playerView.player = player

        player.volume = 0f
        player.seekTo(0)
        player.playWhenReady = true

        playerView.visibility = View.VISIBLE

        return
    }

    private fun stopVideo(idx: Int) {
        val player = players[idx] ?: return

        player.playWhenReady = false

        return
    }

    private fun releasePlayer(idx: Int) {
        players[idx]?.run {
            stop()
            release()
        }

        // Hiding the view and nulling the slot means the next play call creates a fresh player.
        videoBindings[idx]?.bannerVideo?.visibility = View.INVISIBLE

        players[idx] = null
    }

    private fun releaseAllPlayers() {
        players.forEachIndexed { idx, _ ->
            releasePlayer(idx)
        }
    }

    /**
     * This adapter passes itself as the state listener when it creates each player.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> {
                bannerViewPager?.requestPageNext()
            }
        }
    }

    private fun debugLogging(log: String) {}

    override fun release() {
        releaseAllPlayers()
    }
}
