/*
 * Turns a HorizontalList into a list of renderable rows, each holding one item or a group of
 * items. The list getter either gives every item its own row or chunks items into rows of
 * columnSize. Each row's compose() lambda renders its items through Item, which forwards to
 * HorizontalListItemComposable. The row's first/last position and the column count set the flags
 * and image weight that the shared item layout uses for sizing, padding and clicks. Clicks reach
 * the caller's openLink only when the item's link has a value, and two previews show the layout
 * with and without an image.
 */
package jp.tallevel.cassette.ui.component.horizontal

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.core.ui.basic.MGReDefaultRoundedCornerShape
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.HorizontalList
import jp.tallevel.datamodel.cassette.Image
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.ListItem
import jp.tallevel.datamodel.cassette.RichText

/**
 * Builds the rows on every read of list, with nothing cached between reads, so each call reflects
 * the current input.items and columnSize.
 */
class HorizontalListCassette(
    override val input: HorizontalList,
    override val relation: CassetteRelation,
) : CassetteClass, CassetteContentInterface.CassetteContentList {

    internal val dividerDp = 0.5.dp

    /**
     * Wraps one item as a full-width row; passing weight null leaves the image modifier unsized,
     * and the default index 1 selects the larger 52dp image box, 14sp title and single-line title.
     */
    private fun singleRow(item: ListItem, isTop: Boolean, isBottom: Boolean): CassetteContentInterface.CassetteContent =
        object : CassetteContentInterface.CassetteContent {
            override fun compose(): @Composable ((openLink: (CassetteLink) -> Unit) -> Unit) =
                @Composable {
                    Item(
                        item = item,
                        shape = ImageShape.SQUARE,
                        weight = null,
                        isTop = isTop,
                        isBottom = isBottom,
                        onLinkClick = it,
                    )
                }
        }

    /**
     * Wraps one chunk of items as a single horizontal row where each item gets an equal
     * 1/numColumn share of the width.
     */
    private fun multipleRow(items: List<ListItem>, numColumn: Int, isTop: Boolean, isBottom: Boolean): CassetteContentInterface.CassetteContent =
        object : CassetteContentInterface.CassetteContent {
            override fun compose(): @Composable ((openLink: (CassetteLink) -> Unit) -> Unit) =
                @Composable { openLink ->
                    // one row holding up to numColumn items side by side
                    Row {
                        // Index 0 is passed so multi-column cells use the compact variant: 50dp
                        // image box, 12sp title and up to two title lines.
                        items.forEach { item ->
                            Box(modifier = Modifier.weight(1f / numColumn)) {
                                Item(
                                    item = item,
                                    index = 0,
                                    shape = ImageShape.SQUARE,
                                    weight = 1f / numColumn,
                                    isTop = isTop,
                                    isBottom = isBottom,
                                    onLinkClick = openLink,
                                )
                            }
                        }
                        // Pads a short final chunk so its cells keep the same width as full rows;
                        // with numColumn 3 and 2 items, each box takes 1/3 and the spacer takes
                        // the remaining 1/3.
                        if (items.size < numColumn) {
                            Spacer(modifier = Modifier.weight((numColumn - items.size).toFloat() / numColumn))
                        }
                    }
                }
        }

    /**
     * Zero, negative and 1 all fall into the single-column branch, so chunked below only ever
     * receives a size of at least 2.
     */
    override val list: List<CassetteContentInterface.CassetteContent>
        get() {
            val numColumn = input.columnSize
            // - Single Column(Else of columnSize)
            if (numColumn <= 1) {
                // Only the first item is flagged top and only the last bottom; a one-item list
                // sets both on the same row, and an empty list yields no rows.
                return input.items.mapIndexed { index, item ->
                    singleRow(item, index == 0, index == input.items.size - 1)
                }
            }
            // - Multiple(Horizontal) Column
            else {
                // For 7 items and columnSize 3 this gives chunks of 3, 3 and 1, so three rows
                // where only the last needs the trailing spacer.
                val groupedItems = input.items.chunked(numColumn)
                // make a group
                return groupedItems.mapIndexed { index, it ->
                    multipleRow(it, input.columnSize, index == 0, index == groupedItems.size - 1)
                }
            }
        }

    /**
     * Maps row-level arguments onto the item layout: weight becomes imageRatio, isTop becomes
     * highlighted, isBottom becomes showBottomSpacer and index becomes variant.
     */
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
        // Reads the link value once here, so the click lambda checks the captured value rather
        // than re-reading item.link.
        val value = link?.value

        HorizontalListItemComposable(
            item = item,
            shape = shape,
            imageRatio = weight,
            highlighted = isTop,
            showBottomSpacer = isBottom,
            variant = index,
            onClick = {
                if (value != null) {
                    // Items whose link or link value is null do nothing on click, so openLink is
                    // never called with null.
                    onLinkClick(value)
                }
            }
        )
    }
}

/**
 * Draws one list item: an optional image box on the left and a title with an optional caption
 * filling the remaining width.
 */
@Composable
fun HorizontalListItemComposable(
    modifier: Modifier = Modifier,
    item: ListItem,
    variant: Int = 1,
    shape: ImageShape = ImageShape.SQUARE,
    imageRatio: Float? = null,
    highlighted: Boolean = true,
    showBottomSpacer: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Clicking is enabled only when item.link is non-null; the vertical padding is 4dp for
    // variants below 2, which covers both 0 and 1 as passed by Item.
    Row(
        modifier = modifier
            .fillMaxSize()
            .clickable(item.link != null, onClick = onClick)
            .padding(
                vertical = when {
                    variant < 2 -> 4.dp
                    else -> 0.dp
                }
            )
    ) {
        // Fixed 8dp leading gap before the padded content row.
        Spacer(modifier = Modifier.size(8.dp))
        Row(modifier = Modifier
            .padding(8.dp)
            .fillMaxSize()) {
            // The image box is skipped entirely for NO_IMAGE or a missing image, and so is the 8dp
            // gap after it.
            if (shape != ImageShape.NO_IMAGE && item.image != null) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = modifier
                        .width(if (variant == 1) 52.dp else 50.dp)
                        .fillMaxHeight()
                        .align(alignment = Alignment.CenterVertically)
                        .background(Color.White)
                ) {
                    Box {
                        // The modifier is picked per shape: CIRCLE forces a 1:1 circle clip; other
                        // shapes get a full-width square only when imageRatio is given, with a
                        // rounded clip for ROUND_CORNER, otherwise the modifier is left unchanged.
                        MGReUriImage(
                            modifier = Modifier.let {
                                when (shape) {
                                    ImageShape.CIRCLE -> {
                                        it.aspectRatio(ratio = 1f)
                                            .clip(CircleShape)
                                    }
                                    else -> {
                                        if (imageRatio != null) {
                                            val imageModifier = it
                                                .fillMaxWidth()
                                                .aspectRatio(1f)
                                            when (shape) {
                                                ImageShape.ROUND_CORNER -> {
                                                    imageModifier
                                                        .clip(MGReDefaultRoundedCornerShape)
                                                }
                                                else -> imageModifier
                                            }
                                        } else {
                                            // The single-column path from Item passes a null
                                            // imageRatio, so the image there is sized only by the
                                            // surrounding 52dp box and fillMaxHeight.
                                            it
                                        }
                                    }
                                }
                            },
                            scale = ContentScale.Crop,
                            uri = item.image!!.url,
                        )
                    }
                }
                Spacer(modifier = Modifier.size(8.dp))
            }
            // Weight 1f lets the text take whatever width remains after the leading spacer, the
            // image box and its gap.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .align(alignment = Alignment.CenterVertically)
            ) {
                Column() {
                    // A null title renders as an empty string, so the title Text is always present
                    // and keeps the column layout stable.
                    Text(
                        text = item.title?.text ?: "",
                        color = appTextColor(),
                        fontSize = if (variant == 1) 14.sp else 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        lineHeight = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (variant == 1) 1 else 2,
                    )
                    // The caption is drawn only when present and is always one 12sp line,
                    // ellipsized when too long.
                    if (item.caption != null) {
                        Text(
                            text = item.caption!!.text,
                            color = appTextColor(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
            // Inside this Row the spacer adds 8dp of width after the text, and it is added only
            // for the row flagged as bottom.
            if (showBottomSpacer) {
                Spacer(modifier = Modifier.size(8.dp))
            }
        }
    }
}

/**
 * Preview using all defaults with an image and no link, so the row renders at variant 1 sizes and
 * is not clickable.
 */
@Preview(showBackground = true)
@Composable
fun HorizontalListItem_Preview() {
    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalListItemComposable(
            item = ListItem(
                title = RichText("Title", null, null, null, null),
                caption = RichText("SubTitle", null, null, null, null),
                image = Image(
                    Uri.parse("https://www.example.com/image.jpg"),
                    Image.Size(100, 100)
                ),
                link = null,
            )
        )
    }
}

/**
 * Preview with NO_IMAGE, so the image box and its gap are dropped and the text fills the row after
 * the leading spacer.
 */
@Preview(showBackground = true)
@Composable
fun HorizontalListItem_Preview2() {
    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalListItemComposable(
            item = ListItem(
                title = RichText("Title2", null, null, null, null),
                caption = RichText("SubTitle2", null, null, null, null),
                image = null,
                link = null,
            ),
            shape = ImageShape.NO_IMAGE,
            highlighted = true,
            showBottomSpacer = true,
        )
    }
}
