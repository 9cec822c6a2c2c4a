/*
 * Shows an Android Bitmap through Compose's Image, passing the caller's modifier, description and
 * scaling (Fit by default) straight through.
 */
package jp.tallevel.core.ui.basic

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale

/**
 * Bitmap画像を表示する。
 *
 * @param modifier [Modifier]
 * @param contentDescription コンテンツの説明
 * @param scale 拡大縮小設定
 * @param bitmap [Bitmap]
 */
@Composable
fun MGReBitmapImage(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    scale: ContentScale = ContentScale.Fit,
    bitmap: Bitmap
) {
    // asImageBitmap is not remembered, so it runs again on every recomposition.
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = scale
    )
}
