package o;

import android.view.animation.Interpolator;

public abstract class FloatArrayInterpolator implements Interpolator {
    private float[] values;
    private float step;

    public FloatArrayInterpolator() {
    }

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        // Needs at least two values; for example, 5 values give a step of 0.25.
        this.step = 1.0f / ((float)(values.length - 1));
    }

    @Override  // android.animation.TimeInterpolator
    public float getInterpolation(float input) {
        // Inputs at or past 1 return exactly 1, and at or below 0 return exactly 0, whatever the
        // array holds.
        if(input >= 1.0f) {
            return 1.0f;
        }
        if(input <= 0.0f) {
            return 0.0f;
        }
        // The min keeps index+1 in range. For example, with 5 values and input=0.6, index is 2 and the
        // position is 0.4 of the way from values[2] to values[3].
        int index = Math.min(((int)((((float)this.values.length) - 1.0f) * input)), this.values.length - 2);
        float step = this.step;
        float start = this.values[index];
        return start + (input - ((float)index) * step) / step * (this.values[index + 1] - start);
    }
}
