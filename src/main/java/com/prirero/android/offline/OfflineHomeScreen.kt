/*
 * A single Compose column draws the offline home from the caller's state: an optional banner, two
 * translated notice texts, then a lazy list of tab rows. All colours come from the caller, and
 * each row's text colour depends on the theme and on state.refreshing.
 */
package com.prirero.android.offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.OfflineHomeState
import o.TrHelper
import shared.ActionRunner

/**
 * The offline home: the event's banner, the offline notice, and the tabs that work offline; a
 * tap on a tab runs its actions.
 */
@Composable
fun OfflineHomeScreen(
    fragment: OfflineHomeFragment,
    isDarkTheme: Boolean,
    appResources: TrHelper,
    primaryColor: Color,
    secondaryColor: Color,
    state: OfflineHomeState,
    backgroundColor: Color,
    accentColor: Color,
    composeView: ComposeView
) {
    // Rows are normally white on a dark theme and black otherwise; the refreshing case below
    // overrides this.
    val textColor = if (isDarkTheme) Color.White else Color.Black
    Column(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
        // An empty banner URL leaves the banner out, so the notice texts move to the top.
        if (state.bannerUrl.isNotEmpty()) {
            // Coil loads the image from the URL; it is cropped to fill the full width at a height
            // of 160 dp.
            Image(
                painter = rememberImagePainter(state.bannerUrl),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().height(160.dp)
            )
        }
        Text(
            text = appResources.translate("offline.notification.title"),
            color = primaryColor,
            modifier = Modifier.padding(16.dp)
        )
        Text(
            text = appResources.translate("offline.notification.message"),
            color = secondaryColor,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        // Only TabBarItemRow entries of state.navigationElements become rows. Other row kinds,
        // such as headers or sync rows, are dropped by filterIsInstance, and if none are left the
        // list shows nothing.
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            // While state.refreshing is true, the row text uses the accent colour at half alpha
            // instead of textColor. A tap runs each of the row's action maps in list order through
            // ActionRunner, whether refreshing or not.
            items(state.navigationElements.filterIsInstance<TabBarItemRow>()) { row ->
                Text(
                    text = row.title,
                    color = if (state.refreshing) accentColor.copy(alpha = 0.5f) else textColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { row.actions.forEach { ActionRunner.execute(it) } }
                        .padding(16.dp)
                )
                // Every row, the last one included, is followed by a divider in the accent colour
                // at 30% alpha.
                Divider(color = accentColor.copy(alpha = 0.3f))
            }
        }
    }
}
