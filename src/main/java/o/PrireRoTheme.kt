/*
 * Wraps content in MaterialTheme after installing composition locals. Dark mode provides dark
 * options, dark colors and the shared image loader; light mode provides only the image loader, so
 * LocalThemeOptions and LocalThemeColors keep whatever values they already have.
 */
package o

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import coil.compose.LocalImageLoader

@Composable
fun PrireRoTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // The dark theme supplies its own options and palette; the light theme only provides the shared image loader
    val providers: Array<ProvidedValue<*>> =
        if (darkTheme) {
            arrayOf(
                LocalThemeOptions provides DarkThemeOptions(),
                LocalThemeColors provides DarkThemeColors(),
                LocalImageLoader provides ServiceLocator.imageLoader()
            )
        } else {
            arrayOf(
                LocalImageLoader provides ServiceLocator.imageLoader()
            )
        }
    CompositionLocalProvider(*providers) {
        // The primary color is read inside the provider, so it comes from DarkThemeColors when
        // dark and from the existing LocalThemeColors value otherwise; other Material colors stay
        // unchanged.
        MaterialTheme(
            colors = MaterialTheme.colors.copy(primary = LocalThemeColors.current.primary),
            content = content
        )
    }
}
