package jp.tallevel.cassette.ui.component.horizontal

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.HorizontalList
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.ListItem

class HorizontalListCassette(
    override val input: HorizontalList,
    override val relation: CassetteRelation,
) : CassetteClass, CassetteContentInterface.CassetteContentList {

    internal val dividerDp = 0.5.dp

    /**
     * Single-column rows pass no weight, so the item is not sized as a fraction of a row.
     */
    private fun singleRow(item: ListItem, isTop: Boolean, isBottom: Boolean): CassetteContentInterface.CassetteContent =
        object : CassetteContentInterface.CassetteContent {
            override fun compose(): @Composable ((openLink: (CassetteLink) -> Unit) -> Unit) =
                @Composable {
                    Item(
                        item = item,
                        shape = ImageShape.Rectangle,
                        weight = null,
                        isTop = isTop,
                        isBottom = isBottom,
                        onLinkClick = it,
                    )
                }
        }

    private fun multipleRow(items: List<ListItem>, numColumn: Int, isTop: Boolean, isBottom: Boolean): CassetteContentInterface.CassetteContent =
        object : CassetteContentInterface.CassetteContent {
            override fun compose(): @Composable ((openLink: (CassetteLink) -> Unit) -> Unit) =
                @Composable { openLink ->
                    // one row holding up to numColumn items side by side
                    Row {
                        // Each item gets weight 1/numColumn rather than 1/items.size, so a short
                        // last row keeps the same item width as full rows and leaves the rest
                        // empty.
                        items.forEachIndexed { index, item ->
                            Item(
                                item = item,
                                index = index,
                                shape = ImageShape.Rectangle,
                                weight = 1f / numColumn,
                                isTop = isTop,
                                isBottom = isBottom,
                                onLinkClick = openLink,
                            )
                        }
                    }
                }
        }

    override val list: List<CassetteContentInterface.CassetteContent>
        get() {
            val numColumn = input.columnSize
            // - Single Column(Else of columnSize)
            if (numColumn <= 1) {
                // Each item is its own row; only the first is marked top and only the last bottom,
                // and a single item is both.
                return input.items.mapIndexed { index, item ->
                    singleRow(item, index == 0, index == input.items.size - 1)
                }
            }
            // - Multiple(Horizontal) Column
            else {
                // chunked splits items into rows of numColumn; the last row may be shorter, e.g. 5
                // items with columnSize 2 give rows of 2, 2 and 1.
                val groupedItems = input.items.chunked(numColumn)
                // make a group
                return groupedItems.mapIndexed { index, it ->
                    multipleRow(it, input.columnSize, index == 0, index == groupedItems.size - 1)
                }
            }
        }

    @Composable
    internal fun Item(
        item: ListItem,
        index: Int = 1,
        shape: ImageShape,
        weight: Float?,
        isTop: Boolean,
        isBottom: Boolean,
        onLinkClick: (CassetteLink) -> Unit,
    ) {
        val link = item.link
        // Items without a link, or whose link has no value, still render but ignore clicks.
        val value = link?.value

        HorizontalListItemComposable(
            item = item,
            shape = shape,
            weight = weight,
            isTop = isTop,
            isBottom = isBottom,
            index = index,
            onClick = {
                if (value != null) {
                    onLinkClick(value)
                }
            }
        )
    }
}
