/*
 * Declares frame accessors for timestamp, rotation, matrix and tag, plus an EXIF setter. It nests
 * view and presenter contracts that extend the password reset contract with email input, error
 * display and text callbacks.
 */
package o

import android.graphics.Matrix
import android.os.Bundle
import androidx.camera.core.impl.utils.ExifData

interface FrameInfo {
    fun getTimestampNanos(): Long
    fun setExifData(ifdEntry: ExifData.IconCompatParcelizer)
    fun getRotation(): Int
    fun getTrackTint(): FrameTag
    fun getMatrix(): Matrix
    interface EmailView : PasswordResetContract.View {
        fun displayEmailInputHint(emailInputHint: String)
        fun getEmailInputValue(): String
        fun setEmailInputValue(email: String)
        fun showErrorOnEmailInputField(errorMessage: String)
        fun showRecoverSuccess(bundle: Bundle)
    }

    interface TextListener : PasswordResetContract.Presenter {
        fun onText(string: String)
    }
}
