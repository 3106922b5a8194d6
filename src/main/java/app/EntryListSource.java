/*
 * Single-method interface for anything that can supply a list of ListEntry items.
 */
package app;

import java.util.List;

public interface EntryListSource {
    List<ListEntry> getEntries();
}
