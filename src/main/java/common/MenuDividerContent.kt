/*
 * Supplies a column-scope composable that draws a menu divider with the given Dp, colored by the
 * theme's divider color.
 */
package common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.prirero.android.helpers.Themer

val lambda: @Composable ColumnScope.(Dp) -> Unit = { dp: Dp ->
    MenuDivider(dp, color = Color(Themer.getDividerColor()))
}
