package jp.tallevel.app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import jp.tallevel.core.R

/**
 * App palette for Compose, read from the colour resources so views and composables share it.
 */
@Composable
fun appMainColor(): Color = colorResource(R.color.app_main_color)

/**
 * Each colour is read from resources during composition, so it follows the resource for the
 * current configuration.
 */
@Composable
fun appTextColor(): Color = colorResource(R.color.app_text_color)

@Composable
fun appSubTextColor(): Color = colorResource(R.color.app_sub_text_color)

@Composable
fun appSubElementColor(): Color = colorResource(R.color.app_sub_element_color)

@Composable
fun appBackgroundColor(): Color = colorResource(R.color.app_background_color)

@Composable
fun appBarcodeBackgroundColor(): Color = colorResource(R.color.app_barcode_background_color)

@Composable
fun appHeadingBackgroundColor(): Color = colorResource(R.color.app_heading_background_color)

/**
 * Parses "#RRGGBB" or "#AARRGGBB" as given by the server.
 */
fun String.getComposeColor(): Color = Color(android.graphics.Color.parseColor(this))
