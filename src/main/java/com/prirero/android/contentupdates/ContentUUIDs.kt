package com.prirero.android.contentupdates

/**
 * The content versions (uuids) that the server reports, by kind of update (MENU_UPDATE,
 * SESSIONS_UPDATE); bannerOnly tells that the change is only to be announced, not reloaded.
 */
data class ContentUUIDs(
    val updates: Map<String, String>,
    val bannerOnly: Boolean,
)
