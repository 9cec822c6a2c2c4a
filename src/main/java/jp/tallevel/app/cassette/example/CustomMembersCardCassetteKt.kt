/*
 * Holds one empty composable lambda with a ColumnScope receiver, which draws nothing.
 */
package jp.tallevel.app.cassette.example

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$CustomMembersCardCassetteKt` {
    /** @suppress */
    internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {
    }
}
