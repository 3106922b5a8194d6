package common;

/** Stand-in for the PDF library (not served): an action that a page asks for. */
public final class ActionEvent {
    public final DocumentAction action;

    public ActionEvent(DocumentAction action) {
        this.action = action;
    }
}
