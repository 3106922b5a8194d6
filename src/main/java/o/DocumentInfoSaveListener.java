/*
 * Callback receiving the DocumentInfoState once its changes have been saved.
 */
package o;

public interface DocumentInfoSaveListener {
    void onDocumentInfoChangesSaved(DocumentInfoState documentInfo);
}
