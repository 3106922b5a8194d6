/*
 * Implements layoutChildRight by forwarding each write to a CaptureSession, along with the
 * SessionConfig and CameraDevice fixed at construction.
 */
package o

import android.hardware.camera2.CameraDevice
import androidx.camera.camera2.internal.CaptureSession
import androidx.camera.core.impl.SessionConfig

class SessionWriter(
    private val captureSession: CaptureSession,
    private val config: SessionConfig,
    private val device: CameraDevice,
) : layoutChildRight {
    /**
     * The argument is cast to a List, so a non-List throws here, while its elements are not
     * checked.
     */
    override fun write(list: Any): postAnimationRunner<Void> =
        captureSession.write(list as List<Nothing>, config, device)
}
