/*
 * Renders cassette contents in a white, full-width LazyColumn capped at maxHeight dp, followed by
 * a trailing spacer. Each index becomes one lazy item. Video cassettes also read a ready flag for
 * their index from the coordinator. A list of contents draws all its members inside that single
 * item. Every rendered content gets the same onClickScreen callback.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.ui.component.video.VideoCassette
import jp.tallevel.cassette.ui.component.video.VideoCassetteCoordinator
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.VideoRuntime

@Composable
fun CassetteLazyColumnContent(
    maxHeight: Int,
    lazyListState: LazyListState,
    cassettes: List<CassetteContentInterface>,
    videoCoordinator: VideoCassetteCoordinator,
    onClickScreen: (CassetteLink) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = maxHeight.dp)
            .background(Color.White),
        state = lazyListState,
    ) {
        items(cassettes.size) { index ->
            val cci = cassettes[index]
            when (cci) {
                is CassetteContentInterface.CassetteContent -> {
                    when (cci) {
                        is VideoCassette -> {
                            // Collected as state, so this item recomposes whenever the
                            // ready-to-play flag for its index changes.
                            val isVideoReady = videoCoordinator.getReadyToPlayFlow(index).collectAsState().value
                            cci.compose(
                                VideoRuntime(index, isVideoReady),
                                videoCoordinator.videoCallback
                            ).invoke(onClickScreen)
                        }
                        else -> {
                            cci.compose().invoke(onClickScreen)
                        }
                    }
                }
                is CassetteContentInterface.CassetteContentList -> {
                    // All members share one lazy item, so they scroll together and take up a
                    // single index.
                    for (cc in cci.list) {
                        cc.compose().invoke(onClickScreen)
                    }
                }
                is CassetteClass -> {
                    // A CassetteClass that matches neither branch above stops composition with an
                    // exception, while any other unmatched type is skipped and draws nothing.
                    throw IllegalArgumentException("CassetteClass is not supported")
                }
                else -> {}
            }
        }
        // Added after all cassette items, so the spacer's index equals cassettes.size.
        item {
            CasSpacer(isDarkTheme = false)
        }
    }
}
