/*
 * Routes a sample to handlers registered by entry name. process reads simple entries and then
 * composite entries from the transaction, passes each enabled entry to the handler found under its
 * name, and ends the transaction once both read calls return. A composite with no handler is
 * searched through its children instead. Index builds a name-to-handler map in which the first
 * resource to claim a name keeps it.
 */
package o;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LongTaskAggregator extends HandlerRegistry {

  final Map<String, EntryHandler> resourcesByName;
  private final boolean enabled;

  LongTaskAggregator(boolean enabled, Map<String, EntryHandler> resourcesByName) {
    this.enabled = enabled;
    this.resourcesByName = resourcesByName;
  }

  @Override
  public void process(final Sample sample, Transaction tx) {
    // When disabled, both reads receive -1 instead of the sample's nanos value.
    final int nanos = !enabled
        ? -1
        : sample.getNanos();
    tx.readSimple(nanos, new Transaction.Callback<Entry.Simple>() {
      @Override
      public void onItems(List<Entry.Simple> items) {
        for (Entry.Simple item : items) {
          if (item.isEnabled()) {
            String name = item.getName();
            EntryHandler resource = resourcesByName.get(name);
            if (resource != null) {
              resource.handle(sample, LongTaskAggregator.this, item);
            }
          }
        }
      }
    });
    tx.readComposite(nanos, new Transaction.Callback<Entry.Composite>() {
      @Override
      public void onItems(List<Entry.Composite> items) {
        for (Entry.Composite item : items) {
          // A disabled composite is skipped together with all of its children.
          if (item.isEnabled()) {
            String name = item.getName();
            EntryHandler resource = resourcesByName.get(name);
            if (resource != null) {
              resource.handle(sample, LongTaskAggregator.this, item);
            } else {
              // No handler for this entry: descend into its children.
              onItems(item.getChildren());
            }
          }
        }
      }
    });
    tx.end();
  }

  @Override
  public EntryHandler findHandler(String name) {
    return resourcesByName.get(name);
  }

  static final class Index {

    final Map<String, EntryHandler> byName;

    Index() {
      byName = new HashMap<>(2);
    }

    boolean checked;

    final void addResource(EntryHandler resource) {
      for (String name : resource.getNames()) {
        // Earlier registrations win: if A names x and B names x and y, x maps to A and y maps to
        // B.
        if (!byName.containsKey(name)) {
          byName.put(name, resource);
        }
      }
    }
  }
}
