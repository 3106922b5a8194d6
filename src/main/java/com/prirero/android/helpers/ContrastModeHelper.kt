package com.prirero.android.helpers

import com.fasterxml.jackson.databind.JsonNode
import java.util.EnumMap

/**
 * Holds the event's contrast appearance and its palette. In the Default appearance every lookup
 * returns the caller's default; in Light or Dark it returns the palette's colour for the slot.
 */
class ContrastModeHelper {

    enum class Appearance { Default, Light, Dark }

    var appearance: Appearance = Appearance.Default
        private set

    private val palette = EnumMap<ContrastModeColor, Int>(ContrastModeColor::class.java)

    fun isEnabled(): Boolean = appearance != Appearance.Default

    fun isContrastModeEnabled(): Boolean = isEnabled()

    /**
     * Reads the event theme: "contrast_mode" names the appearance ("light", "dark", anything else
     * is Default) and "contrast_colors" may override the built-in palette slot by slot.
     */
    fun update(theme: JsonNode?) {
        val mode = theme?.path("contrast_mode")?.asText("").orEmpty()
        appearance = when (mode.lowercase()) {
            "dark" -> Appearance.Dark
            "light" -> Appearance.Light
            else -> Appearance.Default
        }
        palette.clear()
        palette.putAll(if (appearance == Appearance.Light) LIGHT else DARK)
        val overrides = theme?.path("contrast_colors")
        if (overrides != null && overrides.isObject) {
            for (slot in ContrastModeColor.values()) {
                val value = overrides.path(slot.key).asText("")
                if (value.isNotEmpty()) {
                    try {
                        palette[slot] = android.graphics.Color.parseColor(value)
                    } catch (e: IllegalArgumentException) {
                        // An unreadable colour keeps the built-in one.
                    }
                }
            }
        }
    }

    @JvmOverloads
    fun getColor(color: ContrastModeColor?, defaultColor: Int = android.graphics.Color.TRANSPARENT): Int {
        if (!isEnabled() || color == null) return defaultColor
        return palette[color] ?: defaultColor
    }

    @JvmOverloads
    fun resolveColor(color: ContrastModeColor?, defaultColor: Int = android.graphics.Color.TRANSPARENT): Int =
        getColor(color, defaultColor)

    private companion object {
        val DARK = mapOf(
            ContrastModeColor.Primary to 0xFFFB4F15.toInt(),
            ContrastModeColor.Foreground1 to 0xFFE4E6EB.toInt(),
            ContrastModeColor.Foreground2 to 0xFFB1B3B8.toInt(),
            ContrastModeColor.Background1 to 0xFF3F4041.toInt(),
            ContrastModeColor.Background2 to 0xFF303336.toInt(),
            ContrastModeColor.Background3 to 0xFF252627.toInt(),
            ContrastModeColor.Background4 to 0xFF18191A.toInt(),
            ContrastModeColor.Background5 to 0x0DFFFFFF
        )
        val LIGHT = mapOf(
            ContrastModeColor.Primary to 0xFFFB4F15.toInt(),
            ContrastModeColor.Foreground1 to 0xFF18191A.toInt(),
            ContrastModeColor.Foreground2 to 0xFF65676B.toInt(),
            ContrastModeColor.Background1 to 0xFFE4E6EB.toInt(),
            ContrastModeColor.Background2 to 0xFFF0F2F5.toInt(),
            ContrastModeColor.Background3 to 0xFFFFFFFF.toInt(),
            ContrastModeColor.Background4 to 0xFFF7F8FA.toInt(),
            ContrastModeColor.Background5 to 0x0D000000
        )
    }
}
