/*
 * Holds a camera state error code and an optional cause. It compares equal to any
 * CameraState.StateError with the same code and an equal cause, or with both causes null.
 */
package o;

import androidx.camera.core.CameraState;

public final class StateError extends CameraState.StateError {
    private final int code;
    private final Throwable cause;

    public StateError(int i, Throwable th) {
        this.code = i;
        this.cause = th;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    @Override
    public final String toString() {
        return "StateError{code=" + this.code + ", cause=" + this.cause + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CameraState.StateError) {
            CameraState.StateError stateError = (CameraState.StateError) obj;
            if (this.code == stateError.getCode()) {
                // A null cause matches only another null cause; otherwise the comparison goes
                // through the cause's equals.
                return this.cause == null ? stateError.getCause() == null : this.cause.equals(stateError.getCause());
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only the code and the cause's hash are mixed, so two errors of this class that are equal
        // also hash equally.
        return (this.code ^ 1000003) * 1000003 ^ (this.cause == null ? 0 : this.cause.hashCode());
    }
}
