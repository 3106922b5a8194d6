/*
 * Curve built from text of the form name(v0, v1, ..., vn). The numbers become samples spaced
 * evenly over times 0 to 1, padded with shifted copies before and after them, and are handed to
 * CurveSolver. valueAt and rateAt delegate to that solver. The constructor also prints the
 * solver's evaluate results at 0 and 1 to standard output.
 */
package o;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Arrays;

public final class PathMeasureCurve extends CurveBase
{
    private CurveSolver solver;
    
    PathMeasureCurve(final String text) {
        super.definition = text;
        // Capacity is half the text length; copyOf below trims the array to the numbers actually
        // parsed.
        final double[] values = new double[super.definition.length() / 2];
        // Parses the comma-separated numbers between the parentheses.
        int start = text.indexOf(40) + 1;
        int comma = text.indexOf(44, start);
        int count = 0;
        while (comma != -1) {
            values[count] = Double.parseDouble(text.substring(start, comma).trim());
            start = comma + 1;
            comma = text.indexOf(44, start);
            ++count;
        }
        // The last number ends at the closing parenthesis. Text with no '(' starts parsing at
        // index 0, and text with no ')' makes substring throw.
        values[count] = Double.parseDouble(text.substring(start, text.indexOf(41, start)).trim());
        final double[] copy = Arrays.copyOf(values, count + 1);
        // With last = n there are 3n + 1 slots: indices 0 to n-1 hold the copies before, n to 2n
        // the samples, and 2n+1 to 3n the copies after. For example, values 0, 0.5, 1 give last 2,
        // step 0.5 and 7 slots, with times -1, -0.5, 0, 0.5, 1, 1.5, 2. A single number gives last
        // 0 and an infinite step.
        final int pointCount = copy.length * 3 - 2;
        final int last = copy.length - 1;
        final double step = 1.0 / last;
        final double[][] points = (double[][])Array.newInstance(Double.TYPE, pointCount, 1);
        final double[] times = new double[pointCount];
        for (int j = 0; j < copy.length; ++j) {
            final double value = copy[j];
            final int index = j + last;
            points[index][0] = value;
            final double time = j * step;
            times[index] = time;
            if (j > 0) {
                final int after = (last << 1) + j;
                points[after][0] = value + 1.0;
                times[after] = time + 1.0;
                final int before = j - 1;
                // Value and time both drop by 1 + step, so in the example above sample 1 (0.5 at
                // time 0.5) becomes -1 at time -1 in slot 0.
                points[before][0] = value - 1.0 - step;
                times[before] = time - 1.0 - step;
            }
        }
        final CurveSolver solver = new CurveSolver(times, points);
        final PrintStream out = System.out;
        final StringBuilder sb = new StringBuilder(" 0 ");
        sb.append(solver.evaluate(0.0));
        out.println(sb.toString());
        final PrintStream out2 = System.out;
        final StringBuilder sb2 = new StringBuilder(" 1 ");
        sb2.append(solver.evaluate(1.0));
        out2.println(sb2.toString());
        this.solver = solver;
    }
    
    @Override
    public final double valueAt(final double x) {
        // Reads dimension 0, the only column each point has.
        return this.solver.valueAt(x, 0);
    }
    
    @Override
    public final double rateAt(final double x) {
        // The same evaluate call whose results at 0 and 1 the constructor prints.
        return this.solver.evaluate(x);
    }
}
