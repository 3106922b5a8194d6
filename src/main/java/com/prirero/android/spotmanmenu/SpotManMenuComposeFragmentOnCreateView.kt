/*
 * Composable root that exposes the app lifecycle and the menu-items JSON to its descendants, then
 * draws the fragment's inner content.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.fasterxml.jackson.databind.JsonNode
import o.AppLifecycleOwner
import o.LocalLifecycle
import o.LocalObjectNode

@Composable
fun SpotManMenuComposeFragmentOnCreateViewContent(
    menuItemsObjectNode: JsonNode,
    fragment: SpotManMenuComposeFragment
) {
    // Wrapping the inner call makes both values readable by the composables beneath it.
    CompositionLocalProvider(
        LocalLifecycle provides AppLifecycleOwner.lifecycle,
        LocalObjectNode provides menuItemsObjectNode
    ) {
        SpotManMenuComposeFragmentOnCreateViewInner(fragment)
    }
}
