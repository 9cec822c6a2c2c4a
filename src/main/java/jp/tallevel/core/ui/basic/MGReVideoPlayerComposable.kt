package jp.tallevel.core.ui.basic

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import jp.tallevel.core.toolkit.VideoPlayerUtils

/**
 * Plays [videoUrl] without controls, through the shared video cache.
 *
 * @param cookie cookie the video host needs; the cached player sends none, so it stays unused
 * @param alphaValue volume, 0 for muted
 * @param readyToPlay true plays, false stops
 * @param toPlayFirstFrameOnRestart playing again after the end starts from the first frame
 * @param toFirstFrameOnStop stopping goes back to the first frame
 * @param onReady the player stopped or resumed on its own (audio focus, end of stream)
 */
@androidx.annotation.OptIn(markerClass = [UnstableApi::class])
@Composable
fun MGReVideoPlayerComposable(
    modifier: Modifier = Modifier,
    cookie: String? = null,
    videoUrl: Uri?,
    alphaValue: Float,
    readyToPlay: Boolean,
    isLooping: Boolean = false,
    toPlayFirstFrameOnRestart: Boolean = true,
    toFirstFrameOnStop: Boolean = true,
    onReady: (Boolean) -> Unit = {},
    onEnded: () -> Unit = {},
    onDisposed: () -> Unit = {},
) {
    // A null URL draws nothing and creates no player.
    videoUrl ?: return
    val context = LocalContext.current
    // Callbacks always use the latest lambdas without recreating the player.
    val currentOnReady = rememberUpdatedState(onReady)
    val currentOnEnded = rememberUpdatedState(onEnded)
    val currentOnDisposed = rememberUpdatedState(onDisposed)
    // A new player is made when the URL or the looping flag changes. The old one is released by
    // the DisposableEffect keyed on it.
    val player = remember(videoUrl, isLooping) {
        VideoPlayerUtils.get().createVideoPlayer(context, videoUrl, isLooping)
    }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                // Changes made through play() and pause() here are not reported; only automatic
                // ones, such as losing audio focus or reaching the end, reach onReady.
                if (reason != Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
                    currentOnReady.value(playWhenReady)
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) currentOnEnded.value()
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            // The player is unusable after release, which is why it is keyed to this effect.
            player.release()
            currentOnDisposed.value()
        }
    }
    LaunchedEffect(player, readyToPlay) {
        if (readyToPlay) {
            // An ended player needs a seek before play() shows the video again.
            if (toPlayFirstFrameOnRestart && player.playbackState == Player.STATE_ENDED) player.seekTo(0)
            player.play()
        } else {
            player.pause()
            // With toFirstFrameOnStop false, playback later resumes where it paused.
            if (toFirstFrameOnStop) player.seekTo(0)
        }
    }
    // Applied on every recomposition, not only when the player is created.
    player.volume = alphaValue
    AndroidView(
        modifier = modifier,
        factory = {
            PlayerView(it).apply {
                useController = false
                this.player = player
            }
        },
        update = { it.player = player }
    )
}
