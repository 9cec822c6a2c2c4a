/*
 * Renders a configurable full-width button cassette as either a text button or an image button,
 * depending on what the FreeSizeButton input carries. compose() returns a composable lambda that
 * takes the link handler. That lambda reads the optional link, label style and image from input
 * and hands them to FreeSizeTextButton or FreeSizeImageButton. Both of these wrap an MGRe button
 * in a padded, full-width, centered Box. The input's four padding values become the outer padding
 * of that Box, and the button is enabled only when a link is present, so a tap forwards that link
 * to onLinkClick.
 */
package jp.tallevel.cassette.ui.component.freesizebutton

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.tallevel.app.ui.compose.appMainColor
import jp.tallevel.app.ui.compose.getComposeColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.core.ui.basic.MGReImageButton
import jp.tallevel.core.ui.basic.MGReTextButton
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.FreeSizeButton
import jp.tallevel.datamodel.cassette.Image
import jp.tallevel.datamodel.cassette.ext.aspect
import jp.tallevel.datamodel.cassette.ext.toColor

internal class FreeSizeButtonCassette(
    override val input: FreeSizeButton,
    override val relation: CassetteRelation,
) : CassetteClass, CassetteContent {

  /**
   * The returned lambda reads input each time it composes, and the basic branch is checked first.
   * When input carries both basic and image, only the text button is drawn. When it carries
   * neither, nothing is emitted.
   */
  override fun compose(): @Composable (onLinkClick: (CassetteLink) -> Unit) -> Unit = {
      onLinkClick ->
    val link = input.link?.value
    val basic = input.basic
    val imageData = input.image

    when {
      basic != null -> {
        // A label without its own color falls back to appMainColor(). Left and right padding map
        // to start and end, so in a right-to-left layout the left value ends up on the right side.
        FreeSizeTextButton(
            modifier = Modifier.fillMaxWidth(),
            text = basic.label.text,
            outlined = basic.style.isOutline(),
            textColor = basic.label.color?.getComposeColor() ?: appMainColor(),
            backgroundColor = basic.backgroundColor.getComposeColor(),
            padding =
                PaddingValues(
                    start = input.padding.left.dp,
                    top = input.padding.top.dp,
                    end = input.padding.right.dp,
                    bottom = input.padding.bottom.dp),
            enabled = link != null,
            onClick = { link?.let(onLinkClick) })
      }
      // Without a link the button is disabled, and the click lambda does nothing because link?.let
      // skips the call on null.
      imageData != null -> {
        FreeSizeImageButton(
            image = imageData,
            padding =
                PaddingValues(
                    start = input.padding.left.dp,
                    top = input.padding.top.dp,
                    end = input.padding.right.dp,
                    bottom = input.padding.bottom.dp),
            enabled = link != null,
            onClick = { link?.let(onLinkClick) })
      }
    }
  }
}

/**
 * Draws a single-line MGReTextButton that fills the width inside a centered Box. The padding
 * applies to the Box, so it sits outside the button's own shape. The same modifier is passed to
 * both the Box and the button, so anything it carries takes effect on both.
 */
@Composable
fun FreeSizeTextButton(
    modifier: Modifier = Modifier,
    text: String,
    outlined: Boolean = false,
    textColor: Color? = null,
    backgroundColor: Color? = null,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Box(
        modifier
            .padding(padding)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // maxLines = 1 keeps a long label on a single line, which the last preview exercises.
        MGReTextButton(
            modifier = modifier
                .fillMaxWidth(),
            text = text,
            isOutlined = outlined,
            contentColor = textColor,
            containerColor = backgroundColor,
            enabled = enabled,
            maxLines = 1,
            onClick = onClick
        )
    }
}

/**
 * Draws an MGReImageButton for image.url at full width, with its height derived from image.aspect.
 * Unlike the text button, the default outer padding is zero. The caller's modifier goes to the
 * Box, while imageModifier goes only to the image button.
 */
@Composable
fun FreeSizeImageButton(
    modifier: Modifier = Modifier,
    image: Image,
    padding: PaddingValues = PaddingValues(0.dp),
    imageModifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Box(
        modifier
            .padding(padding)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // aspectRatio makes width divided by height equal image.aspect, so the height follows the
        // available width. Compose requires this ratio to be greater than zero.
        MGReImageButton(
            modifier = imageModifier
                .fillMaxWidth()
                .aspectRatio(image.aspect),
            uriImage = image.url,
            enabled = enabled,
            onClick = onClick
        )
    }
}

/**
 * Shows the text button with default, outlined, custom-colored and long-label settings.
 */
@Preview(showBackground = true)
@Composable
fun FreeSizeTextButton_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FreeSizeTextButton(
            text = "Text Button",
            onClick = {}
        )

        FreeSizeTextButton(
            text = "Text Button",
            outlined = true,
            onClick = {}
        )

        FreeSizeTextButton(
            text = "Text Button",
            textColor = "#0088ff".toColor(),
            backgroundColor = "#aaaaaa".toColor(),
            onClick = {}
        )

        FreeSizeTextButton(
            text = "Text Button / aaaaaaaaaaaaaaaaaaaaaaaaaaaaa",
            outlined = true,
            textColor = "#0088ff".toColor(),
            backgroundColor = "#aaaaaa".toColor(),
            onClick = {}
        )
    }
}

/**
 * Shows two image buttons built from 200x40 and 200x50 sizes. The gray imageModifier background
 * marks the button area, since the URI is empty.
 */
@Preview(showBackground = true)
@Composable
fun FreeSizeImageButton_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val image = Image(url = Uri.EMPTY, size = Image.Size(200, 40))

        FreeSizeImageButton(
            image = image,
            padding = PaddingValues(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            imageModifier = Modifier.background(Color.Gray),
            onClick = {}
        )

        FreeSizeImageButton(
            image = image.copy(size = Image.Size(200, 50)),
            padding = PaddingValues(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 16.dp),
            imageModifier = Modifier.background(Color.Gray),
            onClick = {}
        )
    }
}
