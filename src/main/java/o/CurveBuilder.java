/*
 * Builds curve input in two separate ways. add keeps the positions and values arrays sorted by
 * position, one insertion at a time. parse turns a bracketed list of numbers into a wrapped time
 * series and hands it to a new CurveSolver. add never touches curve, and parse never reads
 * positions or values.
 */
package o;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class CurveBuilder {
    public int dimension;
    public double period = 6.283185307179586;
    /**
     * add keeps this ascending, matched index for index with values.
     */
    public double[] positions = new double[0];
    public double[] scratch;
    public CurveSolver curve;
    public float[] values = new float[0];

    public CurveBuilder() {
    }

    /**
     * On a miss, binarySearch returns -(insertion point)-1, which the first branch undoes. On a
     * hit the match index is reused, so an equal position goes in before the existing one and
     * duplicates are kept.
     */
    public final void add(double position, float value) {
        int index;
        int length = this.values.length + 1;
        int found = Arrays.binarySearch(this.positions, position);
        if (found < 0) {
            index = -found - 1;
        } else {
            index = found;
        }
        // Example: positions [0.2, 0.6], add 0.4. The search returns -2, so index is 1. copyOf
        // gives [0.2, 0.6, 0.0], the arraycopy moves one element to get [0.2, 0.6, 0.6], and the
        // write gives [0.2, 0.4, 0.6].
        this.positions = Arrays.copyOf(this.positions, length);
        this.values = Arrays.copyOf(this.values, length);
        this.scratch = new double[length];
        double[] positions = this.positions;
        System.arraycopy(positions, index, positions, index + 1, (length - index) - 1);
        System.arraycopy(this.values, index, this.values, index + 1, (length - index) - 1);
        this.positions[index] = position;
        this.values[index] = value;
    }

    /**
     * A null string only sets dimension and leaves any earlier curve in place.
     */
    public final void parse(int i, String str) {
        this.dimension = i;
        if (str != null) {
            int mirrored;
            double t;
            // Reads a comma separated list of numbers between '(' and ')'.
            double[] parsed = new double[(str.length() / 2)];
            int start = str.indexOf(40) + 1;
            int comma = str.indexOf(44, start);
            i = 0;
            while (comma != -1) {
                parsed[i] = Double.parseDouble(str.substring(start, comma).trim());
                start = comma + 1;
                comma = str.indexOf(44, start);
                i++;
            }
            // The last number ends at the closing bracket, so a list with no comma gives a single
            // number.
            parsed[i] = Double.parseDouble(str.substring(start, str.indexOf(41, start)).trim());
            double[] points = Arrays.copyOf(parsed, i + 1);
            // n numbers become 3n-2 samples: n in the middle, plus n-1 copies on each side,
            // because point 0 gets no copies.
            int size = ((points.length - 1) * 2) + points.length;
            int last = points.length - 1;
            double step = 1.0d / last;
            double[][] curveValues = (double[][]) Array.newInstance(double.class, new int[]{size, 1});
            double[] times = new double[size];
            // The points are repeated one period before and one period after so the curve wraps around.
            i = 0;
            // Example "(0, 0.5, 1)": last is 2, step 0.5, size 7. The middle copies fill slots 2-4
            // at times 0, 0.5 and 1. i=1 writes 1.5 to slot 5 and -1.0 to slot 0; i=2 writes 2.0
            // to slot 6 and -0.5 to slot 1. Times then run from -1 to 2 in order.
            while (i < points.length) {
                int center = i + last;
                curveValues[center][0] = points[i];
                t = i * step;
                times[center] = t;
                if (i > 0) {
                    mirrored = (last << 1) + i;
                    curveValues[mirrored][0] = points[i] + 1.0d;
                    times[mirrored] = t + 1.0d;
                    mirrored = i - 1;
                    curveValues[mirrored][0] = (points[i] - 1.0d) - step;
                    times[mirrored] = (t - 1.0d) - step;
                }
                i++;
            }
            this.curve = new CurveSolver(times, curveValues);
        }
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pos =");
        stringBuilder.append(Arrays.toString(this.positions));
        stringBuilder.append(" period=");
        stringBuilder.append(Arrays.toString(this.values));
        return stringBuilder.toString();
    }

    // Attribute indices into STYLEABLE.
    public static final class Attrs {
        public static final int INDEX_APP_ATTR_2;
        public static final int INDEX_APP_ATTR_7;
        public static final int INDEX_APP_ATTR_8;
        public static final int INDEX_APP_ATTR_4;
        public static final int INDEX_APP_ATTR_3;
        public static final int INDEX_APP_ATTR_6;
        public static final int INDEX_APP_ATTR_5;
        public static final int INDEX_APP_ATTR_9;
        public static final int INDEX_APP_ATTR_11;
        public static final int INDEX_APP_ATTR_10;
        public static final int INDEX_APP_ATTR_12;
        public static final int INDEX_ANDROID_ATTR;
        public static final int INDEX_APP_ATTR_1;
        /**
         * Entry k is the attribute that the INDEX constant with value k points at, so the array
         * order and those constants must change together.
         */
        public static final int[] STYLEABLE;

        static {
            INDEX_APP_ATTR_2 = 2;
            INDEX_APP_ATTR_7 = 7;
            INDEX_APP_ATTR_8 = 8;
            INDEX_APP_ATTR_4 = 4;
            INDEX_APP_ATTR_3 = 3;
            INDEX_APP_ATTR_6 = 6;
            INDEX_APP_ATTR_5 = 5;
            INDEX_APP_ATTR_9 = 9;
            INDEX_APP_ATTR_11 = 11;
            INDEX_APP_ATTR_10 = 10;
            INDEX_APP_ATTR_12 = 12;
            INDEX_ANDROID_ATTR = 0;
            INDEX_APP_ATTR_1 = 1;
            STYLEABLE = new int[]{16843037, 2130969825, 2130969826, 2130969827, 2130969828,
                    2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836};
        }
    }
}
