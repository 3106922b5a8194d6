package o;

/**
 * Exposes a start and end position plus error and recoverable flags.
 */
public interface ErrorInfo {
    int getStartPosition();

    int getEndPosition();

    boolean isError();

    boolean isRecoverable();
}
