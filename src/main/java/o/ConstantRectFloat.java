/*
 * RectSize that ignores the bounding box and returns one fixed float, with equality based on that
 * value.
 */
package o;

import android.graphics.RectF;

import java.util.Arrays;

public final class ConstantRectFloat implements RectSize {
    private final float constantValue;

    public ConstantRectFloat(float constantValue) {
        this.constantValue = constantValue;
    }

    @Override
    public final float getSize(RectF bBox) {
        return this.constantValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstantRectFloat)) {
            return false;
        }
        // Uses primitive ==, so a NaN value never matches, and 0.0f matches -0.0f.
        return this.constantValue == ((ConstantRectFloat) obj).constantValue;
    }

    @Override
    public final int hashCode() {
        // Wrapping the value in a one-element array makes the hash 31 + Float.hashCode(value).
        return Arrays.hashCode(new Object[]{Float.valueOf(this.constantValue)});
    }
}
