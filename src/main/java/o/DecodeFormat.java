/*
 * Detects a flip from three-axis sensor readings. Each event is smoothed into gravity, classified
 * as face up, face down or neither, and timed from the last change of class; listener.onTrigger
 * fires when face-up has lasted over 250 ms after a face-down stage.
 */
package o;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class DecodeFormat implements SensorEventListener {
    private long changeTimestamp = -1;
    private int currentPosition = 0;
    private final float[] gravity = new float[3];
    /**
     * Stage: -1 before arming, 0 armed and waiting for face-down, 1 face-down seen and waiting for
     * face-up.
     */
    private int lastTrigger = -1;
    private final Listener listener;

    public interface Listener {
        void onTrigger();
    }

    public DecodeFormat(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;
        // Low-pass filter the raw readings.
        for (int i = 0; i < 3; i++) {
            float[] filtered = this.gravity;
            // Smoothing factor 0.7: from 0, a steady 9.8 gives 6.86 after one event and 8.918
            // after two, so the class can lag a few events.
            filtered[i] = filtered[i] + ((values[i] - this.gravity[i]) * 0.7f);
        }
        float[] current = this.gravity;
        int previousPosition = this.currentPosition;
        float lengthSquared = current[0] * current[0] + current[1] * current[1] + current[2] * current[2];
        // -1: facing up, 1: facing down, 0: neither, judged by the z axis and the overall magnitude.
        this.currentPosition = 0;
        float[] zCheck = this.gravity;
        if (zCheck[2] > 7.8f && zCheck[2] < 11.8f) {
            this.currentPosition = -1;
        }
        float[] zCheckInverse = this.gravity;
        if (zCheckInverse[2] < -7.8f && zCheckInverse[2] > -11.8f) {
            this.currentPosition = 1;
        }
        // The bounds are 7.8² and 11.8², so the length must lie between 7.8 and 11.8, or the class
        // is neither even when z alone qualified.
        if (lengthSquared < 60.840004f || lengthSquared > 139.24f) {
            this.currentPosition = 0;
        }
        if (previousPosition != this.currentPosition) {
            this.changeTimestamp = sensorEvent.timestamp;
        }
        // In nanoseconds, as SensorEvent timestamps are: 250000000 is 250 ms.
        long elapsed = sensorEvent.timestamp - this.changeTimestamp;
        int position = this.currentPosition;
        if (position == -1) {
            // A flip completes only after a face-down stage, and then the detector re-arms.
            if (elapsed > 250000000 && this.lastTrigger == 1) {
                hasAlpha.AudioAttributesImplBaseParcelizer();
                this.lastTrigger = 0;
                this.listener.onTrigger();
            }
        } else if (position != 0) {
            // Face-down advances only from the armed stage, never from -1.
            if (position == 1 && elapsed > 250000000 && this.lastTrigger == 0) {
                hasAlpha.AudioAttributesImplBaseParcelizer();
                this.lastTrigger = 1;
            }
        } else if (elapsed > 1000000000 && this.lastTrigger != 0) {
            hasAlpha.AudioAttributesImplBaseParcelizer();
            this.lastTrigger = 0;
        }
    }
}
