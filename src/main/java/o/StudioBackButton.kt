package o

import androidx.compose.runtime.Composable

/**
 * Back arrow icon described by the localized "general.back" text.
 */
@Composable
internal fun StudioBackButton(resource: RestoreCallback) {
    // The description comes from the localized resource so screen readers announce it.
    ScrollHandler(
        painter = Painters.of(SizeSpecs.backArrow()),
        contentDescription = resource.get("general.back"),
        tint = ColorConverter.iconTint(),
    )
}
