/*
 * Adds a fixed 20 dp square gap, callable only inside lazy list item content.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.LazyListSpacer() {
    Spacer(Modifier.size(20.dp))
}
