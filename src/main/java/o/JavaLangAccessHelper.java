/*
 * Looks up, by reflection, the internal JavaLangAccess stack-trace methods through
 * sun.misc.SharedSecrets when the class is first initialized, and offers a helper that rethrows
 * runtime exceptions. The lookups swallow every failure except ThreadDeath and yield null, so on
 * runtimes lacking these classes the probe does nothing.
 */
package o;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.CheckForNull;

public final class JavaLangAccessHelper {

    // Probes the internal JavaLangAccess stack-trace methods; the results are not kept.
    static {
        Object javaLangAccess = getJavaLangAccess();
        if (javaLangAccess != null) {
            findJavaLangAccessMethod("getStackTraceElement", Throwable.class, int.class);
        }
        if (javaLangAccess != null) {
            tryGetStackTraceDepthMethod(javaLangAccess);
        }
    }

    /**
     * Throws the argument only if it is a RuntimeException; checked exceptions and Errors return
     * normally, so callers must handle them.
     */
    public static void rethrowIfRuntime(Throwable th) {
        if (th instanceof RuntimeException) {
            throw ((RuntimeException) th);
        }
    }

    private static @CheckForNull
    Object getJavaLangAccess() {
        Object javaLangAccess = null;
        try {
            // A null loader resolves the class through the bootstrap loader, and false leaves it
            // uninitialized.
            javaLangAccess = Class.forName("sun.misc.SharedSecrets", false, null).getMethod("getJavaLangAccess", new Class[0]).invoke(null, new Object[0]);
        } catch (ThreadDeath th) {
            throw th;
        } catch (Throwable th2) {
        }
        return javaLangAccess;
    }

    private static @CheckForNull
    Method tryGetStackTraceDepthMethod(Object javaLangAccess) {
        Method method = null;
        try {
            method = findJavaLangAccessMethod("getStackTraceDepth", Throwable.class);
            if (method == null) {
                return null;
            }
            // A trial call on a fresh Throwable confirms the method is usable; only then is the
            // Method returned.
            method.invoke(javaLangAccess, new Object[]{new Throwable()});
            return method;
        } catch (UnsupportedOperationException | IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }

    private static @CheckForNull
    Method findJavaLangAccessMethod(String name, Class<?>... parameterTypes) throws ThreadDeath {
        Method method = null;
        try {
            method = Class.forName("sun.misc.JavaLangAccess", false, null).getMethod(name, parameterTypes);
            return method;
        } catch (ThreadDeath th) {
            throw th;
        } catch (Throwable th2) {
            return method;
        }
    }
}
