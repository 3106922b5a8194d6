package com.prirero.android.modules.qrscanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.map
import o.ServiceLocator
import shared.ConnectivityState

/** The scanner's notice over the camera: shown while the device is offline (codes resolve online). */
@Composable
fun ScannerContent() {
    val monitor = ServiceLocator.connectivityMonitor()
    val online = remember { monitor.states().map { it == ConnectivityState.Online } }
        .collectAsState(initial = monitor.isOnline())
    if (!online.value) {
        Text(
            text = ServiceLocator.translations().translate("offline.notification.title"),
            color = Color.White,
            modifier = Modifier.fillMaxWidth().background(Color.DarkGray).padding(12.dp)
        )
    }
}
