/*
 * Abstract value type for an operation's duration, size and type, built through create, which
 * checks both numbers and returns a DefaultOperationStats.
 */
package app;

public abstract class OperationStats {
    /**
     * Package-private constructor keeps subclasses within this package.
     */
    OperationStats() {}

    public abstract long getDuration();
    public abstract long getSize();

    public abstract OperationType getType();

    public static OperationStats create(long eventTimestampUs, long opSize, OperationType opType) {
        // Zero passes both checks; only a negative duration or size throws
        // IllegalArgumentException.
        if (eventTimestampUs < 0) {
            throw new IllegalArgumentException("duration must be positive value.");
        } else if (opSize < 0) {
            throw new IllegalArgumentException("bytes must be positive value.");
        }

        return new DefaultOperationStats(eventTimestampUs, opSize, opType);
    }
}
