package o;

/**
 * When "manual.drop" is true, as a Boolean or as a String, sets the status to -1.
 */
public final class ManualDropEntry extends ConfigEntry {

    public ManualDropEntry() {
        setKey("manual.drop");
    }

    @Override
    public boolean apply(ConfigState conf, String key, Object value) {
        if(value instanceof Boolean && (boolean)value) {
            conf.setStatus(-1);
        } else if(value instanceof String && Boolean.parseBoolean((String)value)) {
            conf.setStatus(-1);
        }

        return false;
    }
}
