/*
 * Groups callback interfaces for digit changes, completed digits, plain text and a text sink, plus
 * a create method taking an Executor and TaskCallback.
 */
package o

import androidx.camera.video.internal.encoder.InvalidConfigException
import java.util.concurrent.Executor

interface TextInputController {

    interface DigitsListener {
        fun onDigitsChange(digits: CharSequence)

        fun onDigitsComplete(digits: CharSequence)
    }

    interface TextListener {
        fun onText(text: CharSequence)
    }

    interface TextSink {
        fun getLength(): Int

        fun setText(text: CharSequence)
    }

    /**
     * Implementations may throw InvalidConfigException while creating.
     */
    @Throws(InvalidConfigException::class)
    fun create(executor: Executor, callback: TaskCallback): `CameraControl$OperationCanceledException`
}
