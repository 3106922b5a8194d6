/*
 * Lets a string map be iterated as its entries, as in a for-each loop; each iterator call reads
 * the held map's entry set afresh.
 */
package o;

import java.util.Iterator;
import java.util.Map;

public final class StringMapAdapter implements Iterable<Map.Entry<String, String>> {

    private Map<String, String> map;

    public StringMapAdapter(Map<String, String> map) {
        this.map = map;
    }

    @Override
    public final Iterator<Map.Entry<String, String>> iterator() {
        return this.map.entrySet().iterator();
    }
}
