/*
 * Forwards document page events to every entry of the owning holder. A page change sets each
 * entry's page view to the new index, while a page update runs a PageUpdateAction carrying the
 * document and index on each entry.
 */
package o;

final class PageListener extends DocumentListenerAdapter {
    private PageStateHolder owner;

    PageListener(PageStateHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageChanged(Document document, int pageIndex) {
        this.owner.entries.forEach(entry -> {
            entry.pageView.setCurrentPageIndex(pageIndex);
        });
    }

    @Override
    public final void onPageUpdated(Document document, int pageIndex) {
        this.owner.entries.forEach(new PageUpdateAction(document, pageIndex));
    }
}
