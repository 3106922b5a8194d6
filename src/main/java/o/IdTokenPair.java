/*
 * Pairs an id with a token and writes them as "id;token". The string constructor parses that same
 * form back.
 */
package o;

import java.util.UUID;

public final class IdTokenPair {
    private static String SEPARATOR = ";";
    public String id;
    public String token;

    public IdTokenPair() {
        this.id = UUID.randomUUID().toString();
        this.token = TokenGenerator.INSTANCE.generate();
    }

    public IdTokenPair(String str) {
        if (str != null) {
            // Input without a ';' throws ArrayIndexOutOfBoundsException at split[1], and so does
            // "a;", because split drops trailing empty parts. Any parts after the second are
            // ignored.
            String[] split = str.split(SEPARATOR);
            this.id = split[0];
            this.token = split[1];
            return;
        }
        throw new RuntimeException("String is NULL!");
    }

    @Override
    public final String toString() {
        return this.id + SEPARATOR + this.token;
    }
}
