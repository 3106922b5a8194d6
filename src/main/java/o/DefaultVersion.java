package o;

public class DefaultVersion {

    public final ParsedVersion value;

    static {
        // Parses the default version once when the class is loaded; the instance is not kept.
        new DefaultVersion("1.1.0");
    }

    /**
     * The constructor is private, so only the static block creates instances.
     */
    private DefaultVersion(String format) {
        this.value = ParsedVersion.parse(format);
    }

}
