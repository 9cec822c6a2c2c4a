/*
 * Draws a list of tags as wrapping, rounded chips that pass each tag's link to a callback when
 * tapped, plus a design preview. Tags are laid out in order inside a FlowRow, so chips move to the
 * next line when a line is full. Each chip remembers its own text padding, which its text layout
 * callback narrows once on overflow, recomposing that chip.
 */
package jp.tallevel.cassette.ui.component.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.TagList

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun TagComposable(
    modifier: Modifier = Modifier,
    tags: List<TagList.Tag>,
    onClickLink: (CassetteLink) -> Unit = {},
) {
    FlowRow(
        modifier = modifier.padding(
            start = 16.dp,
            top = 16.dp,
            end = 16.dp,
            bottom = 8.dp,
        )
    ) {
        // Each tag yields one chip; an empty list leaves only the padded, empty FlowRow.
        tags.forEach { tagData ->
            val tag = tagData.title
            val link = tagData.link
            // Nothing reassigns this, so chips on consecutive lines sit 12dp apart (6dp below one
            // plus 6dp above the next).
            val borderPadding by remember { mutableStateOf(6.dp) }
            // Horizontal text padding, 16dp until this chip's text overflows; remember runs per
            // loop iteration, so each chip keeps its own value.
            var tagPadding by remember { mutableStateOf(16.dp) }

            Box(
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = borderPadding
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // Turns off Material 3's minimum touch-target enforcement for this subtree, so
                // Material components inside are not enlarged to the minimum interactive size.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .background(MaterialTheme.colorScheme.secondary)
                            .clickable {
                                // Tags without a link still show the click ripple but notify
                                // nothing.
                                if (link != null) {
                                    onClickLink(link)
                                }
                            }
                    ) {
                        // A null title renders as an empty chip with only its padding; long titles
                        // stay on one line and end in an ellipsis.
                        Text(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(
                                    horizontal = tagPadding,
                                    vertical = 6.dp
                                ),
                            text = tag ?: "",
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.labelLarge,
                            color = MaterialTheme.colorScheme.onSecondary,
                            // Narrow the horizontal padding when the title doesn't fit
                            onTextLayout = { result ->
                                if (result.hasVisualOverflow) {
                                    // Writing the state recomposes the chip and lays the text out
                                    // again with 12dp sides, 4dp more room per side; it never
                                    // returns to 16dp, even if the title later fits.
                                    tagPadding = 12.dp
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun TagComposable_Preview() {
    // Short, Japanese and very long titles exercise wrapping, the ellipsis and the padding
    // fallback; each copies one base tag, changing only the title.
    TagComposable(
        tags = TagList.Tag(
            title = "Tag1",
        ).let { tag ->
            listOf(
                tag.copy(title = "Tag1"),
                tag.copy(title = "Tag2 Tag2"),
                tag.copy(title = "Tag3 Tag3 Tag3"),
                tag.copy(title = "ワントーンコーデ"),
                tag.copy(title = "シンプルコーデ"),
                tag.copy(title = "デートコーデ"),
                tag.copy(title = "女子ウケコーデ"),
                tag.copy(title = "大人カジュアルコーデ"),
                tag.copy(title = "Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10"),
                tag.copy(title = "Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10")
            )
        }
    )
}
