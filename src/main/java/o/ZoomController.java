/*
 * Sets up zoom for a camera by choosing a ZoomControl, seeding zoom state from its ratio bounds at
 * 1.0, and subscribing to capture results. Each TotalCaptureResult the session passes to this
 * listener goes on to the chosen control.
 */
package o;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.Range;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class ZoomController implements CameraControlImpl.CaptureResultListener {
    public final ZoomStateHolder zoomState;
    public final CameraControlImpl camera;
    public final Executor executor;
    public boolean enabled = false;
    private CameraControlImpl.CaptureResultListener captureListener = this;
    public final ZoomControl control;
    public final BrandingCache<ZoomInfo> zoomLiveData;

    public interface ZoomControl {
        void addCaptureListener(CaptureOptions.Builder builder);

        Rect getCropRegion();

        float getMaxZoomRatio();

        float getMinZoomRatio();

        void onCaptureResult(TotalCaptureResult totalCaptureResult);

        void reset();

        void setZoomRatio(float zoomRatio, CallbackToFutureAdapter.Completer<Void> completer);
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
        this.control.onCaptureResult(totalCaptureResult);
        return false;
    }

    static Range<Float> getZoomRatioRange(CameraCharacteristicsHolder characteristics) {
        try {
            return characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        } catch (AssertionError e) {
            return null;
        }
    }

    ZoomController(CameraControlImpl camera, CameraCharacteristicsHolder characteristics, Executor executor) {
        this.camera = camera;
        this.executor = executor;
        // Ratio zoom is used only from API 30, where CONTROL_ZOOM_RATIO_RANGE exists, and only
        // when the device reports it. Otherwise zoom falls back to cropping.
        this.control = Build.VERSION.SDK_INT >= 30 && getZoomRatioRange(characteristics) != null ? new ZoomImplementations.ZoomRatioImpl(characteristics) : new CropRegionZoomImpl(characteristics);
        this.zoomState = new ZoomStateHolder(this.control.getMaxZoomRatio(), this.control.getMinZoomRatio());
        // The starting ratio of 1.0 means no zoom.
        this.zoomState.setZoomRatio(1.0f);
        // The snapshot is taken after the ratio is set, so the first published value shows 1.0.
        this.zoomLiveData = new BrandingCache<>(ZoomStateSnapshot.create(this.zoomState));
        // Registration comes last, so results arrive only once control and state exist.
        camera.sessionCallback.resultListeners.add(this.captureListener);
    }
}
