/*
 * Provides a Material3 text button and a tappable image. The text button takes its fill and text
 * colors from the app's main color. The outlined style swaps them, so the fill is transparent and
 * the text and border use the main color. Colors passed in override either style. The image button
 * hands drawing to MGReUriImage and only adds click handling.
 */
package jp.tallevel.core.ui.basic

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appMainColor

/**
 * テキスト表示ボタン。
 *
 * @param modifier [Modifier]
 * @param text テキスト
 * @param isOutlined trueの場合は枠線ありの透明背景
 * @param contentColor テキストの色
 * @param containerColor 背景色
 * @param shape 背景形状
 * @param enabled 有効/無効の設定
 * @param content ボタンの子要素コンテンツ
 * @param maxLines テキストの最大行数
 * @param onClick クリックアクション
 */
@Composable
fun MGReTextButton(
    modifier: Modifier = Modifier,
    text: String,
    isOutlined: Boolean = false,
    contentColor: Color? = null,
    containerColor: Color? = null,
    shape: Shape = RoundedCornerShape(10.dp),
    enabled: Boolean = true,
    content: (@Composable () -> Unit)? = null,
    maxLines: Int? = null,
    onClick: () -> Unit
) {
    // ボタンの色を設定
    val backgroundColor = containerColor ?: if (isOutlined) Color.Transparent else appMainColor()
    // Example: with no colors given, the filled style shows white text on the main color, and the
    // outlined style shows main-color text on a transparent fill.
    val mainColor = contentColor ?: if (isOutlined) appMainColor() else Color.White
    // The disabled colors repeat the enabled ones, so a disabled button looks the same and only
    // clicks are blocked; an outlined button stays transparent even when containerColor is set.
    val colors = ButtonDefaults.buttonColors(
        containerColor = if (isOutlined) Color.Transparent else backgroundColor,
        contentColor = mainColor,
        disabledContainerColor = if (isOutlined) Color.Transparent else backgroundColor,
        disabledContentColor = mainColor
    )
    // This 3dp radius shapes only the border or background drawn through the modifier, not the
    // Button's own shape parameter.
    val radius = RoundedCornerShape(3.dp)

    // The 200dp minimum still lets wider content grow the button.
    val modifiedModifier = modifier.widthIn(min = 200.dp)

    val activeModifier = if (isOutlined) {
        // In the outlined style containerColor colors the border, not the fill.
        modifiedModifier.border(
            BorderStroke(
                1.dp,
                containerColor ?: appMainColor()
            ),
            radius
        )
    } else {
        modifiedModifier.background(backgroundColor, radius)
    }

    Button(
        modifier = activeModifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        onClick = onClick
    ) {
        // When a content slot is given it replaces the text entirely.
        if (content != null) {
            content()
        } else {
            // A null maxLines lets the text wrap without limit; a set value ends overflowing text
            // with an ellipsis.
            Text(
                modifier = Modifier.padding(8.dp),
                text = text,
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                overflow = if (maxLines != null) TextOverflow.Ellipsis else TextOverflow.Clip,
                maxLines = maxLines ?: Int.MAX_VALUE
            )
        }
    }
}

/**
 * 画像表示ボタン。
 *
 * @param modifier [Modifier]
 * @param uriImage [Uri]
 * @param scale 画像のスケーリング設定
 * @param enabled 有効/無効の設定
 * @param onClick クリックアクション
 */
@Composable
fun MGReImageButton(
    modifier: Modifier = Modifier,
    uriImage: Uri,
    scale: ContentScale = ContentScale.FillWidth,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // clickable is chained after the caller's modifier, and when enabled is false taps are ignored
    // while the image still shows.
    MGReUriImage(
        modifier = modifier.clickable(
            enabled = enabled,
            onClick = { onClick() }
        ),
        uri = uriImage,
        scale = scale
    )
}
