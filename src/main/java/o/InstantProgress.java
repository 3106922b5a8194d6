/*
 * Immutable value that pairs a progress count with a completion flag. Equality and hashing use
 * both fields, and toString prints both.
 */
package o;

import com.pspdfkit.internal.v;

public final class InstantProgress {
    public final int currentProgress;
    private final boolean isCompleted;

    public InstantProgress(int currentProgress, boolean isCompleted) {
        this.currentProgress = currentProgress;
        this.isCompleted = isCompleted;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstantProgress)) {
            return false;
        }
        InstantProgress progress = (InstantProgress) other;
        if (this.currentProgress != progress.currentProgress) {
            return false;
        }
        if (this.isCompleted != progress.isCompleted) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: progress 5 and completed gives 5*31+1 = 156. Both fields feed the hash, so
        // equal objects always hash alike.
        return (this.currentProgress * 31) + (this.isCompleted ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The appends are chained onto whatever v.a returns for the opening text. The flag prints
        // as true or false.
        return v.a("InstantProgress{currentProgress=").append(this.currentProgress).append(", isCompleted=").append(this.isCompleted).append('}').toString();
    }
}
