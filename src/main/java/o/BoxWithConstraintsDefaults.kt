package o

/**
 * sizeBits here is 0x141800000: the bits of 16f, 0x41800000, with bit 32 set.
 */
internal val defaultBoxState: BoxWithConstraintsState = BoxWithConstraintsState(
    colorTheme = ColorThemeHolder(
        // Float bits of 16 in the low half, unit flag 1 in the high half
        densityValue = SizeConverter.sizeFrom16Bits(
            sizeBits = 16f.toBits().toLong() and 0xffffffffL or 0x100000000L
        ),
        fontFamily = ThemeDefaults.Type.value,
        releaseLabels = BroadcastFrameClock.Default
    )
)
