/*
 * A BaseEntry subtype built from three ints, optionally with a list of strings.
 */
package app;

import java.util.ArrayList;
import java.util.List;

public final class IntTripleEntry extends BaseEntry {
    public IntTripleEntry(int first, int second, int third) {
        new ArrayList(0);
    }

    public IntTripleEntry(int first, int second, int third, List<String> list) {
    }
}
