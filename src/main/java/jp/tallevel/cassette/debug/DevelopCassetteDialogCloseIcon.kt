/*
 * Holds a composable lambda that draws the Material filled close icon, without a content
 * description.
 */
package jp.tallevel.cassette.debug

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val DevelopCassetteDialogCloseIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
}
