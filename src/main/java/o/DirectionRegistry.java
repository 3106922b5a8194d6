/*
 * Keeps LayoutDirection objects by string key and clears each one before emptying the map.
 */
package o;

import java.util.HashMap;

public class DirectionRegistry {
    final HashMap<String, LayoutDirection> directions = new HashMap();

    public final void clearAll() {
        for (LayoutDirection direction : this.directions.values()) {
            direction.clear();
        }
        this.directions.clear();
    }
}
