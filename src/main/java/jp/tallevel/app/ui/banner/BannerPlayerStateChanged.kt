package jp.tallevel.app.ui.banner

/**
 * バナー動画の再生状態の変化を受け取る
 */
interface BannerPlayerStateChanged {
    /**
     * @param playbackState androidx.media3.common.Player.STATE_*
     */
    fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)
}
