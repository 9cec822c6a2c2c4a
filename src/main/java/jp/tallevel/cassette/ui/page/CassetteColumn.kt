package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink

/**
 * Space below the last cassette of a page, in the page's background colour.
 */
@Composable
fun CasSpacer(isDarkTheme: Boolean) {
    // A fixed 24dp gap: black in dark theme, white otherwise.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(24.dp)
            .background(if (isDarkTheme) Color.Black else Color.White)
    )
}

/**
 * Non-lazy page: every cassette is composed at once, one under the other, as [content] draws it.
 */
@Composable
fun ColumnShape(
    modifier: Modifier = Modifier,
    items: List<CassetteContentInterface>,
    content: @Composable (CassetteContentInterface) -> Unit
) {
    // Both the column and the spacer are light, so a non-lazy page is always drawn on white.
    Column(modifier = modifier.background(Color.White)) {
        // Every item is composed now, however far off screen, which is why pages with video
        // cassettes use the lazy layout.
        items.forEach { content(it) }
        CasSpacer(isDarkTheme = false)
    }
}

/**
 * Draws a cassette, or each entry of a cassette list; custom content without a compose function
 * draws nothing.
 */
@Composable
fun CassetteContentInterface.Render(onLinkClick: (CassetteLink) -> Unit) {
    // Any other kind of content falls to else and draws nothing.
    when (this) {
        is CassetteContentInterface.CassetteContent -> compose().invoke(onLinkClick)
        is CassetteContentInterface.CassetteContentList -> list.forEach { it.compose().invoke(onLinkClick) }
        else -> {}
    }
}
