/*
 * Matches only menu maps whose is_in_nav_bar entry equals Boolean true.
 */
package com.prirero.android.bottombar

internal val IS_IN_BOTTOM_BAR_FILTER: (Map<String, Any?>) -> Boolean = { it["is_in_nav_bar"] == true }
