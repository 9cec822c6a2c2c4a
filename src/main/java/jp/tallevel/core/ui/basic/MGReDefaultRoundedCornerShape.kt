package jp.tallevel.core.ui.basic

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Corner rounding of images and cards drawn with rounded corners.
 */
val MGReDefaultRoundedCornerShape = RoundedCornerShape(8.dp)
