package core

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.LocalAppResources
import com.samsara.beyond23.R

object PlayerComposables {
    // Built once at load, so every caller shares one instance.
    @JvmStatic
    val unmuteHint: @Composable RowScope.() -> Unit = {
        val iconModifier = Modifier.padding(8.dp)
        // The icon gets 8 dp of padding on every side.
        Icon(painterResource(R.drawable.ic_live_unmute), "", iconModifier)
        // The text comes from the app's texts, under its key.
        Text(LocalAppResources.current.translate("player.controls.tap_to_unmute"))
    }
}
