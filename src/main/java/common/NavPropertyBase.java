package common;

/**
 * Properties of a navigation event: which nav document was shown and whether it may be tracked.
 */
public class NavPropertyBase extends DefaultEventProperties {
    public String id;
    public String documentId;
    public String documentType;
    public boolean doNotTrack = false;

    public final void setId(String id) {
        this.id = id;
    }

    public final void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public final void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public final void setDoNotTrack(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
