package jp.tallevel.app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import jp.tallevel.core.R

/**
 * 補足の文字の色
 */
@Composable
fun appSubTextColor(): Color = colorResource(R.color.app_sub_text_color)
