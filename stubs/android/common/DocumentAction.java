package common;

/** Stand-in for the PDF library (not served): an action of a document, going to one of its pages. */
public final class DocumentAction {
    public final int pageIndex;

    public DocumentAction(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
