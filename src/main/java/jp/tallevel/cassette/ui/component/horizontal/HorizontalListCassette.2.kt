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
import jp.tallevel.core.ui.basic.MGReDefaultRoundedCornerShape
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.cassette.Image
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.ListItem
import jp.tallevel.datamodel.cassette.RichText

/**
 * Renders one row of a horizontal list: an optional image on the left, then a title and an
 * optional caption. Variant 1 uses a wider image, a larger title font and a single title line; any
 * other variant uses 12sp titles that wrap to two lines.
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
    // The row is clickable only when the item has a link, so items without one give no click
    // feedback and never call onClick.
    Row(
        modifier = modifier
            .fillMaxSize()
            .clickable(item.link != null, onClick = onClick)
            .padding(
                vertical = when {
                    // Variants 0 and 1 get 4dp of vertical padding; variants 2 and up get none.
                    variant < 2 -> 4.dp
                    else -> 0.dp
                }
            )
    ) {
        Spacer(modifier = Modifier.size(8.dp))
        Row(modifier = Modifier
            .padding(8.dp)
            .fillMaxSize()) {
            // The image column is drawn only when the shape allows an image and the item actually
            // has one. Otherwise the text takes the full width, with no 8dp gap before it.
            if (shape != ImageShape.NO_IMAGE && item.image != null) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = modifier
                        .width(if (variant == 1) 52.dp else 50.dp)
                        .fillMaxHeight()
                        .align(alignment = Alignment.CenterVertically)
                        .background(Color.White)
                ) {
                    // The inner Box wraps the image, so the outer Box's centre alignment positions
                    // it inside the fixed-width column.
                    Box {
                        MGReUriImage(
                            modifier = Modifier.let {
                                when (shape) {
                                    // A circle is always forced to a 1:1 ratio, whether or not
                                    // imageRatio is set.
                                    ImageShape.CIRCLE -> {
                                        it.aspectRatio(ratio = 1f)
                                            .clip(CircleShape)
                                    }
                                    else -> {
                                        // For any other shape, imageRatio only decides whether the
                                        // image is sized. When it is non-null, the image fills the
                                        // column width at a 1:1 ratio, for example 52dp by 52dp in
                                        // variant 1. When it is null, the image keeps its own
                                        // size.
                                        if (imageRatio != null) {
                                            val imageModifier = it
                                                .fillMaxWidth()
                                                .aspectRatio(1f)
                                            when (shape) {
                                                // Rounded corners are clipped only when a size was
                                                // applied above. Without imageRatio the image is not
                                                // clipped.
                                                ImageShape.ROUND_CORNER -> {
                                                    imageModifier
                                                        .clip(MGReDefaultRoundedCornerShape)
                                                }
                                                else -> imageModifier
                                            }
                                        } else {
                                            it
                                        }
                                    }
                                }
                            },
                            contentScale = ContentScale.Crop,
                            uri = item.image!!.url,
                        )
                    }
                }
                // This gap belongs to the image branch, so it appears only when an image is shown.
                Spacer(modifier = Modifier.size(8.dp))
            }
            // The 1f weight gives the text all the width left over after the spacers and the
            // image.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .align(alignment = Alignment.CenterVertically)
            ) {
                Column() {
                    // A missing title renders as an empty line rather than removing the row's
                    // first line.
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
                    // The caption is omitted entirely when null, so the text block collapses to
                    // the title alone.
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
            // This trailing gap sits at the row's end, after the text, not below the row.
            if (showBottomSpacer) {
                Spacer(modifier = Modifier.size(8.dp))
            }
        }
    }
}

/**
 * Preview of variant 1 with a square image, a title and a caption. The missing link leaves the row
 * non-clickable.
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
 * Preview with NO_IMAGE, where the text starts right after the leading spacer and padding.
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
