/*
 * Wraps another BoundsSize and shifts its result by a fixed amount, never returning less than
 * zero. The constructor collapses chains of wrappers, so each instance holds one inner size that
 * is not itself adjusted, plus the summed adjustment. Equality and hashing use that inner size and
 * adjustment together, so 2 over (3 over base) equals 5 over base.
 */
package o;

import android.graphics.RectF;

import java.util.Arrays;

public final class AdjustedBoundsSize implements BoundsSize {

    private final BoundsSize other;
    private final float adjustment;


    /**
     * Example: new AdjustedBoundsSize(2, new AdjustedBoundsSize(3, base)) ends with other = base
     * and adjustment = 5.
     */
    public AdjustedBoundsSize(float adjustment, BoundsSize other) {
        // Flatten nested adjustments into a single one
        while (other instanceof AdjustedBoundsSize) {
            AdjustedBoundsSize adjusted = (AdjustedBoundsSize) other;
            other = adjusted.other;
            adjustment += adjusted.adjustment;
        }
        this.other = other;
        this.adjustment = adjustment;
    }

    @Override
    public final float getSize(RectF bounds) {
        // The result is clamped at zero: an inner size of 4 with adjustment -6 gives 0, not -2.
        return Math.max(0.0f, this.other.getSize(bounds) + this.adjustment);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof AdjustedBoundsSize) && this.other.equals(((AdjustedBoundsSize) obj).other)) {
            AdjustedBoundsSize that = (AdjustedBoundsSize) obj;
            if (this.adjustment == that.adjustment) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.other, Float.valueOf(this.adjustment)});
    }
}
