/*
 * Holds camera callback plumbing. The outer Runnable delivers one capture failure to one listener
 * when run, so it can be handed to anything that runs tasks. ComposedStateCallback fans each
 * camera device state event out to several callbacks. NoOpStateCallback ignores every event, and
 * the composer leaves it out.
 */
package app;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.CameraCaptureFailure;

import java.util.ArrayList;
import java.util.List;

public final class CaptureFailureNotifier implements Runnable {
    public CaptureFailureListener target;
    public CameraCaptureFailure failure;

    public CaptureFailureNotifier(CaptureFailureListener target, CameraCaptureFailure failure) {
        this.target = target;
        this.failure = failure;
    }

    @Override
    public final void run() {
        // Both fields must be set before run, since the no-argument constructor leaves them null.
        this.target.onFailure(this.failure);
    }

    CaptureFailureNotifier() {
    }

    // Forwards every state change to each given callback except the no-op ones.
    public static final class ComposedStateCallback extends CameraDevice.StateCallback {
        /**
         * Filled only in the constructor, so later changes to the caller's list are not seen.
         */
        private final List<CameraDevice.StateCallback> callbacks = new ArrayList<>();

        public ComposedStateCallback(List<CameraDevice.StateCallback> list) {
            for (CameraDevice.StateCallback callback : list) {
                // Every NoOpStateCallback instance is dropped and the rest keep their order;
                // composing [a, noop, b] forwards to a and then b.
                if (!(callback instanceof NoOpStateCallback)) {
                    callbacks.add(callback);
                }
            }
        }

        @Override
        public final void onOpened(CameraDevice cameraDevice) {
            // Callbacks run in list order on the calling thread, and an exception from one stops
            // delivery to those after it.
            for (CameraDevice.StateCallback callback : callbacks) {
                callback.onOpened(cameraDevice);
            }
        }

        @Override
        public final void onClosed(CameraDevice cameraDevice) {
            for (CameraDevice.StateCallback callback : callbacks) {
                callback.onClosed(cameraDevice);
            }
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
            for (CameraDevice.StateCallback callback : callbacks) {
                callback.onDisconnected(cameraDevice);
            }
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int error) {
            for (CameraDevice.StateCallback callback : callbacks) {
                callback.onError(cameraDevice, error);
            }
        }
    }

    public static final class NoOpStateCallback extends CameraDevice.StateCallback {
        @Override
        public final void onClosed(CameraDevice cameraDevice) {
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int error) {
        }

        @Override
        public final void onOpened(CameraDevice cameraDevice) {
        }
    }
}
