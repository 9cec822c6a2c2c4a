/*
 * Renders a caption label cassette as a tappable, aligned text block in Compose.
 * CaptionLabelCassette wraps a CaptionLabel and its relation in a composable lambda, and the host
 * supplies the click handler when it invokes that lambda. CaptionLabelComposable maps one
 * alignment value onto both the block placement and the text alignment, and makes the block
 * clickable only when a link is present. URLs found inside the text become Web or UrlScheme links
 * that are passed to the same handler. A preview shows the left, center and right variants.
 */
package jp.tallevel.cassette.ui.component.captionlabel

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.CassetteRuntimeParam
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.basic.MGReLinkifyText
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Link
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.extensions.isHttp

internal class CaptionLabelCassette(
    override val input: CaptionLabel,
    override val relation: CassetteRelation
) : CassetteClass, CassetteContentInterface.CassetteContent {
    /**
     * The handler arrives as the lambda's argument, and relation.isTop becomes large, so a top
     * caption gets 18dp of top padding instead of 8dp.
     */
    override fun compose(): (@Composable (function: (CassetteLink) -> Unit) -> Unit) = {
        // The leading modifier parameter keeps its default value.
        CaptionLabelComposable(
            caption = input,
            large = relation.isTop,
            onClick = it
        )
    }
}

@Composable
fun CaptionLabelComposable(
    modifier: Modifier = Modifier,
    caption: CaptionLabel,
    large: Boolean = false,
    onClick: (link: CassetteLink) -> Unit = {}
) {
    // LEFT and any other value fall to start alignment. For example, RIGHT maps to CenterEnd, so
    // the narrow inner box hugs the end edge of the full-width outer box.
    val align = when (caption.label.align) {
        RichText.Align.CENTER -> Alignment.Center
        RichText.Align.RIGHT -> Alignment.CenterEnd
        else -> Alignment.CenterStart
    }
    // The outer box takes a fresh Modifier, so it always fills the width. The caller's modifier
    // goes only to the inner box and the text.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = align) {
        // wrapContentWidth limits the tap area to the text plus its padding. A null link disables
        // clicking, and a link whose value is null makes a tap do nothing.
        Box(
            modifier = modifier
                .wrapContentWidth()
                .clickable(
                    enabled = caption.link != null,
                    onClick = { caption.link?.value?.let { onClick(it) } }
                )
                .padding(
                    start = 16.dp,
                    top = if (large) 18.dp else 8.dp,
                    end = 16.dp,
                    bottom = 8.dp
                ),
            contentAlignment = align
        ) {
            // Taps on detected URLs go through the listener. Other taps use the onClick below, and
            // the ripple shows only when a link exists.
            MGReLinkifyText(
                modifier = modifier.wrapContentWidth(),
                text = caption.label.text,
                listener = object : ContentBindingAdapter.RegexLinkTextListener {
                    // URLs found in the text carry over the additional info of the reserved link
                    override fun onClickUrl(url: String) {
                        // Both branches take additionalInfo from _reservedLink, not from link, and
                        // it is null when _reservedLink or its value is null.
                        val uri = Uri.parse(url)
                        // When isHttp holds, the URL becomes a Web link; any other URL, such as a
                        // custom scheme, becomes a UrlScheme link.
                        if (uri.isHttp()) {
                            onClick(
                                Link.Web(
                                    url = uri,
                                    additionalInfo = caption._reservedLink?.value?.additionalInfo
                                )
                            )
                        } else {
                            onClick(
                                Link.UrlScheme(
                                    url = uri,
                                    additionalInfo = caption._reservedLink?.value?.additionalInfo
                                )
                            )
                        }
                    }
                },
                style = TextStyle(
                    color = appTextColor(),
                    fontSize = 12.sp,
                    textAlign = when (caption.label.align) {
                        // The text alignment mirrors the box alignment above, so wrapped lines
                        // line up the same way as the block.
                        RichText.Align.CENTER -> TextAlign.Center
                        RichText.Align.RIGHT -> TextAlign.End
                        else -> TextAlign.Start
                    }
                ),
                ripple = caption.link != null,
                onClick = { caption.link?.value?.let { onClick(it) } }
            )
        }
    }
}

@Preview
@Composable
fun CaptionLabelPreview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val text = RichText(
            "Hello, World!\nHello, World! Hello, World!",
            RichText.Align.LEFT,
            null,
            null,
            null
        )
        // The preview's link is non-null, so each of the three previews renders with clicking
        // enabled.
        val caption = CaptionLabel(link = Link(Link.Web(Uri.EMPTY), null, null), label = text)
        CaptionLabelComposable(caption = caption)
        CaptionLabelComposable(caption = caption.copy(label = text.copy(align = RichText.Align.CENTER)))
        CaptionLabelComposable(caption = caption.copy(label = text.copy(align = RichText.Align.RIGHT)))
    }
}
