package app

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.navigation.Navigation

/**
 * The top bar of a compose screen: the event theme's navigation bar colours, and a back arrow
 * that goes up in the screen's navigation.
 */
@Composable
fun ScreenHeader(title: String = "") {
    val theme = LocalThemeHelper.current
    val view = LocalView.current
    val contentColor = Color(theme.navigationBarTitleColor())
    TopAppBar(
        title = { androidx.compose.material.Text(title, color = contentColor) },
        navigationIcon = {
            IconButton(onClick = { Navigation.findNavController(view).navigateUp() }) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = contentColor)
            }
        },
        backgroundColor = Color(theme.navigationBarBackground()),
        contentColor = contentColor,
    )
}
