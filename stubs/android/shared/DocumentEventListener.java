package shared;

/** Stand-in for the PDF library (not served): told when a document fragment has loaded its document. */
public interface DocumentEventListener {
    void onDocumentLoaded(OpenedDocument document);
}
