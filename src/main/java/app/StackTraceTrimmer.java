/*
 * Returns traces of at most 1024 frames unchanged. Longer traces are passed to each delegate in
 * turn until one result fits. If none fits, a DepthLimitingStrategy built with maxDepth trims the
 * last result.
 */
package app;

public final class StackTraceTrimmer implements StackTraceTrimmingStrategy {
    private final DepthLimitingStrategy fallback;
    private final int maxDepth = 1024;
    private final StackTraceTrimmingStrategy[] delegates;

    public StackTraceTrimmer(StackTraceTrimmingStrategy... delegates) {
        this.delegates = delegates;
        this.fallback = new DepthLimitingStrategy(maxDepth);
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] elements) {
        StackTraceElement[] original = elements;
        // This literal 1024 matches maxDepth, but changing maxDepth alone does not move this
        // check.
        if (original.length <= 1024) {
            return original;
        }
        StackTraceElement[] trimmed = elements;
        // Each delegate is tried on the untrimmed trace until one result is short enough.
        for (StackTraceTrimmingStrategy strategy : this.delegates) {
            if (trimmed.length <= 1024) {
                break;
            }
            trimmed = strategy.trim(original);
        }
        // With no delegates, trimmed is still the original. Example: a 3000-frame trace whose
        // delegates return 2000 and then 900 stops at 900, so the fallback is skipped.
        if (trimmed.length > 1024) {
            trimmed = this.fallback.trim(trimmed);
        }
        return trimmed;
    }
}
