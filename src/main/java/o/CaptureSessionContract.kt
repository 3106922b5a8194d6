package o

import android.hardware.camera2.CameraDevice
import androidx.camera.core.impl.SessionConfig

/**
 * A camera capture session's contract that stood in AccountLoginContract.kt under the same name
 * (out of the build: SessionItem, PendingResult and SessionOpener stand nowhere in the first commit).
 */
interface CaptureSessionContract {
    fun clearEmailInput()
    fun setSessionConfig(sessionConfig: SessionConfig)
    fun getSessionConfig(): SessionConfig

    fun setItems(items: List<SessionItem>)
    fun getItems(): List<SessionItem>

    /**
     * Both calls report completion through the returned PendingResult, not on return.
     */
    fun setEnabled(enabled: Boolean): PendingResult<Void>
    fun configure(sessionConfig: SessionConfig, cameraDevice: CameraDevice, opener: SessionOpener): PendingResult<Void>

    fun hideKeyboard()
}
