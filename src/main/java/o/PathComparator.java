/*
 * Orders encoder states by ascending bitCount, so states with fewer bits sort first.
 */
package o;

import java.util.Comparator;

final class PathComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((EncoderState)first).bitCount - ((EncoderState)second).bitCount;
    }
}
