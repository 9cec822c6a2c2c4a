/*
 * Draws a white box that fills all the space its parent allows, used as blank cassette content.
 */
@file:JvmName("BlankScreenCassetteKt")

package jp.tallevel.cassette.ui.component.empty

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import jp.tallevel.datamodel.cassette.CassetteLink

@Composable
fun BlankScreenComposable(modifier: Modifier = Modifier, onLinkClick: (CassetteLink)-> Unit = {}) {
    // The caller's modifier comes first, so any size it sets still bounds the box before
    // fillMaxSize applies.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
    )
}
