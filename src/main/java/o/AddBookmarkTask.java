/*
 * Task that holds an observer and a bookmark; run first calls the uf.c() chain with the label
 * add_bookmark and the bookmark, then calls onBookmarkAdded on the observer.
 */
package o;

import com.pspdfkit.internal.uf;

public final class AddBookmarkTask implements Task
{
    private BookmarkObserver listener;
    private BookmarkEntry bookmark;
    
    public AddBookmarkTask(final BookmarkObserver listener, final BookmarkEntry bookmark) {
        this.listener = listener;
        this.bookmark = bookmark;
    }
    
    @Override
    public final void run() {
        final BookmarkObserver listener = this.listener;
        final BookmarkEntry bookmark = this.bookmark;
        uf.c().a("add_bookmark").a(bookmark).a();
        // Runs only after the uf chain returns, so an exception there skips the callback.
        listener.onBookmarkAdded(bookmark);
    }
}
