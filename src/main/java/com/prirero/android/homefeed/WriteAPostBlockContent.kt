/*
 * Shows the translated string for the feed.post key, tinted with the colour returned by the
 * fragment's theme helper.
 */
package com.prirero.android.homefeed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun WriteAPostBlockContent(fragment: HomeFeedComposeFragment) {
    Text(text = fragment.trHelper.getString("feed.post"),
            color = Color(fragment.themeHelper.color()))
}
