/*
 * Holds one non-null output Uri and gives value equality over it.
 */
package o;

import android.net.Uri;

public final class OutputResults extends OutputResult {
    private final Uri outputUri;

    public OutputResults(Uri uri) {
        // A null Uri is rejected at construction, so the later methods never see null.
        if (uri != null) {
            this.outputUri = uri;
            return;
        }
        throw new NullPointerException("Null outputUri");
    }

    @Override
    public Uri outputUri() {
        return this.outputUri;
    }

    public String toString() {
        return "OutputResults{outputUri=" + this.outputUri + "}";
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any OutputResult with an equal Uri counts as equal, not only this class.
        if (!(obj instanceof OutputResult)) {
            return false;
        }
        return this.outputUri.equals(((OutputResult) obj).outputUri());
    }

    public int hashCode() {
        // Keeps hashCode consistent with equals, which depends only on the Uri.
        return this.outputUri.hashCode() ^ 1000003;
    }
}
