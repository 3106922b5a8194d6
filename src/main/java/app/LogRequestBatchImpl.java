/*
 * Holds a list of log request entries as a value, so toString, equals and hashCode all depend only
 * on that list.
 */
package app;

import java.util.List;

public final class LogRequestBatchImpl extends LogRequestBatch {
    private final List<LogRequestEntry> logRequests;

    public LogRequestBatchImpl(List<LogRequestEntry> logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public final List<LogRequestEntry> getLogRequests() {
        return this.logRequests;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BatchedLogRequest{logRequests=");
        sb.append(this.logRequests);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any LogRequestBatch whose list is equal counts as equal, not only this implementation.
        if (other instanceof LogRequestBatch) {
            return this.logRequests.equals(((LogRequestBatch) other).getLogRequests());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal lists give equal hashes. An empty list, whose hash is 1, gives 1 XOR 1000003,
        // which is 1000002.
        return this.logRequests.hashCode() ^ 1000003;
    }
}
