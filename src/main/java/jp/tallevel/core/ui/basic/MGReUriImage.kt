/*
 * Loads and draws the image at a Uri through Glide's Compose GlideImage, passing the modifier,
 * description, alignment and scale straight through, with scale defaulting to Fit and alignment to
 * Center.
 */
package jp.tallevel.core.ui.basic

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
public fun MGReUriImage(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    scale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    uri: Uri
) {
    GlideImage(
        model = uri,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = scale
    )
}
