package o;

/**
 * The class lookups of the integrity checks, by an index into the app's class table, a length and
 * a key: the same lookup as ClassResolver.resolve, with its arguments in the order these callers
 * give them. The table ships empty, so every lookup answers null.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Object write(int index, int length, char key) {
        return ClassResolver.resolve(key, length, index);
    }
}
