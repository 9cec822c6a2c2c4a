/*
 * Builds one row of a horizontal list cassette as a composable that receives a link click handler.
 * A full-width column stacks a top gap (first row only), a divider, the cassette's item view, then
 * a closing divider and gap (last row only). Each row draws only the divider above it, so the list
 * is closed off by the extra divider on the last row.
 */
package jp.tallevel.cassette.ui.component.horizontal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.ListItem
import jp.tallevel.datamodel.cassette.ext.aspect

/**
 * Content for a single row of the horizontal list, with extra spacing when the row is first or last.
 */
class SingleRowContent(
    private val isTop: Boolean,
    private val cassette: HorizontalListCassette,
    private val item: ListItem,
    private val isBottom: Boolean,
) : CassetteContentInterface.CassetteContent {
    /**
     * The returned lambda gets the click handler only when composed and passes it straight to the
     * item, so this class keeps no click state.
     */
    override fun compose(): @Composable (((CassetteLink) -> Unit) -> Unit) {
        return { onClick ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (isTop) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = cassette.dividerDp
                )
                // The aspect is null when the item has no image.
                cassette.Item(
                    item,
                    1,
                    cassette.input.imageShape,
                    item.image?.aspect,
                    true,
                    true,
                    onClick
                )
                // A single row with both flags true gets the gap and divider on both sides.
                if (isBottom) {
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = cassette.dividerDp
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}
