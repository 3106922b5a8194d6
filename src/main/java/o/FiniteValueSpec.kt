/*
 * Starts camera focus and metering, and loads bitmaps on a scheduler. FocusMeteringRunnable is
 * posted by TimedValueSpec's resolver to the camera executor. It turns AF, AE and AWB points into
 * regions, capped by the camera's limit for each kind. It then either passes the regions and the
 * completer to the camera or fails the completer.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.MeteringRectangle
import android.net.Uri
import android.util.Rational
import androidx.camera.core.CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.t
import com.pspdfkit.internal.uf
import io.reactivex.internal.operators.single.SingleSubscribeOn

interface FiniteValueSpec<D : SpecValue> : ValueSpec<D> {

    class FocusMeteringRunnable : Runnable {
        lateinit var camera: CameraImpl
        lateinit var completer: CallbackToFutureAdapter.Completer<Any>
        lateinit var points: MeteringPoints

        constructor(
            camera: CameraImpl,
            completer: CallbackToFutureAdapter.Completer<Any>,
            points: MeteringPoints
        ) {
            this.camera = camera
            this.completer = completer
            this.points = points
        }

        /**
         * Leaves all three lateinit fields unset, so each must be assigned before run; reading an
         * unset one throws UninitializedPropertyAccessException.
         */
        constructor()

        override fun run() {
            if (!camera.isActive) {
                completer.setException(CameraControl.OperationCanceledException("Camera is not active."))
                return
            }
            val sensorRect = camera.cameraInfo.cropTracker.cropSource.getCropRect()
            // Without an explicit aspect ratio, the crop rectangle's own shape is used, so a
            // 4000×3000 crop gives 4:3.
            val aspectRatio = camera.aspectRatio ?: camera.cameraInfo.cropTracker.cropSource.getCropRect().run {
                Rational(width(), height())
            }
            // The last argument selects the region kind: 1 = AF, 2 = AE, 4 = AWB
            val afRegions: List<MeteringRectangle> = camera.meteringRectangles(points.af, camera.cameraInfo.cameraCharacteristics[CameraCharacteristics.CONTROL_MAX_REGIONS_AF] ?: 0, aspectRatio, sensorRect, 1)
            val aeRegions: List<MeteringRectangle> = camera.meteringRectangles(points.ae, camera.cameraInfo.cameraCharacteristics[CameraCharacteristics.CONTROL_MAX_REGIONS_AE] ?: 0, aspectRatio, sensorRect, 2)
            val awbRegions: List<MeteringRectangle> = camera.meteringRectangles(points.awb, camera.cameraInfo.cameraCharacteristics[CameraCharacteristics.CONTROL_MAX_REGIONS_AWB] ?: 0, aspectRatio, sensorRect, 4)
            // Metering starts when at least one kind yields a region; only when all three lists
            // are empty does control fall through to the failure below.
            if (!(afRegions.isEmpty() && aeRegions.isEmpty() && awbRegions.isEmpty())) {
                // Earlier focus and metering work and its timeout are cancelled before
                // meteringCompleter is replaced with this request's completer.
                camera.cancelPendingFocus("Cancelled by another startFocusAndMetering()")
                camera.cancelPendingMetering("Cancelled by another startFocusAndMetering()")
                camera.timeoutFuture?.let {
                    it.cancel(true)
                    camera.timeoutFuture = null
                }
                camera.meteringCompleter = completer
                val noRegions = CameraImpl.NO_REGIONS
                // toArray copies each list into a typed MeteringRectangle array, allocating a new
                // one whenever the list does not fit the array passed in.
                camera.startMetering(
                    (afRegions as java.util.Collection<MeteringRectangle>).toArray(noRegions),
                    (aeRegions as java.util.Collection<MeteringRectangle>).toArray(noRegions),
                    (awbRegions as java.util.Collection<MeteringRectangle>).toArray(noRegions),
                    points
                )
                return
            }
            completer.setException(IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."))
        }

        companion object {

            @JvmStatic
            fun loadBitmap(context: Context, imageUri: Uri): DeferredResult<Bitmap> {
                ik.a(context, "context")
                ik.a(imageUri, "imageUri")
                val result = DeferredResult.create(BitmapLoader(context, imageUri))
                val scheduler = (uf.u() as t).b(10)
                NullChecks.requireNonNull(scheduler, "scheduler is null")
                return ResultHooks.apply(SingleSubscribeOn(result, scheduler))
            }
            
        }
        
    }
}
