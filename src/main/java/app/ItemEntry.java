/*
 * Stores an id and an item with a SizedIntValue and a FlagPair, and hands those last two back
 * unchanged through the EntryDetails getters.
 */
package app;

public final class ItemEntry implements EntryDetails {
    public final long id;
    public final EntryItem item;
    private FlagPair scrapInfo;
    private SizedIntValue views;

    public ItemEntry(long id, EntryItem item, SizedIntValue views, FlagPair scrapInfo) {
        this.id = id;
        this.item = item;
        this.views = views;
        this.scrapInfo = scrapInfo;
    }

    @Override // app.EntryDetails
    public final SizedIntValue getValue() {
        return this.views;
    }

    @Override // app.EntryDetails
    public final FlagPair getFlags() {
        return this.scrapInfo;
    }
}
