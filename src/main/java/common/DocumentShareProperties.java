package common;

/** Properties of a document-share event: the shared document's id. */
public class DocumentShareProperties extends BaseEventProperties {
    public String documentId;

    public final void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
}
