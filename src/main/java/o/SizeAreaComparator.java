/*
 * Orders Size objects by area, smallest first, or largest first when reversed is true.
 */
package o;

import android.util.Size;

import java.util.Comparator;

public final class SizeAreaComparator implements Comparator {
    private boolean reversed;

    public SizeAreaComparator() {
        this(false);
    }

    public SizeAreaComparator(boolean reversed) {
        this.reversed = reversed;
    }

    public final int compare(Object first, Object second) {
        Size size = (Size) first;
        Size size2 = (Size) second;
        // Long products keep large sizes from overflowing, e.g. 50000x50000 is 2.5e9, too big for
        // int.
        int signum = Long.signum((((long) size.getWidth()) * ((long) size.getHeight())) - (((long) size2.getWidth()) * ((long) size2.getHeight())));
        return this.reversed ? -signum : signum;
    }
}
