package app;

public interface DoubleStreamSource {
    // Evaluated once, when the interface is initialised.
    public static final boolean BEGIN = begin();

    ActionEventStreamHolder.Placeholder PLACEHOLDER_UNUSED = null;

    static boolean begin() {
        return true;
    }
}
