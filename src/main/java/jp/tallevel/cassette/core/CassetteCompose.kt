/*
 * Contract for content that yields a composable taking a link-click handler.
 */
package jp.tallevel.cassette.core

import androidx.compose.runtime.Composable

import jp.tallevel.datamodel.cassette.CassetteLink

interface CassetteCompose {
    fun compose(): @Composable (cassetteLinkAction: (CassetteLink) -> Unit) -> Unit
    /**
     * The default ignores both arguments and falls back to the no-argument compose.
     */
    fun compose(
        runtimeParam: CassetteRuntimeParam?,
        onStateChange: (Any?) -> Unit
    ): @Composable ((CassetteLink) -> Unit) -> Unit =
        compose()
}
