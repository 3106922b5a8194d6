/*
 * Declares a contract for reading camera capture metadata and writing it into an EXIF builder,
 * along with two nested callback interfaces built on the password reset view and presenter
 * contracts.
 */
package o

import android.hardware.camera2.CaptureResult
import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.utils.ExifData

interface DeviceTypeResolver {
    fun captureResult(): CaptureResult
    fun onExif(exifData: ExifData.Builder)
    fun tintList(): TintList
    fun timestampNanos(): Long
    fun flashState(): CameraCaptureMetaData.FlashState

    interface Listener : PasswordResetContract.View {
        fun onItemSelected(label: String, index: Int)
    }

    interface ButtonListener : PasswordResetContract.Presenter {
        fun addButton(label: String, activationType: String, activationPageIndex: Int)
    }
}
