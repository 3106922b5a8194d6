/*
 * Collection of StoredItem entries with listeners, supporting removal, clearing, membership
 * checks, and setting an item's position or name.
 */
package app;

import java.util.List;

public interface ItemStore {
    void clear();

    void removeListener(ItemEvents.Listener listener);

    List<StoredItem> getItems();

    void removeItem(StoredItem item);

    void addListener(ItemEvents.Listener listener);

    boolean isEmpty();

    boolean contains(StoredItem item);

    void setPosition(StoredItem item, int i);

    void setName(StoredItem item, String str);
}
