/*
 * Extends PdfDocumentApi with syncing: listeners, client and descriptor access, connectivity
 * notices, local-change sync delay, server-change listening, and an asynchronous annotation sync
 * reporting SyncProgress.
 */
package app;

public interface InstantDocumentApi extends PdfDocumentApi {
    void addInstantDocumentListener(InstantDocumentListenerApi listener);

    InstantClientApi getInstantClient();

    InstantDocumentDescriptorApi getInstantDocumentDescriptor();

    void notifyConnectivityChanged(boolean z);

    void removeInstantDocumentListener(InstantDocumentListenerApi listener);

    void setDelayForSyncingLocalChanges(long j);

    void setListenToServerChanges(boolean z);

    AsyncStream<SyncProgress> syncAnnotationsAsync();
}
