package jp.tallevel.cassette.ui.component.vertical

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.ListItem
import jp.tallevel.datamodel.cassette.VerticalList
import jp.tallevel.datamodel.cassette.ext.getAspect

class VerticalListCassette(override val input: VerticalList, override val relation: CassetteRelation) :
    CassetteClass, CassetteContentInterface.CassetteContentList {

    /**
     * Rebuilt on every read, so each access creates new CassetteContent objects.
     */
    override val list: List<CassetteContent>
        get() = when {
            // A columnSize of 0, 1 or below renders one full-width item per entry instead of rows,
            // which also keeps chunked from receiving a size it rejects.
            input.columnSize <= 1 -> {
                input.items.map { item ->
                    object : CassetteContent {
                        override fun compose(): @Composable ((link: CassetteLink) -> Unit) -> Unit {
                            return { onClick ->
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = 16.dp,
                                            top = 16.dp,
                                            end = 16.dp,
                                            bottom = 8.dp
                                        ),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    Item(
                                        item = item,
                                        index = 1,
                                        aspect = item.image?.getAspect(),
                                        onClick = onClick
                                    )
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Items are grouped into rows of columnSize; the last row may be short, e.g. 7
                // items with columnSize 3 give rows of 3, 3 and 1.
                input.items.chunked(input.columnSize).map { items ->
                    object : CassetteContent {
                        override fun compose(): @Composable ((link: CassetteLink) -> Unit) -> Unit {
                            return { onClick ->
                                MultiItem(
                                    items = items,
                                    num = input.columnSize,
                                    onClick = onClick
                                )
                            }
                        }
                    }

                }
            }
        }

    @Composable
    fun MultiItem(items: List<ListItem>, num: Int, onClick: (link: CassetteLink) -> Unit) {
        // Rows with more than 3 columns get wider outer padding and narrower per-item padding.
        val padding = if (num > 3) 12.dp else 8.dp
        Row(
            modifier = if (input.style == VerticalList.Style.INSIDE) {
                // With INSIDE style, intrinsic minimum height lets the row's children share the
                // row's height.
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(
                        start = padding,
                        top = 16.dp,
                        end = padding,
                        bottom = 8.dp
                    )
            } else {
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = padding,
                        top = 16.dp,
                        end = padding,
                        bottom = 8.dp
                    )
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Smallest image aspect in the row, at most 10
            var aspect = 10f
            // Every item in a row is drawn with the smallest aspect found, so images line up;
            // items without an image are skipped, and 10 is kept if none has one.
            items.forEach { item ->
                item.image?.getAspect()?.let {
                    if (it < aspect) {
                        aspect = it
                    }
                }
            }
            items.forEach { item ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            horizontal = if (num > 3) 4.dp else 8.dp,
                            vertical = 4.dp
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // index receives the column count here, whereas the single-column path passes
                    // 1.
                    Item(item = item, index = num, aspect = aspect, onClick = onClick)
                }
            }
            (1..(num - items.size)).forEach { _ ->
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

    @Composable
    private fun Item(
        item: ListItem,
        index: Int,
        aspect: Float?,
        onClick: (link: CassetteLink) -> Unit
    ) {
        // Items without a link still render; tapping them does nothing.
        val link = item.link?.value
        val onClickInternal: () -> Unit = {
            link?.let {
                onClick(it)
            }
        }
        VerticalListItemComposable(
            index = index,
            onClick = onClickInternal,
            item = item,
            aspect = aspect,
            style = input.style,
            imageShape = input.imageShape,
        )
    }
}
