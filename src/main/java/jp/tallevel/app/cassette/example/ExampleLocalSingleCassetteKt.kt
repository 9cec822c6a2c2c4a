/*
 * Holds a cassette body that centers a text button with 30 dp vertical padding. Pressing the
 * button passes ExampleLocalSingleCassette.customLayout to the link callback supplied by the
 * caller.
 */
package jp.tallevel.app.cassette.example

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.tallevel.core.ui.basic.MGReTextButton
import jp.tallevel.datamodel.cassette.CassetteLink

object `ComposableSingletons$ExampleLocalSingleCassetteKt` {
    /** @suppress */
    internal val `lambda-1`: @Composable ((CassetteLink) -> Unit) -> Unit = { onClickLink ->
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 30.dp), contentAlignment = Alignment.Center) {
          // The callback runs only when the button is pressed, never during composition.
          MGReTextButton(text = "push me", onClick = {
            onClickLink(ExampleLocalSingleCassette.customLayout)
          })
        }
    }
}
