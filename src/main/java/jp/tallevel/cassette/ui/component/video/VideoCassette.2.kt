package jp.tallevel.cassette.ui.component.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.tallevel.core.R

/**
 * Overlay control for a video: shows the play icon while stopped, and the volume icon only while
 * playing with showVolume set, so at most one icon is ever drawn.
 */
@Composable
fun ControllerComposable(
    isPlaying: Boolean,
    onPlayClick: () -> Unit = {},
    showVolume: Boolean,
    volume: Float,
    onVolumeClick: () -> Unit = {},
) {
    // The 4.dp padding leaves a 44.dp area inside the 52.dp box for the centred icon.
    Box(
        modifier = Modifier
            .size(52.dp)
            .padding(4.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Nothing is drawn here while playing, so there is no pause control, only the volume
        // toggle when enabled.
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

        if (showVolume) {
            if (isPlaying) {
                // Only an exact 0f counts as muted; any other value, even a tiny one, shows the
                // volume-on icon.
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

@Preview
@Composable
private fun PreviewControllerComposable() {
    // End alignment puts each control at the right edge, the way it would sit over a video.
    Column(
        horizontalAlignment = Alignment.End,
    ) {
        // Four states: stopped, playing with sound, playing muted, and playing with volume hidden,
        // which draws nothing.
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
