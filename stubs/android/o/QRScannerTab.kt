// Device stand-in for the session check-in's QR scanner tab: the camera preview and its code
// reader are a device this build has none of, so the tab scans nothing. It shows the check-in
// count and the scanner frame in the colour that the scan state gives.
package o

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirero.android.attendancescanner.ui.QRScannerTabState

@Composable
fun QRScannerTab(
    isActive: Boolean,
    state: QRScannerTabState?,
    alreadyCheckedIn: Int,
    expectedAttendance: Int,
    onQRCodeScanned: (String) -> Unit,
) {
    Box(
        Modifier.fillMaxSize().padding(32.dp).border(2.dp, state?.borderColor ?: Color.Transparent),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Text("$alreadyCheckedIn/$expectedAttendance", Modifier.padding(16.dp))
    }
}
