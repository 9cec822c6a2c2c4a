/*
 * Renders a video block in a cassette list and reports its playback and visibility state to the
 * caller. The two-argument compose stores the runtime param and the callback, then returns the
 * composable lambda from the no-argument compose. That lambda draws a padded box with a fixed
 * aspect ratio, holding the player and a play/volume controller. Layout, player and button events
 * each replace the shared videoRuntimeParam with a copy and pass it through onStateChangeBlock.
 * When only the no-argument compose is called, both fields stay null and nothing is reported.
 */
package jp.tallevel.cassette.ui.component.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.CassetteRuntimeParam
import jp.tallevel.core.R
import jp.tallevel.core.ui.basic.MGReVideoPlayerComposable
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Video
import jp.tallevel.datamodel.cassette.VideoOnDisposed
import jp.tallevel.datamodel.cassette.VideoOnEnded
import jp.tallevel.datamodel.cassette.VideoRuntime
import jp.tallevel.datamodel.cassette.ext.aspect
import kotlin.math.abs
import kotlin.math.min

/**
 * When playOption is null, the player gets looping off and both first-frame flags on, the same
 * values as the PlayOption defaults.
 */
class VideoCassette(
    override val input: Video,
    override val relation: CassetteRelation,
    private val playOption: PlayOption? = null
) : CassetteClass, CassetteContentInterface.CassetteContent {

    /**
     * Only the two-argument compose sets this. Every report is a safe call on it, so reports are
     * skipped while it is null.
     */
    private var onStateChangeBlock: ((Any?) -> Unit)? = null

    /**
     * Holds the latest runtime state. Each event replaces it with a copy. It stays null when
     * compose received something other than a VideoRuntime, and copy on null gives null, so
     * reports then carry null.
     */
    private var videoRuntimeParam: VideoRuntime? = null

    override fun compose(
        runtimeParam: CassetteRuntimeParam?,
        onStateChange: (Any?) -> Unit
    ): (@Composable (
        onClickLink: (CassetteLink) -> Unit,
    ) -> Unit) {
        // The safe cast turns any param that is not a VideoRuntime into null instead of throwing.
        this.videoRuntimeParam =runtimeParam as? VideoRuntime
        this.onStateChangeBlock = onStateChange
        return compose()
    }

    override fun compose(): (@Composable (
        onClickLink: (CassetteLink) -> Unit,
    ) -> Unit) {
        return { onClickLink ->
            val alpha = rememberSaveable { mutableFloatStateOf(0f) }
            // True only between a play-button click and the next onReady, which reads it as
            // byUserAction and then clears it.
            val isPlaying = remember { mutableStateOf(false) }
            // The key is the field's value at recomposition. A different runtime object therefore
            // reseeds readiness from its readyToPlay, and null gives false.
            val videoReadyState =
                remember(videoRuntimeParam) { mutableStateOf(videoRuntimeParam?.readyToPlay ?: false) }
            val offsetState =
                remember(videoRuntimeParam) { mutableStateOf(videoRuntimeParam?.offset ?: VideoRuntime.Offset.EMPTY) }

            // Nothing is drawn when the video has no aspect ratio.
            input.aspect?.let { aspect ->
                val horizontalPadding = if (input.fullDisplay) 0.dp else 16.dp
                val basePaddingTop = if (input.fullDisplay) 0.dp else 4.dp
                // The top padding adds basePaddingTop to this value. For example, fullDisplay, not
                // top, after a Video gives 0+8=8dp; not fullDisplay and top gives 4+8=12dp; not
                // fullDisplay after a non-Video gives 4+16=20dp.
                val paddingTop = (if (input.fullDisplay) {
                    if (relation.isTop) {
                        0.dp
                    } else {
                        if (relation.prev is Video) 8.dp else 16.dp
                    }
                } else {
                    if (relation.isTop) {
                        8.dp
                    } else {
                        if (relation.prev is Video) 4.dp else 16.dp
                    }
                })
                val paddingBottom = if (relation.isBottom) 0.dp else 8.dp
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            PaddingValues(
                                start = horizontalPadding,
                                top = basePaddingTop + paddingTop,
                                end = horizontalPadding,
                                bottom = paddingBottom
                            )
                        )
                        .aspectRatio(aspect)
                        .clickable(
                            enabled = input.link != null,
                            onClick = {
                                input.link?.value?.let(onClickLink)
                            }
                        )
                        .onGloballyPositioned {
                            // Track how much of the video is visible inside its parent and whether it touches the parent's edges
                            val parentBound = it.parentLayoutCoordinates?.boundsInWindow()
                            // Without parent coordinates no visibility is computed, so the last
                            // offset stays in place.
                            if (parentBound != null) {
                                val modifierBound = it.boundsInWindow()
                                // Takes the smaller of the box's measured height and the parent's
                                // height, so a box taller than its parent can still reach a ratio
                                // of 1.
                                val height =
                                    min(it.size.height.toFloat(), parentBound.height)
                                // Guards the division below against a zero height.
                                if (height > 0f) {
                                    // Divides the window-bounds height by that height. For
                                    // example, a 400px box inside an 800px parent with a 100px
                                    // window-bounds height gives 100/400 = 0.25.
                                    val devideRate = modifierBound.height / height
                                    // Counts an edge as touching the parent when the two differ by
                                    // less than 0.1px.
                                    val isTop =
                                        abs(modifierBound.top - parentBound.top) < 0.1f
                                    val isBottom =
                                        abs(modifierBound.bottom - parentBound.bottom) < 0.1f
                                    val newOffset =
                                        VideoRuntime.Offset(
                                            visibleRatio = devideRate,
                                            edgeOnTop = isTop,
                                            edgeOnBottom = isBottom
                                        )
                                    // Reports only when the computed offset differs from the
                                    // stored one, so repeated layout passes with the same geometry
                                    // send nothing.
                                    if (offsetState.value != newOffset) {
                                        offsetState.value = newOffset
                                        // The field is updated before the report so that later
                                        // player and button reports copy the newest offset.
                                        videoRuntimeParam = videoRuntimeParam?.copy(
                                            offset = offsetState.value
                                        )
                                        onStateChangeBlock?.invoke(
                                            videoRuntimeParam
                                        )
                                    }
                                }
                            }
                        },
                ) {
                    // onReady reports readiness, with byUserAction taken from isPlaying and the
                    // offset reset to EMPTY, and then clears isPlaying. onEnded and onDisposed
                    // reset readiness, alpha and isPlaying, and wrap the state in VideoOnEnded or
                    // VideoOnDisposed.
                    MGReVideoPlayerComposable(
                        cookie = null,
                        videoUrl = input.media?.url,
                        alphaValue = alpha.floatValue,
                        readyToPlay = videoReadyState.value,
                        isLooping = playOption?.isLoop ?: false,
                        toPlayFirstFrameOnRestart = playOption?.toPlayFirstFrameOnRestart ?: true,
                        toFirstFrameOnStop = playOption?.toFirstFrameOnStop ?: true,
                        onReady = { ready ->
                            videoReadyState.value = ready
                            if (!ready) {
                                // Losing readiness also resets alpha, so the volume icon starts at
                                // off the next time.
                                alpha.floatValue = 0f
                            }
                            videoRuntimeParam =
                                videoRuntimeParam?.copy(readyToPlay = ready)
                            onStateChangeBlock?.invoke(videoRuntimeParam?.copy(byUserAction = isPlaying.value, offset = VideoRuntime.Offset.EMPTY))
                            isPlaying.value = false
                        },
                        onEnded = {
                            videoReadyState.value = false
                            alpha.floatValue = 0f
                            isPlaying.value = false
                            videoRuntimeParam =
                                videoRuntimeParam?.copy(readyToPlay = videoReadyState.value)
                            onStateChangeBlock?.invoke(
                                VideoOnEnded(videoRuntimeParam)
                            )
                        },
                        onDisposed = {
                            videoReadyState.value = false
                            alpha.floatValue = 0f
                            isPlaying.value = false
                            videoRuntimeParam =
                                videoRuntimeParam?.copy(readyToPlay = videoReadyState.value)
                            onStateChangeBlock?.invoke(
                                VideoOnDisposed(videoRuntimeParam)
                            )
                        }
                    )
                    // Pins the controller to the top-right corner over the player.
                    Box(
                        modifier = Modifier.align(Alignment.TopEnd)
                    ) {
                        // Readiness is passed as isPlaying, so the play button shows whenever the
                        // player is not ready. A play click toggles readiness and reports
                        // byUserAction true. A volume click flips alpha and reports byUserAction,
                        // which is true only until onReady clears it.
                        ControllerComposable(
                            isPlaying = videoReadyState.value,
                            showVolume = input.soundButton,
                            volume = alpha.floatValue,
                            onPlayClick = {
                                isPlaying.value = true
                                videoReadyState.value = !videoReadyState.value
                                videoRuntimeParam =
                                    videoRuntimeParam?.copy(readyToPlay = videoReadyState.value)
                                onStateChangeBlock?.invoke(videoRuntimeParam?.copy(byUserAction = isPlaying.value))
                            },
                            onVolumeClick = {
                                alpha.floatValue = if (alpha.floatValue == 0f) 1f else 0f
                                onStateChangeBlock?.invoke(videoRuntimeParam?.copy(byUserAction = isPlaying.value))
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * These defaults match the fallbacks VideoCassette uses when no PlayOption is given.
     */
    data class PlayOption(
        val isLoop: Boolean = false,
        val toPlayFirstFrameOnRestart: Boolean = true,
        val toFirstFrameOnStop: Boolean = true
    )
}

/**
 * Draws in a 52dp box. Which buttons appear depends only on isPlaying and showVolume.
 */
@Composable
fun ControllerComposable(
    isPlaying: Boolean,
    onPlayClick: () -> Unit = {},
    showVolume: Boolean,
    volume: Float,
    onVolumeClick: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .size(52.dp)
            .padding(4.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The play button shows only while not playing, and there is no pause button while
        // playing.
        if (!isPlaying) {
            Image(
                painter = painterResource(R.drawable.ic_video_play),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .clickable { onPlayClick() }
                    .padding(8.dp)
            )
        }

        // The volume toggle needs both showVolume and isPlaying, so it never shows together with
        // the play button.
        if (showVolume) {
            if (isPlaying) {
                // Only an exact 0 shows the muted icon; any other value shows the volume-on icon.
                val painter = if (volume == 0f) {
                    painterResource(R.drawable.ic_audio_volume_off)
                } else {
                    painterResource(R.drawable.ic_audio_volume_on)
                }
                Image(
                    painter = painter,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .clickable { onVolumeClick() }
                        .padding(8.dp)
                )
            }
        }
    }
}

/**
 * Shows four states in a column: the play button, volume on, volume off, and nothing drawn when
 * playing with the volume button hidden.
 */
@Preview
@Composable
private fun PreviewControllerComposable() {
    Column(
        horizontalAlignment = Alignment.End,
    ) {
        ControllerComposable(
            isPlaying = false,
            onPlayClick = {},
            showVolume = true,
            volume = 0f,
            onVolumeClick = {},
        )
        ControllerComposable(
            isPlaying = true,
            onPlayClick = {},
            showVolume = true,
            volume = 1f,
            onVolumeClick = {},
        )
        ControllerComposable(
            isPlaying = true,
            onPlayClick = {},
            showVolume = true,
            volume = 0f,
            onVolumeClick = {},
        )
        ControllerComposable(
            isPlaying = true,
            onPlayClick = {},
            showVolume = false,
            volume = 0f,
            onVolumeClick = {},
        )
    }
}
