/*
 * Wraps Compose content in a Material 3 theme whose color scheme depends on the flags:
 * wallpaper-based dynamic colors on Android 12 and later when dynamicColor is set, otherwise one
 * of the two fixed schemes below. On a device it also paints the host Activity's status bar with
 * the chosen primary color after each successful composition.
 */
package jp.tallevel.app.ui.compose

import android.app.Activity
import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Primary, secondary and tertiary all take the same app color resource, so accents share one hue;
 * the other roles keep the Material dark defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color(ResourceUtils.getColor(R.color.app_main_color)),
    secondary = Color(ResourceUtils.getColor(R.color.app_main_color)),
    tertiary = Color(ResourceUtils.getColor(R.color.app_main_color))
)

private val LightColorScheme = lightColorScheme(
    primary = Color(ResourceUtils.getColor(R.color.app_main_color)),
    secondary = Color(ResourceUtils.getColor(R.color.app_main_color)),
    tertiary = Color(ResourceUtils.getColor(R.color.app_main_color))
)

@Composable
fun MGReCassetteTheme(
    darkTheme: Boolean = false,
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic schemes need API 31 (S), so on older devices the flag is ignored and the fixed
        // schemes apply.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    // Skipped in the editor preview, so the window code runs only on a device.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.primary.toArgb()
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content
    )
}
