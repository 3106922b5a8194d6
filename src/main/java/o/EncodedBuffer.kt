package o

import android.media.MediaCodec
import java.nio.ByteBuffer

/**
 * Being AutoCloseable, an instance can be scoped with Kotlin's use block, which calls close even
 * when the body throws.
 */
interface EncodedBuffer : AutoCloseable { 
    /**
     * May return null, so callers must check before reading bytes.
     */
    fun byteBuffer(): ByteBuffer?

    fun bufferInfo(): MediaCodec.BufferInfo

    fun isKeyFrame(): Boolean

    fun presentationTimeUs(): Long

    fun size(): Long

    override fun close()

    interface View : PasswordResetContract.View {
        fun showPinLayout()

        fun clearPinFields(millisBeforeExecution: Long)

        fun showResendText()

        fun hideResendText()

        fun startResendCountDown(label: String, countDownStartSecond: Int)

        fun displayInvalidCodeText(invalidMessage: String)

        fun showInvalidCodeLayout()

        fun displayOpenEmailText(open: String)

        fun displayQuestionText(question: String)

        fun displayResendText(resend: String)

        fun openEmailApp()
    }

    interface Presenter : PasswordResetContract.Presenter {
        fun onCodeChanged(code: CharSequence)

        fun onResendClicked()

        fun onOpenEmailClicked()

        fun onCountDownFinished()
    }
}
