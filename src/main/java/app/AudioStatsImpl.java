/*
 * Immutable value pairing an audio state code with an optional error cause; equality and hashing
 * accept any AudioStats and compare only those two values.
 */
package app;

final class AudioStatsImpl extends AudioStats {
    private final int audioState;
    private final Throwable errorCause;

    @Override
    public final int getAudioState() {
        return this.audioState;
    }

    @Override
    public final Throwable getErrorCause() {
        return this.errorCause;
    }

    AudioStatsImpl(int i, Throwable th) {
        this.audioState = i;
        this.errorCause = th;
    }

    @Override
    public final String toString() {
        return "AudioStats{audioState=" + this.audioState + ", errorCause=" + this.errorCause + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AudioStats)) {
            return false;
        }
        AudioStats other = (AudioStats) obj;
        if (this.audioState != other.getAudioState()) {
            return false;
        }
        Throwable th = this.errorCause;
        // A null cause equals only another null cause, so two stats with the same state and no
        // error compare equal.
        return th == null ? other.getErrorCause() == null : th.equals(other.getErrorCause());
    }

    @Override
    public final int hashCode() {
        // The state is XORed with 1000003 and multiplied by it, then XORed with the cause's hash,
        // using 0 for a null cause, so equal stats always hash alike.
        int i = (this.audioState ^ 1000003) * 1000003;
        Throwable th = this.errorCause;
        return i ^ (th == null ? 0 : th.hashCode());
    }
}
