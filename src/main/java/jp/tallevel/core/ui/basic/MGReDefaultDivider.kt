/*
 * Draws a full-width 0.5dp horizontal line in the app's heading background color, giving screens
 * one shared divider style with no parameters.
 */
package jp.tallevel.core.ui.basic

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.tallevel.app.ui.compose.appHeadingBackgroundColor

/**
 * 共通の区切り線UI。
 */
@Composable
fun MGReDefaultHorizontalDivider() {
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 0.5.dp,
        color = appHeadingBackgroundColor()
    )
}
