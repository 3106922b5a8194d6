// Stand-in for CameraX video (androidx.camera:camera-video, which no registry serves at a version
// this build can use), with only the members the app's camera dialog calls. A device stand-in: it
// lets the code run and records nothing; a recording that is stopped ends with an error and no
// file.
package androidx.camera.video

import android.content.Context
import android.net.Uri
import android.util.Size
import androidx.camera.core.CameraInfo
import androidx.camera.core.UseCase
import androidx.core.util.Consumer
import java.io.File
import java.util.concurrent.Executor

class Quality private constructor(val name: String) {
    companion object {
        @JvmField val SD = Quality("SD")
        @JvmField val HD = Quality("HD")
        @JvmField val FHD = Quality("FHD")
        @JvmField val UHD = Quality("UHD")
        @JvmField val LOWEST = Quality("LOWEST")
        @JvmField val HIGHEST = Quality("HIGHEST")
    }
}

class FallbackStrategy private constructor(val quality: Quality, val higher: Boolean) {
    companion object {
        @JvmStatic fun higherQualityOrLowerThan(quality: Quality) = FallbackStrategy(quality, true)
        @JvmStatic fun lowerQualityOrHigherThan(quality: Quality) = FallbackStrategy(quality, false)
    }
}

class QualitySelector private constructor(val quality: Quality, val fallbackStrategy: FallbackStrategy) {
    companion object {
        @JvmStatic fun from(quality: Quality, fallbackStrategy: FallbackStrategy) = QualitySelector(quality, fallbackStrategy)

        /** The camera's video qualities: none, as the stand-in has no camera. */
        @JvmStatic fun getSupportedQualities(cameraInfo: CameraInfo): List<Quality> = emptyList()

        /**
         * This gives null for every quality, as CameraX does for a quality the camera does not
         * support.
         */
        @JvmStatic fun getResolution(cameraInfo: CameraInfo, quality: Quality): Size? = null
    }
}

class FileOutputOptions private constructor(val file: File) {
    class Builder(private val file: File) {
        fun build() = FileOutputOptions(file)
    }
}

class OutputResults(val outputUri: Uri)

open class VideoRecordEvent internal constructor() {
    class Start internal constructor() : VideoRecordEvent()

    class Finalize internal constructor(val error: Int, val outputResults: OutputResults) : VideoRecordEvent() {
        fun hasError(): Boolean = error != ERROR_NONE

        companion object {
            const val ERROR_NONE = 0
            const val ERROR_NO_VALID_DATA = 8
        }
    }
}

/** A running recording: stopping it ends it with ERROR_NO_VALID_DATA, as nothing was recorded. */
class Recording internal constructor(private val executor: Executor, private val listener: Consumer<VideoRecordEvent>) : AutoCloseable {
    private var finished = false

    fun stop() {
        if (finished) return
        finished = true
        executor.execute { listener.accept(VideoRecordEvent.Finalize(VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA, OutputResults(Uri.EMPTY))) }
    }

    override fun close() = stop()
}

class PendingRecording internal constructor(val context: Context, val outputOptions: FileOutputOptions) {
    var withAudio = false
        private set

    /**
     * This only sets a flag, whereas CameraX's withAudioEnabled throws SecurityException when the
     * RECORD_AUDIO permission is not granted.
     */
    fun withAudioEnabled(): PendingRecording = apply { withAudio = true }

    fun start(listenerExecutor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        listenerExecutor.execute { listener.accept(VideoRecordEvent.Start()) }
        return Recording(listenerExecutor, listener)
    }
}

interface VideoOutput

class Recorder private constructor(val qualitySelector: QualitySelector?) : VideoOutput {
    fun prepareRecording(context: Context, fileOutputOptions: FileOutputOptions) = PendingRecording(context, fileOutputOptions)

    class Builder {
        private var qualitySelector: QualitySelector? = null

        fun setQualitySelector(qualitySelector: QualitySelector): Builder = apply { this.qualitySelector = qualitySelector }

        // With no selector set, qualitySelector stays null here, whereas CameraX's Recorder uses
        // its default selector.
        fun build() = Recorder(qualitySelector)
    }
}

class VideoCapture<T : VideoOutput> private constructor(val output: T) : UseCase() {
    companion object {
        @JvmStatic fun <T : VideoOutput> withOutput(videoOutput: T) = VideoCapture(videoOutput)
    }
}
