/*
 * Applies a Compose theme by handing ThemeHost one of two fixed palettes, together with shared
 * shapes and typography, around the given content.
 */
package o

import androidx.compose.runtime.Composable
import com.prirero.android.helpers.ContrastModeHelper

private val darkPalette = darkScheme(
    DiagnosticsColors.primaryDark(),
    DiagnosticsColors.secondary(),
    DiagnosticsColors.tertiary()
)

private val lightPalette = lightScheme(
    DiagnosticsColors.primaryLight(),
    DiagnosticsColors.secondary(),
    DiagnosticsColors.tertiary()
)


@Composable
fun DiagnosticsTheme(
    darkTheme: Boolean = ContrastSettings.current().appearance != ContrastModeHelper.Appearance.Default,
    content: @Composable () -> Unit
) {
    // By default the dark palette is used for any contrast appearance other than Default.
    val colorPalette = if (darkTheme) darkPalette else lightPalette

    ThemeHost(
        colorPalette,
        myShapes,
        diagnosticsTypography,
        content
    )


}
