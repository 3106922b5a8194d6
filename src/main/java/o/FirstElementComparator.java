/*
 * Orders int arrays ascending by their first element: compare returns first[0] minus second[0], so
 * {2} against {5} gives -3 and {2} sorts first.
 */
package o;

import java.util.Comparator;

final class FirstElementComparator implements Comparator<int[]> {
    final AnimatingChildChecker checker;

    FirstElementComparator(AnimatingChildChecker checker) {
        this.checker = checker;
    }

    @Override
    public final int compare(int[] first, int[] second) {
        return first[0] - second[0];
    }
}
