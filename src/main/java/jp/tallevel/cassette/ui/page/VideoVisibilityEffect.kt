package jp.tallevel.cassette.ui.page

import androidx.compose.runtime.State

import jp.tallevel.cassette.ui.component.video.VideoCassetteCoordinator

/**
 * Updates video coordinator's visibility based on the visible item state.
 */
internal suspend fun updateVideoVisibility(
    videoCoordinator: VideoCassetteCoordinator,
    visibleItemState: State<Pair<Int, Int>>
) {
    // Skipped when no video is registered, so pages without video cassettes never touch the
    // coordinator.
    if (videoCoordinator.hasVideo) {
        videoCoordinator.updateVisibility(
            visibleItemState.value.first,
            visibleItemState.value.second
        )
    }
}
