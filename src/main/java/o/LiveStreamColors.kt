/*
 * Holds a live stream palette: lists of content, background and extra colours, plus a primary
 * pair.
 */
package o

import androidx.compose.ui.graphics.Color

data class LiveStreamColors(val content: List<Color>, val background: List<Color>, val extras: List<Color>, val primary: Color, val onPrimary: Color)
