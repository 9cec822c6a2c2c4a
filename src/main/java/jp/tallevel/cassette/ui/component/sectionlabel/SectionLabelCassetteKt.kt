/*
 * Renders a section label, either styled text or an image, inside a padded full-width column.
 * SectionLabelComposable branches on the CassetteSectionLabel subtype. z sets the top padding for
 * both kinds, and for text it also adds a thin divider above the label. The preview draws one
 * bold, centered, wrapping text label with z set to true.
 */
@file:JvmName("SectionLabelCassetteKt")

package jp.tallevel.cassette.ui.component.sectionlabel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appHeadingBackgroundColor
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.cassette.CassetteSectionLabel
import jp.tallevel.datamodel.cassette.Image
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.cassette.ext.aspect

@Composable
fun SectionLabelComposable(
    modifier: Modifier = Modifier,
    label: CassetteSectionLabel,
    z: Boolean,
    onClick: () -> Unit = {}
) {
    // Top padding is 16dp when z is true and 24dp otherwise. With z true, a text label also gets
    // the 0.5dp divider and its 24dp bottom padding, so the text starts about 40.5dp below the
    // column top (16 + 0.5 + 24) instead of 24dp.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = if (z) 16.dp else 24.dp, end = 16.dp, bottom = 4.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only RichText and Image are handled, so any other CassetteSectionLabel subtype leaves
        // the Column empty.
        when (label) {
            is RichText -> {
                // border = true が期待されている
                // その場合のみ、罫線を表示する
                if (z) {
                    HorizontalDivider(
                        modifier = Modifier.padding(bottom = 24.dp),
                        thickness = 0.5.dp,
                        color = appHeadingBackgroundColor()
                    )
                }

                // Font size falls back to 14sp when font or its size is null. For example, size 20
                // gives 20sp.
                Text(
                    text = label.text,
                    modifier = modifier
                        .fillMaxWidth()
                        .clickable(
                            enabled = false,
                            onClick = onClick,
                        ),
                    style = TextStyle(
                        fontSize = label.font?.size?.sp ?: 14.sp,
                        fontWeight = when (label.font?.weight) {
                            // Only BOLD maps to bold. A null weight or any other weight renders
                            // normal.
                            RichText.Font.Weight.BOLD -> FontWeight.Bold
                            else -> FontWeight.Normal
                        },
                        textAlign = when (label.align) {
                            // Only CENTER centers the text. LEFT, null or any other value aligns
                            // to the start.
                            RichText.Align.CENTER -> TextAlign.Center
                            else -> TextAlign.Start
                        }
                    ),
                )
            }

            is Image -> {
                val imageUrl = label.url

                // The image fills the width, and aspectRatio takes its height from label.aspect as
                // width divided by ratio. For example, a ratio of 2 on a 360dp-wide column gives a
                // height of 180dp.
                MGReUriImage(
                    modifier = modifier
                        .fillMaxWidth()
                        .aspectRatio(label.aspect)
                        .clickable(
                            enabled = false,
                            onClick = onClick,
                        ),
                    uri = imageUrl
                )
            }
        }
    }
}

/**
 * The long repeated string exercises line wrapping. copy swaps LEFT for CENTER so the preview
 * shows the centered branch.
 */
@Preview
@Composable
fun SectionLabelPreview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionLabelComposable(
            label = RichText(
                "Hello, World!Hello, World!Hello, World!Hello, World!Hello, World!",
                RichText.Align.LEFT,
                "#212121",
                RichText.Font(
                    weight = RichText.Font.Weight.BOLD,
                    size = 20
                ),
                RichText.Shadow()
            ).copy(align = RichText.Align.CENTER),
            z = true
        )
    }
}
