/*
 * Keeps one shared instance in a holder class initialized on first getInstance; the byte
 * constructor only delegates to the private one.
 */
package o;

public final class SharedComponent {
    private SharedComponent() {
    }

    SharedComponent(byte b) {
        this();
    }

    public static final class InstanceHolder {
        private static final SharedComponent INSTANCE = new SharedComponent((byte) 0);

        public static SharedComponent getInstance() {
            return INSTANCE;
        }
    }
}
