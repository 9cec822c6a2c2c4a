/*
 * Shows a string in a classic Android TextView inside Compose, taking color, size and alignment
 * from an optional TextStyle and wiring a click handler and an optional ripple. The view is built
 * by a remembered factory keyed on every input. AndroidView runs its factory only once and no
 * update block is given, so the factory is wrapped in key() and any changed input builds a fresh
 * TextView.
 */
package jp.tallevel.core.ui.basic

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.viewinterop.AndroidView

import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.util.setOnDebounceClickListener

@Composable
public fun MGReLinkifyText(
    modifier: Modifier = Modifier,
    text: String,
    listener: ContentBindingAdapter.RegexLinkTextListener? = null,
    style: TextStyle? = null,
    ripple: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Color.Unspecified becomes null here, so the TextView keeps its own default color instead of
    // receiving an unspecified value.
    val color = style?.color?.takeIf { it.isSpecified }
    val fontSize = style?.fontSize?.takeIf { it.isSpecified }
    val textAlign = style?.textAlign
    val factory: (Context) -> TextView = remember(
        text,
        color,
        fontSize,
        textAlign,
        listener,
        ripple,
        onClick
    ) {
        {
            TextView(it).apply {
                this.text = text
                color?.let { setTextColor(it.toArgb()) }
                // The TextUnit's raw number goes to the setter, which reads it as sp: 16.sp sets
                // textSize to 16f.
                fontSize?.let { textSize = it.value }
                // Only Start, Center and End map to gravity; any other alignment, or null, leaves
                // the TextView's default gravity.
                when (textAlign) {
                    TextAlign.Start -> gravity = Gravity.START
                    TextAlign.Center -> gravity = Gravity.CENTER
                    TextAlign.End -> gravity = Gravity.END
                }
                ContentBindingAdapter.setupDescription(this, text, listener, null)
                setOnDebounceClickListener { onClick() }
                if (ripple) {
                    // Use the theme's selectable background as a ripple foreground
                    val outValue = TypedValue()
                    it.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground, outValue, true
                    )
                    foreground = it.getDrawable(outValue.resourceId)
                }
            }
        }
    }
    // A new factory instance means some input changed; key() then drops the old view and runs the
    // new factory.
    key(factory) {
        AndroidView(
            modifier = modifier,
            factory = factory
        )
    }
}
