// Stand-in for CameraX core (androidx.camera:camera-core, which no registry serves at a version
// this build can use), with only the members the app's camera dialog calls. A device stand-in: it
// lets the code run, it opens no camera and takes no pictures.
package androidx.camera.core

import android.media.Image
import android.util.Size
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

class CameraSelector private constructor(val lensFacing: Int) {
    class Builder {
        private var lensFacing = LENS_FACING_BACK

        fun requireLensFacing(lensFacing: Int): Builder = apply { this.lensFacing = lensFacing }

        fun build(): CameraSelector = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
    }
}

/** What is known of one camera; this stand-in knows no sizes or qualities. */
interface CameraInfo

interface CameraControl {
    /** Focuses on the action's point; here it completes at once, with nothing focused. */
    fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult>
}

interface Camera {
    val cameraControl: CameraControl
    val cameraInfo: CameraInfo
}

class FocusMeteringResult(val isFocusSuccessful: Boolean)

open class MeteringPoint(val x: Float, val y: Float)

open class MeteringPointFactory(private val width: Float, private val height: Float) {
    /** The point in the preview's coordinates, scaled to 0..1 of its size. */
    fun createPoint(x: Float, y: Float): MeteringPoint =
        MeteringPoint(if (width > 0f) x / width else 0f, if (height > 0f) y / height else 0f)
}

class FocusMeteringAction private constructor(val meteringPoint: MeteringPoint) {
    class Builder(private val point: MeteringPoint) {
        fun build(): FocusMeteringAction = FocusMeteringAction(point)
    }
}

/** The stand-in's camera: its control answers every focus request as done, unfocused. */
internal class StandInCamera : Camera {
    override val cameraInfo: CameraInfo = object : CameraInfo {}
    override val cameraControl: CameraControl = object : CameraControl {
        override fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult> =
            Futures.immediateFuture(FocusMeteringResult(false))
    }
}

/** Made for the lifecycle stand-in, which has no access to the internal class. */
fun standInCamera(): Camera = StandInCamera()

abstract class UseCase {
    var targetRotation: Int = 0
}

class ViewPort(val aspectWidth: Int, val aspectHeight: Int, val rotation: Int)

class UseCaseGroup private constructor(val viewPort: ViewPort?, val useCases: List<UseCase>) {
    class Builder {
        private var viewPort: ViewPort? = null
        private val useCases = ArrayList<UseCase>()

        fun setViewPort(viewPort: ViewPort): Builder = apply { this.viewPort = viewPort }

        fun addUseCase(useCase: UseCase): Builder = apply { useCases.add(useCase) }

        fun build(): UseCaseGroup {
            require(useCases.isNotEmpty()) { "UseCase must not be empty." }
            return UseCaseGroup(viewPort, useCases)
        }
    }
}

class Preview private constructor(rotation: Int) : UseCase() {
    init {
        targetRotation = rotation
    }

    /** Where the preview frames go; the stand-in sends none. */
    fun interface SurfaceProvider {
        fun onSurfaceRequested()
    }

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        this.surfaceProvider = surfaceProvider
    }

    class Builder {
        private var rotation = 0

        fun setTargetRotation(rotation: Int): Builder = apply { this.rotation = rotation }

        fun build(): Preview = Preview(rotation)
    }
}

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)

interface ImageInfo {
    val rotationDegrees: Int
}

interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
}

class ImageCapture private constructor(val targetResolution: Size?, rotation: Int) : UseCase() {
    init {
        targetRotation = rotation
    }

    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) {
            image.close()
        }

        open fun onError(exception: ImageCaptureException) {}
    }

    /** With no camera there is no picture: the callback is told so on the executor. */
    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        executor.execute {
            callback.onError(ImageCaptureException(ERROR_CAMERA_CLOSED, "No camera in this build", null))
        }
    }

    class Builder {
        private var resolution: Size? = null
        private var rotation = 0

        fun setTargetResolution(resolution: Size): Builder = apply { this.resolution = resolution }

        fun setTargetRotation(rotation: Int): Builder = apply { this.rotation = rotation }

        fun build(): ImageCapture = ImageCapture(resolution, rotation)
    }

    companion object {
        const val ERROR_CAMERA_CLOSED = 3
    }
}
