/*
 * Defines four ARGB colours as Compose Color values, with each 32-bit value shifted into the upper
 * half.
 */
package o

import androidx.compose.ui.graphics.Color

val lightPurple = Color((0xFFBB86FCuL and 0xffffffffuL) shl 32)
val purple = Color((0xFF6200EEuL and 0xffffffffuL) shl 32)
val darkPurple = Color((0xFF3700B3uL and 0xffffffffuL) shl 32)
val teal = Color((0xFF03DAC5uL and 0xffffffffuL) shl 32)
