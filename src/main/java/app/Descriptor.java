/*
 * Immutable record of nine public final values: eight strings, including name, type, source and
 * target, plus a Callback and an int code, all set once in the constructor.
 */
package app;

public final class Descriptor {
    public final int code;
    public final String label;
    public final String source;
    public final String type;
    public final String target;
    public final String name;
    public final Callback callback;
    public final String tag;
    public final String path;

    /**
     * The parameter order differs from the field order: callers pass name first and code last.
     */
    public Descriptor(String name, String type, String source, String target, Callback callback, String path, String tag, String label, int code) {
        this.name = name;
        this.type = type;
        this.source = source;
        this.target = target;
        this.callback = callback;
        this.path = path;
        this.tag = tag;
        this.label = label;
        this.code = code;
    }
}
