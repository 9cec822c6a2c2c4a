package jp.tallevel.app.ui.compose

import androidx.compose.material3.Typography

/**
 * Material's default type scale; the cassette screens set their own sizes where they differ.
 */
val typography = Typography()
