package jp.tallevel.cassette.ui.component.freesizebutton

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import jp.tallevel.app.ui.compose.appMainColor
import jp.tallevel.app.ui.compose.getComposeColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.FreeSizeButton

internal class FreeSizeButtonCassette(
    override val input: FreeSizeButton,
    override val relation: CassetteRelation,
) : CassetteClass, CassetteContent {

  /**
   * Renders nothing when both basic and image are null, since the when has no else branch.
   */
  override fun compose(): @Composable (onLinkClick: (CassetteLink) -> Unit) -> Unit = {
      onLinkClick ->
    val link = input.link?.value
    val basic = input.basic
    val imageData = input.image

    when {
      // Text style wins when both basic and image are set; the image button is used only when
      // basic is null.
      basic != null -> {
        // Padding maps left/right to start/end, so in a right-to-left layout left becomes the
        // trailing side.
        FreeSizeTextButton(
            modifier = Modifier.fillMaxWidth(),
            text = basic.label.text,
            isOutline = basic.style.isOutline,
            labelColor = basic.label.color?.getComposeColor() ?: appMainColor(),
            fillColor = basic.backgroundColor.getComposeColor(),
            contentPadding =
                PaddingValues(
                    start = input.padding.left.dp,
                    top = input.padding.top.dp,
                    end = input.padding.right.dp,
                    bottom = input.padding.bottom.dp),
            isClickable = link != null,
            onClick = { link?.let(onLinkClick) })
      }
      // With no link the button is shown but not clickable, and onClick ignores taps.
      imageData != null -> {
        FreeSizeImageButton(
            image = imageData,
            contentPadding =
                PaddingValues(
                    start = input.padding.left.dp,
                    top = input.padding.top.dp,
                    end = input.padding.right.dp,
                    bottom = input.padding.bottom.dp),
            isClickable = link != null,
            onClick = { link?.let(onLinkClick) })
      }
    }
  }
}
