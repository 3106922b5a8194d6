/*
 * Wraps Material's TopAppBar: the title is kept to one line and an IconButton sits in the
 * navigation slot. All colours come from the caller; SessionCheckInScreen passes its toolbar and
 * onToolbar colours.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow

/** The check-in screen's top bar: a title, and a navigation icon that runs [onNavigationClick]. */
@Composable
fun Toolbar(
    title: String,
    backgroundColor: Color,
    contentColor: Color,
    onNavigationClick: () -> Unit,
    navigationIcon: ImageVector = Icons.Default.ArrowBack,
) {
    // Neither the title nor the icon sets its own colour, so contentColor applies to both. A title
    // too long for the bar is cut with an ellipsis.
    TopAppBar(
        title = { Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = {
            IconButton(onClick = onNavigationClick) { Icon(navigationIcon, contentDescription = null) }
        },
        backgroundColor = backgroundColor,
        contentColor = contentColor,
    )
}
