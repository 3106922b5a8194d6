/*
 * Links the bookmarks of a PdfFragment's current document to one BookmarkSource.BookmarkListener
 * and to bookmark editing actions. The adapter subscribes to the fragment's document events and to
 * the document's bookmark provider, and it forwards provider events to the stored listener. When a
 * new document loads, the provider subscription moves to that document and the listener receives
 * its full bookmark list. Removing, sorting, renaming and opening bookmarks also run a uf.c()
 * chain tagged with the action.
 */
package o;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.uf;
import com.pspdfkit.ui.PdfFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableObserveOn;

import java.util.Collections;
import java.util.List;

public final class PdfFragmentBookmarkAdapter implements BookmarkAdapter, DocumentEventListener, BookmarkSource.BookmarkListener {
    private final PdfFragment fragment;
    /**
     * Only one listener is kept. While it is null, provider events are dropped.
     */
    private BookmarkSource.BookmarkListener listener;
    /**
     * This is the document whose bookmark provider the adapter is subscribed to. While it is null,
     * reads return an empty list and adds are skipped.
     */
    private Document document;

    public PdfFragmentBookmarkAdapter(PdfFragment pdfFragment) {
        this.fragment = pdfFragment;
        // Uses the document the fragment already holds, if any, so bookmarks are available before
        // onDocumentLoaded fires.
        this.document = pdfFragment.getDocument();
        pdfFragment.addDocumentListener(this);
        Document document = this.document;
        if (document != null) {
            document.getBookmarkProvider().addBookmarkListener(this);
        }
    }

    @Override
    public final void addBookmarkForCurrentPage() {
        int pageIndex = this.fragment.getPageIndex();
        // Skipped when there is no document or the page index is negative. The provider's add runs
        // as a Completable observed on the Android main thread, so BookmarkAddObserver, given this
        // adapter and the new bookmark, receives the outcome there.
        if (!(this.document == null || pageIndex < 0)) {
            Bookmark bookmark = new Bookmark(pageIndex);
            RxCompletable completable = this.document.getBookmarkProvider().addBookmarkAsync(bookmark);
            RxScheduler scheduler = AndroidSchedulers.mainThread();
            NullChecks.requireNonNull(scheduler, "scheduler is null");
            RxHooks.onAssembly(new CompletableObserveOn(completable, scheduler)).subscribe(new BookmarkAddObserver(this, bookmark));
        }
    }

    @Override
    public final void removeListener(BookmarkSource.BookmarkListener bookmarkListener) {
        ik.a(bookmarkListener, "listener");
        // Only ik.a receives the argument. The stored listener is cleared whichever listener was
        // passed, and the adapter unsubscribes from both the provider and the fragment.
        this.listener = null;
        Document document = this.document;
        if (document != null) {
            document.getBookmarkProvider().removeBookmarkListener(this);
        }
        this.fragment.removeDocumentListener(this);
    }

    @Override
    public final List<Bookmark> getBookmarks() {
        Document document = this.document;
        if (document == null) {
            // With no document loaded, the result is an empty list rather than null.
            return Collections.emptyList();
        }
        return document.getBookmarkProvider().getBookmarks();
    }

    @Override
    public final void addListener(BookmarkSource.BookmarkListener bookmarkListener) {
        ik.a(bookmarkListener, "listener");
        // Replaces any earlier listener, then subscribes to the current provider and to fragment
        // document events.
        this.listener = bookmarkListener;
        Document document = this.document;
        if (document != null) {
            document.getBookmarkProvider().addBookmarkListener(this);
        }
        this.fragment.addDocumentListener(this);
    }

    @Override
    public final void onBookmarkAdded(Bookmark bookmark) {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        BookmarkSource.BookmarkListener listener = this.listener;
        if (listener != null) {
            listener.onBookmarkAdded(bookmark);
        }
    }

    @Override
    public final void onBookmarksChanged(List<Bookmark> bookmarks) {
        BookmarkSource.BookmarkListener listener = this.listener;
        if (listener != null) {
            listener.onBookmarksChanged(bookmarks);
        }
    }

    /**
     * The document callbacks below do nothing. onDocumentClick and onPageClick return false, and
     * onDocumentSave returns true.
     */
    @Override
    public final boolean onDocumentClick() {
        return false;
    }

    @Override
    public final void onDocumentLoadFailed(Throwable exception) {
    }

    @Override
    public final void onDocumentLoaded(Document document) {
        // The adapter unsubscribes from the previous document's provider before subscribing to the
        // new one, so events from the old document stop reaching the listener. The new list is
        // then pushed through onBookmarksChanged, which forwards it only if a listener is set.
        if (this.document != null) {
            this.document.getBookmarkProvider().removeBookmarkListener(this);
        }
        document.getBookmarkProvider().addBookmarkListener(this);
        this.document = document;
        onBookmarksChanged(document == null ? Collections.emptyList() : this.document.getBookmarkProvider().getBookmarks());
    }

    @Override
    public final boolean onDocumentSave(Document document, SaveOptions info) {
        return true;
    }

    @Override
    public final void onDocumentSaveCancelled(Document document) {
    }

    @Override
    public final void onDocumentSaveFailed(Document document, Throwable exception) {
    }

    @Override
    public final void onDocumentSaved(Document document) {
    }

    @Override
    public final void onDocumentZoomed(Document document, int pageIndex, float scale) {
    }

    @Override
    public final void onPageChanged(Document document, int pageIndex) {
    }

    @Override
    public final boolean onPageClick(Document document, int pageIndex, MotionEvent motionEvent, PointF pdfPoint, Annotation listener) {
        return false;
    }

    @Override
    public final void onPageUpdated(Document document, int pageIndex) {
    }

    @Override
    public final boolean canAddBookmark() {
        Document document = this.fragment.getDocument();
        int pageIndex = this.fragment.getPageIndex();
        // The null check here uses the fragment's current document, not the adapter's field.
        if (document == null || pageIndex < 0) {
            return false;
        }
        // Unless the configuration allows it, a page that already has a bookmark gets no second one.
        if (this.fragment.getConfiguration() != null && !this.fragment.getConfiguration().read()) {
            // The scan uses this adapter's document. Example: with bookmarks on pages 2 and 5 and
            // the current page at 5, the result is false, while page 3 gives true. Bookmarks
            // without a page index never match.
            Document currentDocument = this.document;
            for (Bookmark bookmark : currentDocument == null ? Collections.<Bookmark>emptyList() : currentDocument.getBookmarkProvider().getBookmarks()) {
                if (bookmark.pageIndex != null && bookmark.pageIndex.intValue() == pageIndex) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final boolean removeBookmark(Bookmark bookmark) {
        boolean z;
        Document document = this.document;
        // The result is true only when a document exists and its provider reports the bookmark
        // removed. The uf chain runs only in that case.
        if (document == null || !document.getBookmarkProvider().removeBookmark(bookmark)) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            uf.c().a("remove_bookmark").a(bookmark).a();
        }
        return z;
    }

    @Override
    public final void setBookmarkSortKey(Bookmark bookmark, int bookmarkDrawableIndex) {
        // Locking on the bookmark keeps the compare, the write and the dirty flag together for
        // threads that lock on the same bookmark.
        synchronized (bookmark) {
            // A null key is always replaced. Setting an equal key, such as 3 to 3, leaves dirty
            // untouched and fires no change listener.
            if (bookmark.sortKey == null || bookmark.sortKey.intValue() != bookmarkDrawableIndex) {
                bookmark.sortKey = bookmarkDrawableIndex;
                bookmark.dirty = true;
                Bookmark.ChangeListener changeListener = bookmark.changeListener;
                if (changeListener != null) {
                    changeListener.onBookmarkChanged();
                }
            }
        }
        // Runs even when the key did not change.
        uf.c().a("sort_bookmark").a(bookmark).a();
    }

    @Override
    public final void setBookmarkName(Bookmark bookmark, String name) {
        synchronized (bookmark) {
            // TextUtils.equals treats two nulls as equal, so clearing an already null name changes
            // nothing.
            if (!TextUtils.equals(bookmark.name, name)) {
                bookmark.name = name;
                bookmark.dirty = true;
                Bookmark.ChangeListener changeListener = bookmark.changeListener;
                if (changeListener != null) {
                    changeListener.onBookmarkChanged();
                }
            }
        }
        // Runs even when the name did not change.
        uf.c().a("rename_bookmark").a(bookmark).a();
    }

    @Override
    public final void openBookmark(Bookmark bookmark) {
        Number pageIndex = bookmark.pageIndex;
        // Bookmarks without a page index are ignored. Otherwise the page change sits between
        // beginNavigation and endNavigation, and setPageIndex receives true.
        if (pageIndex != null) {
            uf.c().a("tap_bookmark_in_bookmark_list").a(bookmark).a();
            this.fragment.beginNavigation();
            this.fragment.setPageIndex(pageIndex.intValue(), true);
            this.fragment.endNavigation();
        }
    }
}
