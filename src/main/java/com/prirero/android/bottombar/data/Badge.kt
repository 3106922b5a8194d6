package com.prirero.android.bottombar.data

/** The number that a tab's badge shows, as the badge's data source delivers it. */
data class Badge(
    val badge: Int = 0,
    val displayEmptyBadge: Boolean = false,
)
