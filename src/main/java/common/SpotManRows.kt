/*
 * Four stateless composables, each drawing one menu row type from its row model; taps go back to
 * the caller through the lambdas, and the disabled and offline flags turn off clicks rather than
 * hide the row.
 */
package common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.SyncRow

/*
 * The app menu's rows (SpotManListContent): a section title, an entry that runs its targets when
 * tapped, the signed-in person, and the sync entry. A row is drawn with a divider under it where
 * the list asks for one.
 */

@Composable
fun headerRow(row: HeaderRow) {
    // A null text draws an empty line, so the header still takes its padding and space.
    Text(
        text = row.text ?: "",
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp),
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun itemRow(row: ItemRow, drawDivider: Boolean, disabled: Boolean, onClick: () -> Unit) {
    // Tagged with the row's id for tests; a disabled row keeps its place but ignores taps.
    Column(Modifier.fillMaxWidth().testTag(row.id).clickable(enabled = !disabled, onClick = onClick)) {
        Text(
            text = row.text ?: "",
            modifier = Modifier.padding(16.dp),
            color = if (disabled) Color.Gray else Color.Unspecified
        )
        if (drawDivider) Divider()
    }
}

@Composable
fun profileRow(row: ProfileRow, offline: Boolean, onProfileClick: () -> Unit, onSwitchEventModeClick: () -> Unit) {
    // Offline gates only the inner name block; the event-mode line below stays tappable offline.
    Column(Modifier.fillMaxWidth().testTag(row.id)) {
        Column(Modifier.fillMaxWidth().clickable(enabled = !offline, onClick = onProfileClick).padding(16.dp)) {
            Text(text = row.text ?: "", fontWeight = FontWeight.Bold)
            // An empty subtitle draws no second line, so the block shrinks to the name alone.
            if (row.subtitle.isNotEmpty()) Text(text = row.subtitle)
        }
        Text(
            text = row.title ?: "",
            modifier = Modifier.fillMaxWidth().clickable(onClick = onSwitchEventModeClick).padding(16.dp)
        )
        // Unlike the other rows, the profile row always ends with a divider.
        Divider()
    }
}

@Composable
fun syncRow(row: SyncRow, drawDivider: Boolean, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().testTag(row.id).clickable(onClick = onClick)) {
        // Top and bottom padding are split between the two texts, so title and sync time sit
        // together as one 16 dp-padded block.
        Text(text = row.title ?: "", modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp))
        Text(text = row.syncTime, modifier = Modifier.padding(start = 16.dp, bottom = 16.dp, end = 16.dp), color = Color.Gray)
        if (drawDivider) Divider()
    }
}
