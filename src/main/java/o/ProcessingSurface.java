/*
 * Provides a camera surface backed by an image reader and links it to an image processor. The
 * constructor registers an image listener on a handler-backed executor and gives the processor the
 * resolution. When the parent surface's future succeeds, it passes that surface to the processor
 * under the lock. release closes the reader and surface and notifies the parent at most once; lock
 * and released guard this shared state.
 */
package o;

import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public final class ProcessingSurface extends DeferrableSurface {
    public final ImageCaptureProcessor inputWriter;
    private final CaptureCallback outputConfig;
    public final ProcessingOptions options;
    public String name;
    final Surface surface;
    final SurfaceImageReader imageReader;
    private final Handler handler;
    public final Object lock = new Object();
    public boolean released = false;
    private final Size resolution;
    private final ImageSource.ImageAvailableListener imageListener = new SurfaceImageListener(this);
    private final DeferrableSurface parentSurface;

    ProcessingSurface(final int width, final int height, final int format, final Handler handler,
                      final ProcessingOptions cameraCaptureCallback,
                      final ImageCaptureProcessor deferrableSurface, final DeferrableSurface outputDeferrableSurface,
                      final String physicalCameraId) {
        // The superclass and the resolution field get separate but equal Size objects.
        super(new Size(width, height), format);
        resolution = new Size(width, height);
        this.handler = handler;
        final HandlerBackedExecutor methodExecutor = new HandlerBackedExecutor(handler);
        // The reader uses the same width, height and format that the superclass was given.
        imageReader = new SurfaceImageReader(width, height, format, 2);
        imageReader.setImageAvailableListener(imageListener, methodExecutor);
        surface = imageReader.getSurface();
        // The capture callback belongs to the reader, which is why getOutputConfig refuses to
        // return it once released is set.
        outputConfig = imageReader.captureCallback;

        inputWriter = deferrableSurface;
        // The resolution reaches the processor before the output-surface callback is registered,
        // so it is known before any surface arrives.
        inputWriter.onResolutionUpdate(resolution);
        options = cameraCaptureCallback;
        parentSurface = outputDeferrableSurface;
        name = physicalCameraId;
        FutureUtils.addCallback(outputDeferrableSurface.getSurface(),
                new ResultCallback() {
                    @Override
                    public final void onSuccess(final Object result) {
                        final Surface surface = (Surface) result;
                        synchronized (lock) {
                            // The surface is handed over under the lock so this cannot interleave
                            // with release or getOutputConfig.
                            inputWriter.onOutputSurface(surface, 1);
                        }
                    }

                    @Override
                    public final void onFailure(final Throwable throwable) {

                    }
                }, ExecutorHelper.directExecutor());
        // Release this surface once the inherited future completes
        FutureUtils.nonCancellationPropagating(MediaBrowserCompat$MediaItem)
                .addListener(new ReleaseSurfaceFunction.ReleaseTask(this),
                        ExecutorHelper.directExecutor());
    }

    @Override
    public final PendingResult<Surface> provideSurface() {
        // Returns an already completed result holding the reader's surface.
        synchronized (lock) {
            return FutureUtils.immediateResult(surface);
        }
    }

    final CaptureCallback getOutputConfig() {
        synchronized (lock) {
            if (released) {
                throw new IllegalStateException("ProcessingSurface already released!");
            }
            return outputConfig;
        }
    }

    /**
     * The released flag, checked and set under the lock, makes repeated calls return immediately.
     * The reader is closed before its surface is released, and released is set only after all
     * three steps succeed.
     */
    public static void release(final ProcessingSurface str) {
        synchronized (str.lock) {
            if (str.released) {
                return;
            }
            str.imageReader.close();
            str.surface.release();
            str.parentSurface.read();
            str.released = true;
        }
    }
}
