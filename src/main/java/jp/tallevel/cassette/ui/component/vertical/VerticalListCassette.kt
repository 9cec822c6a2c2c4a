/*
 * Renders a VerticalList cassette as a sequence of list entries: a column size of one or less
 * yields one full-width entry per item, while a larger column size groups items into rows holding
 * that many cells. Each entry is a CassetteContent whose compose() returns a composable that takes
 * the click callback, so the caller supplies the link handler when it draws the entry. Every cell
 * passes through Item, which turns the optional link into a plain click, and then
 * VerticalListItemComposable, which chooses the INSIDE layout (text drawn over the image) or the
 * outside layout (text below the image). The index argument carries 1 for single entries and the
 * column count for rows, and it selects font size, line height and padding.
 */
package jp.tallevel.cassette.ui.component.vertical

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.core.ui.basic.MGReDefaultRoundedCornerShape
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Image
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.ListItem
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.cassette.VerticalList
import jp.tallevel.datamodel.cassette.ext.aspect
import jp.tallevel.datamodel.cassette.ext.hasShadow
import jp.tallevel.datamodel.cassette.ext.textAlignment
import jp.tallevel.datamodel.cassette.ext.textColor

/**
 * Exposes the list input as cassette content entries; the list getter builds new entry objects on
 * every read.
 */
class VerticalListCassette(override val input: VerticalList, override val relation: CassetteRelation) :
    CassetteClass, CassetteContentInterface.CassetteContentList {

    override val list: List<CassetteContent>
        get() = when {
            // A column size of zero or a negative value is handled the same as one: one entry per
            // item.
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
                                    // Single-column entries always use index 1, which gives the
                                    // larger 14sp title, and they use the item's own image aspect
                                    // rather than a shared one.
                                    Item(
                                        item = item,
                                        index = 1,
                                        aspect = item.image?.aspect,
                                        onClick = onClick
                                    )
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Example: columnSize 3 with 7 items gives rows of 3, 3 and 1 items, and the last
                // row is padded with two empty cells by MultiItem.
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

    /**
     * Lays out one row of up to num cells with equal weights, so every cell has the same width
     * even when the row is short. Outer padding is 12dp for more than 3 columns and 8dp otherwise.
     * Inner horizontal padding is 4dp and 8dp for the same cases.
     */
    @Composable
    fun MultiItem(items: List<ListItem>, num: Int, onClick: (link: CassetteLink) -> Unit) {
        val padding = if (num > 3) 12.dp else 8.dp
        Row(
            modifier = if (input.style == VerticalList.Style.INSIDE) {
                // INSIDE rows use IntrinsicSize.Min height, so cells that fill their maximum size
                // share the row height instead of stretching it.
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
            // Example: image aspects 1.5 and 0.75 plus one item without an image give 0.75. If no
            // item in the row has an image, the value stays 10.
            items.forEach { item ->
                item.image?.aspect?.let {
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
                    // Each cell gets the same row-wide aspect, so the image boxes in a row share
                    // one height. index is the column count, not the position of the cell.
                    Item(item = item, index = num, aspect = aspect, onClick = onClick)
                }
            }
            (1..(num - items.size)).forEach { _ ->
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

    /**
     * Bridges a ListItem to the shared item composable using this cassette's style and image
     * shape.
     */
    @Composable
    private fun Item(
        item: ListItem,
        index: Int,
        aspect: Float?,
        onClick: (link: CassetteLink) -> Unit
    ) {
        val link = item.link?.value
        // The click handler is passed through only when the link wrapper holds a value. If the
        // wrapper exists but its value is null, the cell can still be clicked but the click does
        // nothing.
        val onClickInternal: () -> Unit = {
            link?.let {
                onClick(it)
            }
        }
        VerticalListItemComposable(
            index = index,
            onClick = onClickInternal,
            item = item,
            aspectRatio = aspect,
            style = input.style,
            shape = input.imageShape,
        )
    }
}

/**
 * Sample item that only the previews below use.
 */
private val defaultItem = ListItem(
    title = RichText("Title", null, "#000000", null, null),
    caption = RichText("SubTitle", null, "#005599", null, null),
    image = Image(url = Uri.parse("https://www.example.com/image.jpg"), size = Image.Size(100, 20)),
    link = null
)

/**
 * Dispatches on style. INSIDE always shows text. Any other style, including null, uses the outside
 * layout, which hides text only for ONLY_IMAGE.
 */
@Composable
fun VerticalListItemComposable(
    modifier: Modifier = Modifier,
    shape: ImageShape? = null,
    style: VerticalList.Style? = null,
    aspectRatio: Float? = null,
    item: ListItem,
    index: Int,
    onClick: () -> Unit = {},
) {
    if (style == VerticalList.Style.INSIDE) {
        VerticalListItemInsideComposable(modifier, shape, aspectRatio, item, index, true, onClick)
    } else {
        VerticalListItemOutsideComposable(modifier, shape, aspectRatio, item, index, style != VerticalList.Style.ONLY_IMAGE, onClick)
    }
}

/**
 * Draws the image first, then the title and caption below it. The outer image box takes the given
 * aspectRatio, and the image inside it keeps its own aspect, so the box can be taller or wider
 * than the picture.
 */
@Composable
fun VerticalListItemOutsideComposable(
    modifier: Modifier = Modifier,
    shape: ImageShape? = null,
    aspectRatio: Float? = null,
    item: ListItem,
    index: Int,
    showText: Boolean,
    onClick: () -> Unit = {},
) {
    val image = item.image
    val title = item.title
    val caption = item.caption

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .clickable(enabled = item.link != null, onClick = onClick)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            image?.let {
                val imageRatio = image.aspect

                // A circle box gets a 1:1 ratio without filling the width. Other shapes fill the
                // width and use the shared row aspect, or 1:1 when none is given.
                var imageModifier = if (shape == ImageShape.CIRCLE) {
                    Modifier.aspectRatio(1f)
                } else {
                    Modifier
                        .fillMaxWidth()
                        .then(
                            if (aspectRatio == null) {
                                Modifier.aspectRatio(1f)
                            } else {
                                Modifier.aspectRatio(aspectRatio)
                            }
                        )
                }
                // Clipping the outer box means both the image and the background fill behind it
                // are rounded.
                if (shape == ImageShape.ROUND_CORNER) {
                    imageModifier = imageModifier.clip(MGReDefaultRoundedCornerShape)
                }
                // When text is shown, the gap between the box and a shorter image is filled with
                // the app background color. Image-only cells leave that gap on the white cell
                // background.
                if (shape != ImageShape.CIRCLE && showText) {
                    imageModifier = imageModifier.background(appBackgroundColor())
                }
                Box(modifier = imageModifier, contentAlignment = Alignment.Center) {
                    MGReUriImage(
                        modifier = when(shape) {
                            ImageShape.CIRCLE -> Modifier
                                .aspectRatio(1f)
                                .clip(CircleShape)
                            // With text, the outer box is already clipped. Without text, the image
                            // itself is rounded, because the box has no background that would show
                            // the corners.
                            ImageShape.ROUND_CORNER -> {
                                if (showText) {
                                    Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(imageRatio)
                                } else {
                                    Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(imageRatio)
                                        .clip(MGReDefaultRoundedCornerShape)
                                }
                            }
                            else -> Modifier
                                .fillMaxWidth()
                                .aspectRatio(imageRatio)
                        },
                        scale = if (shape == ImageShape.CIRCLE) ContentScale.Crop else ContentScale.FillWidth,
                        uri = it.url
                    )
                }
                // The 8dp gap follows only an image, so an item without an image starts directly
                // with its title.
                Spacer(modifier = Modifier.size(8.dp))
            }
            // Titles use 14sp on 21sp lines when index is 1 or 2 (single entries and two-column
            // rows) and 12sp on 18sp lines for three or more columns. Both the title and the
            // caption are capped at two lines with an ellipsis.
            if (title != null && showText) {
                Text(
                    text = title.text,
                    color = appTextColor(),
                    fontSize = (if (index <= 2) 14 else 12).sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = title.textAlignment,
                    lineHeight = (if (index <= 2) 21 else 18).sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.size(4.dp))
            }
            if (caption != null && showText) {
                Text(
                    text = caption.text,
                    color = appTextColor(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = caption.textAlignment,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Overlays the text column on the image inside one Box. For index 3 and above, it measures the
 * image and text heights once each. When the text is at least as tall as the image, it removes the
 * text padding and tightens the line height.
 */
@Composable
fun VerticalListItemInsideComposable(
    modifier: Modifier = Modifier,
    shape: ImageShape? = null,
    aspectRatio: Float? = null,
    item: ListItem,
    index: Int,
    showText: Boolean,
    onClick: () -> Unit = {},
) {
    val image = item.image
    val title = item.title

    val isCircle = shape == ImageShape.CIRCLE;

    // Measured pixel heights. Zero means not yet measured. rememberSaveable keeps the values
    // across recreation, so once saved they are not measured again.
    var imageHeight by rememberSaveable { mutableIntStateOf(0) }
    var contentHeight by rememberSaveable { mutableIntStateOf(0) }
    var titleLineHeight by remember { mutableStateOf(18.sp) }
    var spacerHeight by remember { mutableStateOf(4.dp) }
    var titleMaxLines by rememberSaveable { mutableIntStateOf(2) }
    var captionMaxLines by rememberSaveable { mutableIntStateOf(2) }

    // Items without an image fall back to a 1:1 ratio for the modifiers built below.
    val imageRatio = image?.aspect ?: 1f

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .clickable(enabled = item.link != null, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
        ) {

            // The measuring modifier is attached only while imageHeight is still 0. After the
            // first measurement, recomposition drops it.
            var imageModifier = Modifier
                .align(Alignment.Center)
                .then(
                    if (index >= 3 && imageHeight == 0) {
                        Modifier
                            .onSizeChanged {
                                // Only an increase is stored, so a later smaller size never lowers
                                // the recorded height.
                                if (it.height > imageHeight) {
                                    imageHeight = it.height
                                }
                            }
                    } else {
                        Modifier
                    }
                )

            // Circle images are square and clipped to a circle without filling the width. Other
            // shapes fill the width at the image's own aspect, and ROUND_CORNER also rounds the
            // corners.
            imageModifier = when(shape) {
                ImageShape.CIRCLE -> imageModifier.aspectRatio(1f).clip(CircleShape)
                ImageShape.ROUND_CORNER -> imageModifier.fillMaxWidth()
                    .aspectRatio(imageRatio)
                    .clip(MGReDefaultRoundedCornerShape)
                else -> imageModifier.fillMaxWidth().aspectRatio(imageRatio)
            }

            image?.let {
                MGReUriImage(
                    modifier = imageModifier,
                    scale = if (isCircle) ContentScale.Crop else ContentScale.FillWidth,
                    uri = it.url
                )
            }

            // Circle cells and centered titles place the text in the middle of the image. All
            // other cells anchor the text to the bottom-left corner.
            val textContentAlignment = if (isCircle) {
                Alignment.Center
            } else if (title?.align == RichText.Align.CENTER) {
                Alignment.Center
            } else {
                Alignment.BottomStart
            }

            // The padding(all) call below applies this value to every side, not only the top.
            // Example: a non-circle cell with index 3, a measured image of 300px and text of 320px
            // gets 0dp. The same cell before measurement gets 12dp, and index 1 gets 16dp.
            val topPadding = if (isCircle) {
                if (index <= 2) 24.dp else 8.dp
            } else {
                // contentHeight is measured only for index 3 and above, so smaller indexes always
                // reach the 16dp or 12dp branch.
                if (contentHeight > 0 && imageHeight <= contentHeight) {
                    0.dp
                } else if (index == 1){
                    16.dp
                } else {
                    12.dp
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(textContentAlignment)
                    .padding(topPadding)
            ) {
                // A soft black halo with 30% alpha and no offset. It is applied only to text whose
                // RichText has a shadow.
                val shadow = Shadow(
                    color = Color.Black.copy(alpha = 0.3f),
                    offset = Offset(0f, 0f),
                    blurRadius = 4f,
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (index >= 3 && contentHeight == 0) {
                                Modifier
                                    .onSizeChanged {
                                        // The comparison uses whatever imageHeight holds at the
                                        // moment the text column is measured.
                                        if (it.height > contentHeight) {
                                            contentHeight = it.height
                                            // Text is at least as tall as the image: tighten the line height
                                            if (imageHeight <= contentHeight) {
                                                titleLineHeight = 14.sp
                                            }
                                        }
                                    }
                            } else {
                                Modifier
                            },
                        )
                ) {
                    item.title?.let {
                        if (showText) {
                            Text(
                                text = it.text,
                                color = it.textColor,
                                fontSize = (if (index <= 2) 14 else 12).sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = if (isCircle) TextAlign.Center else it.textAlignment,
                                lineHeight = if (index <= 2) 21.sp else titleLineHeight,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = titleMaxLines,
                                style = TextStyle(
                                    shadow = if (it.hasShadow) shadow else null
                                ),
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }

                    item.caption?.let {
                        // The caption is hidden only for circle cells whose index is 4 or more. In
                        // every other case it is shown whenever text is enabled.
                        if (showText && (index < 4 || !isCircle)) {
                            item.title?.let {
                                // The gap before the caption appears only when a title exists, so
                                // a caption-only cell starts at the top of the text column.
                                Spacer(modifier = Modifier.size(spacerHeight))
                            }
                            Text(
                                text = it.text,
                                color = it.textColor,
                                fontSize = 12.sp,
                                fontWeight = if (index <= 2) FontWeight.Bold else FontWeight.Normal,
                                textAlign = if (isCircle) TextAlign.Center  else it.textAlignment,
                                lineHeight = if (index <= 2) 21.sp else titleLineHeight,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = captionMaxLines,
                                style = TextStyle(
                                    shadow = if (it.hasShadow) shadow else null
                                ),
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }

            }
        }
    }
}

/**
 * Outside layout with a circle image at index 1, which gives the large title font.
 */
@Preview(widthDp = 412, heightDp = 660, showBackground = false, showSystemUi = false)
@Composable
fun VerticalListItem_Preview1() {
    val item = defaultItem.copy(title = defaultItem.title?.copy(text = "Title1"))
    VerticalListItemComposable(
        shape = ImageShape.CIRCLE,
        item = item,
        index = 1
    )
}

@Preview(widthDp = 800, heightDp = 1280, showBackground = false, showSystemUi = false)
@Composable
fun VerticalListItem_Preview2() {
    val item = defaultItem.copy(
        title = defaultItem.title?.copy(
            text = "Title2",
            align = RichText.Align.CENTER
        ),
        caption = defaultItem.caption?.copy(
            text = "SubTitle2 aaaaaaaaaa bbbbbbbbbb cccccccccc dddddddddd eeeeeeeeee ffffffffff gggggggggg hhhhhhhhhh",
            align = RichText.Align.CENTER
        ),
        image = defaultItem.image?.copy(
            size = Image.Size(
                width = 30,
                height = 10,
            )
        )
    )
    // repeat passes 0 to 3 as index. Indexes 0 to 2 use the large fonts and index 3 uses the small
    // fonts.
    repeat(4) {
        VerticalListItemComposable(
            shape = ImageShape.ROUND_CORNER,
            item = item,
            index = it
        )
    }
}

/**
 * Inside layout with circle images at indexes 1 and 2, using white text with shadows.
 */
@Preview(widthDp = 412, heightDp = 660, showBackground = false, showSystemUi = false)
@Composable
fun VerticalListItem_Preview3() {
    val item = defaultItem.copy(
        title = defaultItem.title?.copy(
            text = "Title Title Title Title Title Title Title",
            color = "#ffffff",
            shadow = RichText.Shadow()
        ),
        caption = defaultItem.caption?.copy(
            text = "caption caption caption caption caption caption",
            color = "#ffffff",
            shadow = RichText.Shadow()
        )
    )
    Column {
        repeat(2) {
            // Each copy gets a numbered title, so the two stacked cells can be told apart.
            val item2 = item.copy(title = item.title?.copy(text = "Title${it+1}"))
            VerticalListItemComposable(
                shape = ImageShape.CIRCLE,
                style = VerticalList.Style.INSIDE,
                item = item2,
                index = it+1
            )
        }
    }
}

/**
 * Inside layout with rounded corners. The centered title moves the text to the middle of a
 * 30-by-40 image.
 */
@Preview(widthDp = 412, heightDp = 660, showBackground = false, showSystemUi = false)
@Composable
fun VerticalListItem_Preview4() {
    val item = defaultItem.copy(
        title = defaultItem.title?.copy(
            text = "Title Title Title Title Title Title Title",
            align = RichText.Align.CENTER,
            color = "#ffffff",
            shadow = RichText.Shadow()
        ),
        caption = defaultItem.caption?.copy(
            text = "caption caption caption caption caption caption",
            color = "#ffffff",
            shadow = RichText.Shadow()
        ),
        image = defaultItem.image?.copy(
            size = Image.Size(
                width = 30,
                height = 40,
            )
        )

    )
    VerticalListItemComposable(
        shape = ImageShape.ROUND_CORNER,
        style = VerticalList.Style.INSIDE,
        item = item,
        index = 1
    )
}
