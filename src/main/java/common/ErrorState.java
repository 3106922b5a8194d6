/*
 * Abstract error carrying a code and a cause. create builds a SimpleErrorState, and the
 * package-private constructor keeps subclasses inside this package.
 */
package common;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public abstract class ErrorState {
    public abstract Throwable getCause();

    public abstract int getCode();

    ErrorState() {
    }

    static {
        Collections.unmodifiableSet(new HashSet(Arrays.asList(2, 3)));
    }

    public static ErrorState create(int code, Throwable cause) {
        return new SimpleErrorState(code, cause);
    }
}
