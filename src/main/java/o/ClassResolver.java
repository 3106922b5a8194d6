package o;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the classes that the app's hidden-string checks name by a key, a length and an index
 * into the app's class table. The table ships empty, so there is nothing to look up: every
 * lookup answers null, and the checks that ask run on into their own error handling.
 */
public final class ClassResolver {
    /** The methods found through the looked-up classes, by the key the checks give them. */
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    /** The app's class table, which the keys index; it ships empty. */
    public static final Class<?>[] classTable = {};

    private ClassResolver() {
    }

    public static Object resolve(char key, int length, int index) {
        return null;
    }

    /** The same lookup for the checks that give the index first and the key last. */
    public static Object resolve(int index, int length, char key) {
        return resolve(key, length, index);
    }

    /** The same lookup for the checks that give the key second. */
    public static Object resolve(int index, char key, int length) {
        return resolve(key, length, index);
    }
}
