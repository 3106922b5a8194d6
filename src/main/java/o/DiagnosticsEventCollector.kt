/*
 * Routes each DiagnosticsEvent from the flow to its effect: a short snackbar through the screen
 * state, error handling on the activity, a device status refresh, or finishing the current
 * session. Any other event falls through every branch and is ignored.
 */
package o

import androidx.compose.material.SnackbarDuration
import com.prirero.android.models.DeviceStatus
import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosticsEventCollector(
    private val screenState: ScreenState,
    private val activity: DiagnosticsActivity
) : FlowCollector<DiagnosticsEvent> {

    override suspend fun emit(value: DiagnosticsEvent) {
        if (value is ShowMessageEvent) {
            screenState.basePath.show(value.message, null, SnackbarDuration.Short)
            return
        }
        if (value is ErrorEvent) {
            DiagnosticsActivity.handleError(activity, value.error)
        } else if (value == UpdateDeviceStatusEvent) {
            DeviceStatus.updateDeviceStatusDocument()
        } else if (value == FinishSessionEvent) {
            SessionController.getInstance().value.finish()
        }
    }
}
