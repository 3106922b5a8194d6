package o;

public class Version {

    public final ParsedVersion value;

    static {
        // Parses the default version once when the class is loaded; the instance is not kept.
        new Version("1.1.0");
    }

    /**
     * The constructor is private, so only the static block creates instances.
     */
    private Version(String format) {
        this.value = ParsedVersion.parse(format);
    }

}
