package com.prirero.android.domain.data.model

/**
 * Whether the user is among the people that a targeted item (poll, morsel) is meant for: decided
 * on the device, or Unknown when only the server can tell.
 */
enum class TargetingResult {
    Targeted,
    NotTargeted,
    Unknown
}
