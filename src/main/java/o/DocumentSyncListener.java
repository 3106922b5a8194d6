/*
 * Callbacks for a SyncedDocument's authentication, corruption, invalidation, state changes and
 * sync progress; each passes the document, plus an auth token, new InstantDocumentState or
 * InstantException where one applies.
 */
package o;

import com.pspdfkit.instant.document.InstantDocumentState;
import com.pspdfkit.instant.exceptions.InstantException;

public interface DocumentSyncListener {
    void onAuthenticationFinished(SyncedDocument document, String authToken);

    void onAuthenticationFailed(SyncedDocument document, InstantException exception);

    void onDocumentCorrupted(SyncedDocument document);

    void onDocumentInvalidated(SyncedDocument document);

    void onDocumentStateChanged(SyncedDocument document, InstantDocumentState state);

    void onSyncStarted(SyncedDocument document);

    void onSyncFinished(SyncedDocument document);

    void onSyncError(SyncedDocument document, InstantException exception);
}
