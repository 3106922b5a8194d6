/*
 * Holds the scanner tab's display state: whether scanning is allowed, whether it is running, and
 * the border color.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.ui.graphics.Color

data class QRScannerTabState(
    val canScan: Boolean,
    val scanning: Boolean,
    val borderColor: Color,
)
