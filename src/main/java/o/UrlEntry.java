/*
 * Stores the URL entry's value, as text, as the configuration path.
 */
package o;

public final class UrlEntry extends ConfigEntry {

    public UrlEntry() {
        setKey(ConfigKeys.Entries.URL);
    }

    @Override
    public boolean apply(ConfigState conf, String key, Object value) {
        // A null value is stored as the text "null".
        conf.setPath(String.valueOf(value));
        return false;
    }
}
