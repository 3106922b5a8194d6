/*
 * Transforms a string. The Identity variant returns its input unchanged, and only its byte
 * constructor can be called from outside.
 */
package o;

public abstract class StringProcessor {

    public abstract String process(String str);

    public static final class Identity extends StringProcessor {

        private Identity() {
        }

        public Identity(byte b) {
            this();
        }

        @Override
        public final String process(String str) {
            return str;
        }
    }
}
