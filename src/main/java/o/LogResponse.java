/*
 * Immutable value holding how many milliseconds to wait before the next request, with value
 * equality against any LogResponseBase.
 */
package o;

final class LogResponse extends LogResponseBase {
    private final long nextRequestWaitMillis;

    LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public final String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Only the wait value is compared, so any LogResponseBase with the same value counts as
        // equal, not just this class.
        if (other instanceof LogResponseBase) {
            return this.nextRequestWaitMillis == ((LogResponseBase) other).getNextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.nextRequestWaitMillis;
        // Folds the 64-bit value to 32 bits by XOR of its halves, then XORs with 1000003; a value
        // of 0 hashes to 1000003.
        return ((int) (j ^ (j >>> 32))) ^ 1000003;
    }
}
