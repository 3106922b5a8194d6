/*
 * Groups static helpers that each forward one call to a camera2 device or callback, so callers
 * reach these methods through small named wrappers.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public final class CameraCallbackCompat {

    public static class AvailabilityHelper {
        /**
         * onCameraAccessPrioritiesChanged is a CameraManager.AvailabilityCallback method added at
         * API level 30.
         */
        public static void notifyCameraAccessPrioritiesChanged(CameraManager.AvailabilityCallback availabilityCallback) {
            availabilityCallback.onCameraAccessPrioritiesChanged();
        }
    }

    public static class DeviceHelper {
        public static void closeDevice(CameraDevice cameraDevice) {
            cameraDevice.close();
        }
    }

    public static class SessionEmptyHelper {
        /**
         * onCaptureQueueEmpty is a session state callback added at API level 26.
         */
        public static void notifyCaptureQueueEmpty(CameraCaptureSession.StateCallback stateCallback, CameraCaptureSession cameraCaptureSession) {
            stateCallback.onCaptureQueueEmpty(cameraCaptureSession);
        }
    }

    public static class CaptureBufferHelper {
        /**
         * onCaptureBufferLost, added at API level 24, reports that the output for this surface and
         * frame number was not produced.
         */
        public static void notifyCaptureBufferLost(CameraCaptureSession.CaptureCallback captureCallback, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, Surface surface, long frameNumber) {
            captureCallback.onCaptureBufferLost(cameraCaptureSession, captureRequest, surface, frameNumber);
        }
    }

    public static class SessionSurfaceHelper {
        /**
         * onSurfacePrepared, added at API level 23, follows a prepare request on that output
         * surface.
         */
        public static void notifySurfacePrepared(CameraCaptureSession.StateCallback stateCallback, CameraCaptureSession cameraCaptureSession, Surface surface) {
            stateCallback.onSurfacePrepared(cameraCaptureSession, surface);
        }
    }
}
